/*
 * Lists the current history first and then the past histories, newest first, with the team name,
 * emblem and a year span for each. A tap on the trophies button or on a row is passed to the
 * hosting activity through the listener that onAttach takes from it. Rows map back by position:
 * row 0 is the current history and row n is past history n-1. That mapping holds because the sort
 * reorders ud's own past-history list in place.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.TeamManagedAdapter;
import pl.telderix.tf391v2.objects.History;
import pl.telderix.tf391v2.objects.UserData;

public class HistoryFragment extends Fragment {

    UserData ud;
    /**
     * Set in onAttach, which throws if the activity does not implement the interface, so the click
     * handlers can call it directly.
     */
    MenuFragment.OnMenuButtonClickedListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_history, container, false);
        ud = (UserData) getActivity().getApplication();
        initView(v);
        return v;
    }

    void initView(View v) {
        initTeamsManaged(v);
        initButton(v);
    }

    private void initButton(View v) {
        Button b = (Button) v.findViewById(R.id.trophiesWon);
        b.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onHallOfTrophiesClicked();
            }
        });
    }

    private void initTeamsManaged(View v) {
        List<Map<String, Object>> listArray = new ArrayList<Map<String, Object>>();

        List<History> history = new ArrayList<History>();
        // The current history always occupies row 0, which the item click handler relies on.
        history.add(ud.getCurrentHistory());

        // newest past histories first
        Collections.sort(ud.getPastHistories(), new Comparator() {
            public int compare(Object o1, Object o2) {
                History h1 = (History) o1;
                History h2 = (History) o2;
                return (h2.getBeginDate().compareTo(h1.getBeginDate()));
            }
        });
        for (History h : ud.getPastHistories()) history.add(h);

        for (History h : history) {
            Map<String, Object> hm = new HashMap<String, Object>();
            hm.put("teamName", h.getManagedTeam().getName());
            hm.put("teamOriginalName", h.getManagedTeam().getOriginalName());
            hm.put("teamEmblem", h.getManagedTeam().getEmblemFileName());
            // The year is the first four characters of each date, e.g. begin 2019 and end 2021
            // give "2019 - 2021", both in 2019 gives "2019", and no end date gives "2019 - ?".
            String years = h.getBeginDate().substring(0, 4) + "";
            if (h.getEndDate() != null) {
                if (!h.getEndDate().substring(0, 4).equals(h.getBeginDate().substring(0, 4)))
                    years = years + " - " + h.getEndDate().substring(0, 4);
            } else {
                years = years + " - ?";
            }
            hm.put("years", years);
            listArray.add(hm);
        }

        ListView lv = (ListView) v.findViewById(R.id.teamsManaged);
        TeamManagedAdapter ma = new TeamManagedAdapter(getActivity(), 0, listArray);
        ma.setNotifyOnChange(true);
        lv.setAdapter(ma);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // Looks the row up in the same sorted list it was built from; position 0 is
                // flagged as current so the details screen also counts live competitions.
                showHistory(position == 0 ? ud.getCurrentHistory() : ud.getPastHistories().get(position - 1), position == 0);
            }
        });
    }

    protected void showHistory(History history, boolean isCurrent) {
        mListener.onHistorySelected(history, isCurrent);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
        }
    }
}
