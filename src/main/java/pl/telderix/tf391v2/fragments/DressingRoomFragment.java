/*
 * Lists the dressing-room observations stored in UserData, or shows an empty-state text when there
 * are none. A team integration button opens a TeamIntegrationDialog; it starts disabled if a
 * dinner or party already took place today, and it is disabled after the dialog reports
 * integration, at which point the observation list is re-rendered. A help button opens a titleless
 * dialog with the assistant face for the chosen team's country and the locker room description.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.NewsObservationsAdapter;
import pl.telderix.tf391v2.dialogs.TeamIntegrationDialog;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.DressingRoomObservation;
import pl.telderix.tf391v2.objects.UserData;

public class DressingRoomFragment extends Fragment
{
    UserData ud;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_dressing_room, container, false);
        ud = (UserData) getActivity().getApplication();
        initView(view);
        return view;
    }
    /**
     * Switches between the empty-state text and the list, and builds a new adapter from ud on each
     * call so it can also be used as a refresh.
     */
    void showNewsObservations(View view)
    {
        TextView noDressingRoomObservationsTV = (TextView) view.findViewById(R.id.noNewsObservations);
        ListView dressingRoomObservationsLV = (ListView) view.findViewById(R.id.newsObservations);
        if(ud.getDressingRoom().getDressingRoomObservations().isEmpty())
        {
            noDressingRoomObservationsTV.setVisibility(View.VISIBLE);
            dressingRoomObservationsLV.setVisibility(View.GONE);
        }
        else
        {
            noDressingRoomObservationsTV.setVisibility(View.GONE);
            dressingRoomObservationsLV.setVisibility(View.VISIBLE);
            List<Map<String, Object>> observations = new ArrayList<Map<String, Object>>();
            for(DressingRoomObservation dressingRoomObservation : ud.getDressingRoom().getDressingRoomObservations())
            {
                Map<String, Object> observation = new HashMap<String, Object>();
                // Concatenating with "" turns each value into a String before it is stored for the
                // adapter.
                observation.put("date", ""+dressingRoomObservation.getDateStringBeginning());
                observation.put("player1Name", ""+dressingRoomObservation.getPlayer1().getName());
                // The cast to int drops any fraction of the age before it becomes text.
                observation.put("player1Age", ""+(int) dressingRoomObservation.getPlayer1().getAge());
                observation.put("player1Nationality", ""+dressingRoomObservation.getPlayer1().getNationality());
                // A second player is optional; when it is absent, name, age and nationality each
                // get "-".
                observation.put("player2Name", (dressingRoomObservation.getPlayer2()!= null) ? dressingRoomObservation.getPlayer2().getName() : "-");
                observation.put("player2Age", (dressingRoomObservation.getPlayer2() != null) ? "" + (int) dressingRoomObservation.getPlayer2().getAge() : "-");
                observation.put("player2Nationality", (dressingRoomObservation.getPlayer2() != null) ? dressingRoomObservation.getPlayer2().getNationality() : "-");
                // Type and level are stored unconverted, for the adapter to interpret.
                observation.put("type", dressingRoomObservation.getType());
                observation.put("level", dressingRoomObservation.getLevel());
                observations.add(observation);
            }
            NewsObservationsAdapter newsObservationsAdapter = new NewsObservationsAdapter(getActivity(), 0, observations);
            newsObservationsAdapter.setNotifyOnChange(true);
            dressingRoomObservationsLV.setAdapter(newsObservationsAdapter);
        }
    }
    void initView(final View view)
    {
        showNewsObservations(view);
        final Button teamIntegration = (Button) view.findViewById(R.id.teamIntegration);
        // The flag from ud only disables the button at start; nothing here enables it again.
        if(ud.getDressingRoom().isWasDinnerOrPartyToday())
        {
            teamIntegration.setEnabled(false);
        }
        teamIntegration.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                final TeamIntegrationDialog teamIntegrationDialog = new TeamIntegrationDialog(getActivity());
                teamIntegrationDialog.setOnDismissListener(new DialogInterface.OnDismissListener()
                {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface)
                    {
                        // When the dialog did not integrate, the button stays enabled and the list
                        // is left as it was.
                        if(teamIntegrationDialog.isIntegrated())
                        {
                            teamIntegration.setEnabled(false);
                            // Re-renders from ud so the list reflects the state after the dialog.
                            showNewsObservations(view);
                        }
                    }
                });
                teamIntegrationDialog.show();
            }
        });
        // The listener's parameter hides the outer view, but the dialog uses only getActivity()
        // and ud.
        final Button helpHeader = (Button) view.findViewById(R.id.helpHeader);
        helpHeader.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                Dialog help = new Dialog(getActivity());
                help.requestWindowFeature(Window.FEATURE_NO_TITLE);
                help.setContentView(R.layout.dialog_help);
                ((ImageView) help.findViewById(R.id.face)).setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
                ((TextView) help.findViewById(R.id.help)).setText(R.string.lockerRoomDescription);
                help.show();
            }
        });
    }
}
