/*
 * Lists the job offers held in UserData, one row per offer with team name, emblem name, league and
 * budget, and passes a tapped offer to the host activity. initView builds the rows for
 * JobOfferAdapter in list order, so a tapped index maps straight back into getJobOffers(). The
 * host must implement MenuFragment.OnMenuButtonClickedListener, checked in onAttach; showJobOffer
 * forwards the offer with the fromMessage flag given at construction.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.JobOfferAdapter;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.UserData;

public class JobsFragment extends Fragment {

    UserData ud;
    MenuFragment.OnMenuButtonClickedListener mListener;
    boolean fromMessage = false;

    public JobsFragment(boolean fromMessage) {
        this.fromMessage = fromMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jobs, container, false);

        ud = (UserData) getActivity().getApplication();

        initView(view);

        return view;
    }

    void initView(View view) {
        TextView noOffers = (TextView) view.findViewById(R.id.noOffers1);
        // The empty-state text is shown only when there are no offers; the list is still set up,
        // just with no rows.
        if (ud.getJobs().getJobOffers().isEmpty()) {
            noOffers.setVisibility(View.VISIBLE);
        } else {
            noOffers.setVisibility(View.GONE);
        }

        List<Map<String, Object>> teams = new ArrayList<Map<String, Object>>();

        List<JobOffer> jobOffers = ud.getJobs().getJobOffers();

        SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", 0);
        float modifier = settings.getFloat("currencyModifier", 1f);
        String symbol = settings.getString("currencyName", "EUR");

        for (JobOffer o : jobOffers) {
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("teamName", o.getTeam().getName());
            m.put("teamOriginalName", o.getTeam().getOriginalName());
            m.put("teamEmblem", o.getTeam().getEmblemFileName());
            String leagueName = StringHelper.getNameForCompetition(o.getTeam().getLeagueId(), getActivity());
            // When the offer's country differs from the user's chosen team's (compared by
            // reference), the league name gets the localized country name appended, looked up as a
            // string named by the upper-cased country code, giving "League (Country)".
            if (o.getTeam().getCountry() != ud.getChosenTeam().getCountry()) {
                int nameId = getResources().getIdentifier(o.getTeam().getCountry().getCode().toUpperCase(new Locale("en")), "string", getActivity().getPackageName());
                leagueName += " (" + getResources().getString(nameId) + ")";
            }
            m.put("teamInfo", leagueName);
            String budget = getString(R.string.teamBudget) + " ";
            // The budget is scaled by the currency modifier and truncated to a long before
            // formatting; a budget of 1000000 with modifier 0.25 gives 250000.
            m.put("teamInfo2", budget + MoneyHelper.format((long) (o.getTeam().getBudget() * modifier), symbol));

            teams.add(m);
        }

        ListView lv = (ListView) view.findViewById(R.id.jobOffers);
        JobOfferAdapter teamAdapter = new JobOfferAdapter(getActivity(),
                0, teams, this);
        teamAdapter.setNotifyOnChange(true);
        lv.setAdapter(teamAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int jobNumber, long arg3) {
                // The offer is read from the live list at the tapped index, matching row order
                // only while the list is unchanged since initView.
                showJobOffer(ud.getJobs().getJobOffers().get(jobNumber));
            }
        });
    }

    public void showJobOffer(JobOffer offer) {
        mListener.onJobOfferSelected(offer, fromMessage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails at attach time, with a clearer message, if the activity cannot receive the
        // selected offer.
        try {
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }
}
