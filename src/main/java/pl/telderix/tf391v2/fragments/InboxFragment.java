/*
 * Shows the inbox held by the UserData application object as a list, newest first, and opens a
 * message dialog when a row is tapped. onCreateView sorts the shared message list in place, builds
 * one map per message for a MailAdapter, then attaches the click listener. That order matters: a
 * tapped row's position is used directly as an index into ud.getInbox().getMessages(), so the rows
 * must be built from the list after sorting. The adapter is kept in a field so the click handler
 * can mark rows read and hand it to the dialog.
 */
package pl.telderix.tf391v2.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.adapters.MailAdapter;
import pl.telderix.tf391v2.dialogs.MessageDialog;
import pl.telderix.tf391v2.objects.Message;
import pl.telderix.tf391v2.objects.UserData;

public class InboxFragment extends Fragment {

    MailAdapter mailAdapter;

    public InboxFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With no parent container no view is built, and the sorting and list setup below are
        // skipped.
        if (container == null) {
            return null;
        }

        // Inflate the layout for this fragment
        LinearLayout inboxLayout = (LinearLayout) inflater.inflate(
                R.layout.fragment_inbox, container, false);

        final UserData ud = (UserData) getActivity().getApplication();

        sortMessages(ud);
        showMessageList(ud, inboxLayout);
        attachListener(ud, inboxLayout);

        return inboxLayout;
    }

    public void showMessageList(UserData ud, View inboxLayout) {
        List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();

        for (Message m : ud.getInbox().getMessages()) {

            Map<String, Object> messageMap = new HashMap<String, Object>();

            try {
                // getIdentifier returns 0 when no string resource has the author id as its name,
                // and getString(0) then throws, so the catch shows the raw id instead.
                int authorId = getResources().getIdentifier(m.getAuthorId(), "string", getActivity().getPackageName());
                String author = getString(authorId);
                messageMap.put("author", author);
            } catch (Exception e) {
                messageMap.put("author", m.getAuthorId());
            }

            String title = "";
            // The title joins one formatted string per title id; getTitleParams() is read at the
            // same index, so it must have an entry for each title id.
            for (int i = 0; i < m.getTitleIds().size(); i++) {
                String titleId = m.getTitleIds().get(i);
                List<String> params = new ArrayList<String>();
                params.addAll(m.getTitleParams().get(i));

                for (int x = 0; x < params.size(); x++) {
                    String param = params.get(x);
                    // Each parameter is tried as a string resource name in lower case, then in
                    // upper case; for "Abc" that is "abc" and then "ABC". If neither exists, or
                    // getString fails, the raw parameter text stays in the copy.
                    int paramId = getResources().getIdentifier(param.toLowerCase(new Locale("en")), "string", getActivity().getPackageName());

                    if (paramId != 0) {
                        try {
                            params.set(x, getString(paramId));
                        } catch (Exception e) {
                            continue;
                        }
                    } else {
                        paramId = getResources().getIdentifier(param.toUpperCase(new Locale("en")), "string", getActivity().getPackageName());
                        if (paramId != 0) {
                            try {
                                params.set(x, getString(paramId));
                            } catch (Exception e) {
                                continue;
                            }
                        }
                    }
                }

                // The format call is picked by parameter count, from zero to three; a title id
                // with four or more parameters adds nothing to the title.
                if (params.size() < 1) {
                    title += getString(getResources().getIdentifier(titleId, "string", getActivity().getPackageName()));
                } else if (params.size() < 2) {
                    title += String.format(getString(getResources().getIdentifier(titleId, "string", getActivity().getPackageName())),
                            params.get(0));
                } else if (params.size() < 3) {
                    title += String.format(getString(getResources().getIdentifier(titleId, "string", getActivity().getPackageName())),
                            params.get(0), params.get(1));
                } else if (params.size() < 4) {
                    title += String.format(getString(getResources().getIdentifier(titleId, "string", getActivity().getPackageName())),
                            params.get(0), params.get(1), params.get(2));
                }
            }

            messageMap.put("date", m.getDate());
            messageMap.put("title", title);

            if (m.isRead()) {
                messageMap.put("read", "true");
            } else {
                messageMap.put("read", "false");
            }

            if (m.isPressArticle()) {
                messageMap.put("press", "true");
            } else {
                messageMap.put("press", "false");
            }


            messages.add(messageMap);
        }

        ListView lv = (ListView) inboxLayout.findViewById(R.id.mailList);

        mailAdapter = new MailAdapter(getActivity(), 0, messages);
        mailAdapter.setNotifyOnChange(true);
        lv.setAdapter(mailAdapter);

    }

    /**
     * Sorts the inbox list in place, so every other user of ud.getInbox().getMessages() sees the
     * new order. The comparator reverses the dates' natural order: if a's date is earlier than b's
     * it returns 1, so b goes first; equal dates return 0.
     */
    public void sortMessages(UserData ud) {

        // Newest messages first
        Collections.sort(ud.getInbox().getMessages(), new Comparator() {
            public int compare(Object arg0, Object arg1) {
                if (((Message) arg0).getDate().compareTo(((Message) arg1).getDate()) < 0) {
                    return 1;
                } else if (((Message) arg0).getDate().compareTo(((Message) arg1).getDate()) > 0) {
                    return -1;
                }
                return 0;
            }
        });
    }

    /**
     * The tapped position indexes the inbox list directly, which matches the rows built by
     * showMessageList only while the list keeps the order it had then.
     */
    public void attachListener(final UserData ud, View inboxLayout) {
        ListView lv = (ListView) inboxLayout.findViewById(R.id.mailList);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, final int position,
                                    long id) {

                mailAdapter.setSelectedPosition(position);
                Message message = ud.getInbox().getMessages().get(position);
                // The message is marked read before the activity recounts unread messages, so the
                // new count already excludes it.
                message.setRead(true);

                ((MainActivity) getActivity()).updateNumberOfUnreadMessages();

                MessageDialog md = new MessageDialog(getActivity(), message, ud.getInbox().getMessages(), mailAdapter, ud);
                md.show();

                // The row's read state is updated in the adapter after the dialog is shown,
                // separately from the Message object.
                mailAdapter.setRead(position);
            }

        });
    }
}
