/*
 * Lists the club's youth teams sorted by age limit and lets the user create a team or assign a
 * free trainer, showing an alert dialog instead when either is blocked. onCreateView takes the
 * shared UserData from the Application object, and initView fills the list and wires the create
 * button. showTeamList rebuilds the adapter from the current teams and runs again whenever a
 * create or assign dialog is dismissed. showTeam forwards a selection to the host activity
 * captured in onAttach, so it needs onAttach to have run first.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.YouthTeamAdapter;
import pl.telderix.tf391v2.dialogs.AssignYouthTrainerDialog;
import pl.telderix.tf391v2.dialogs.NewYouthTeamDialog;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.YouthTeam;

public class YouthFragment extends Fragment {
    /**
     * Shared game state read by every method; it is set in onCreateView, so it is null until the
     * view is created.
     */
    UserData ud;
    /**
     * Host activity as listener, set in onAttach; showTeam throws a NullPointerException if it is
     * called before attachment.
     */
    MenuFragment.OnMenuButtonClickedListener mListener;

    /**
     * Main view creator
     * @param inflater object
     * @param container object
     * @param savedInstanceState object
     * @return inflated view object
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_youth, container, false);
        // The Application object is cast directly, so the app's Application class must be UserData
        // or this throws a ClassCastException.
        ud = (UserData) getActivity().getApplication();
        initView(view);
        return view;
    }


    /**
     * Init view onCreate
     * @param view object
     */
    void initView(final View view) {
        // The list is filled before the button is wired, so the screen is populated even if the
        // button is never pressed.
        showTeamList(view);

        Button createNewTeam = (Button) view.findViewById(R.id.createNewTeam);
        createNewTeam.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The team limit is checked before trainer availability, so when both fail only
                // the "can't have more teams" message appears.
                if (!ud.getYouth().canAddTeam()) {
                    final Dialog dialog = new Dialog(getActivity());
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_alert);
                    ((TextView) dialog.findViewById(R.id.content)).setText(R.string.youCantHaveMoreTeams);
                    Button ok = (Button) dialog.findViewById(R.id.ok);
                    ok.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.cancel();
                        }
                    });
                    dialog.show();
                } else {
                    if (!ud.getClubStaff().isFreeYouthTrainer()) {
                        final Dialog dialog = new Dialog(getActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.dialog_alert);
                        ((TextView) dialog.findViewById(R.id.content)).setText(R.string.hireMoreTrainers);
                        Button ok = (Button) dialog.findViewById(R.id.ok);
                        ok.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.cancel();
                            }
                        });
                        dialog.show();
                    } else {
                        NewYouthTeamDialog newYouthTeamDialog = new NewYouthTeamDialog(getActivity());
                        // Runs on every dismissal, including cancel, so the list is refreshed
                        // whether or not a team was created; it reuses the view captured by
                        // initView.
                        newYouthTeamDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                showTeamList(view);
                            }
                        });
                        newYouthTeamDialog.show();
                    }
                }
            }
        });
    }

    /**
     * Init team list
     * @param view object
     */
    private void showTeamList(View view) {
        ListView teamList = (ListView) view.findViewById(R.id.youthTeams);
        TextView noTeamsInfo = (TextView) view.findViewById(R.id.noYouthTeams);

        // Only toggles between the list container and the placeholder text; the adapter below is
        // still built, with an empty list when there are no teams.
        if (ud.getYouth().getYouthTeams().isEmpty()) {
            view.findViewById(R.id.youthTeamsLL).setVisibility(View.GONE);
            noTeamsInfo.setVisibility(View.VISIBLE);
        } else {
            view.findViewById(R.id.youthTeamsLL).setVisibility(View.VISIBLE);
            noTeamsInfo.setVisibility(View.GONE);
        }


        List<Map<String, Object>> data = new ArrayList<>();

        // Sorts the shared team list in place, so the ascending age-limit order persists in
        // UserData for other readers. For example, limits 19, 15, 17 become 15, 17, 19, and teams
        // with equal limits keep their relative order because Collections.sort is stable.
        Collections.sort(ud.getYouth().getYouthTeams(), new Comparator() {
            public int compare(Object o1, Object o2) {
                YouthTeam p1 = (YouthTeam) o1;
                YouthTeam p2 = (YouthTeam) o2;
                if (p1.getAgeLimit() > p2.getAgeLimit())
                    return 1;
                if (p1.getAgeLimit() < p2.getAgeLimit())
                    return -1;
                return 0;
            }
        });

        for (YouthTeam team : ud.getYouth().getYouthTeams()) {
            Map<String, Object> m = new HashMap<>();
            m.put("name", team.getType());
            if (team.getTrainer() != null) {
                m.put("trainer", team.getTrainer().getName());
                // Builds a resource URI to a flag drawable named by the trainer's lowercased
                // nationality code, for example "POL" becomes "pol". The English locale keeps
                // lowercasing independent of the device locale, and getIdentifier yields 0 when no
                // such drawable exists.
                Uri path = Uri.parse("android.resource://pl.telderix.tf391v2/"
                        + getResources().getIdentifier(team.getTrainer().getNationality().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName()));
                m.put("nation", path);
            } else {
                // Teams without a trainer get "-" and no "nation" entry at all.
                m.put("trainer", "-");
            }

            data.add(m);
        }

        // The adapter is given this fragment, which exposes the public showTeam and
        // assignTrainerTo methods.
        YouthTeamAdapter adapter = new YouthTeamAdapter(getActivity(), 0, data, this);
        adapter.setNotifyOnChange(true);
        teamList.setAdapter(adapter);
    }

    /**
     * Show selected team
     * @param teamType selected team type
     */
    public void showTeam(String teamType) {
        mListener.onYouthTeamSelected(teamType);
    }

    /**
     * Assign free trainer to selected team
     * @param teamType selected team
     */
    public void assignTrainerTo(String teamType) {
        // Same free-trainer guard as the create button, with the same "hire more trainers" alert.
        if (!ud.getClubStaff().isFreeYouthTrainer()) {
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_alert);
            ((TextView) dialog.findViewById(R.id.content)).setText(R.string.hireMoreTrainers);
            Button ok = (Button) dialog.findViewById(R.id.ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            dialog.show();
        } else {
            AssignYouthTrainerDialog assignYouthTrainerDialog = new AssignYouthTrainerDialog(getActivity(), teamType, null);
            assignYouthTrainerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The fragment's view can be destroyed while the dialog is open, so getView
                    // may return null; the list is then left unrefreshed instead of failing.
                    View view = getView();
                    if (view != null) {
                        showTeamList(view);
                    }
                }
            });
            assignYouthTrainerDialog.show();
        }
    }

    /**
     * Keeps the host activity as the menu listener
     * @param context host activity, must implement OnMenuButtonClickedListener
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that does not implement the listener fails here at attach time, and the
            // message names the offending activity.
            mListener = (MenuFragment.OnMenuButtonClickedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnMenuButtonClickedListener");
        }
    }

}
