/*
 * Shows the squad of the team behind one job offer and lets the user accept or reject the offer,
 * each after a yes/no confirmation dialog. onCreateView stores the UserData application object,
 * then initView fills in the team name, emblem and player list before wiring the two buttons. The
 * host activity must implement MenuFragment.OnMenuButtonClickedListener; onAttach stores it, and
 * accepting forwards the offer and the fromMessage flag to it. The team's player list is sorted in
 * place before rows are built, so positions coming back through showPlayerInfo index that same
 * sorted list.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SquadPreviewAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class JobOfferFragment extends Fragment implements IPreviewFragment {

    UserData ud;
    SquadPreviewAdapter squadAdapter;
    /**
     * Kept so a second player dialog is not opened while one is still showing.
     */
    PlayerInfoDialog pid;
    /**
     * Passed to SquadPreviewAdapter; nothing in this class changes it from 0.
     */
    int showedParameter = 0;
    MenuFragment.OnMenuButtonClickedListener mListener;
    JobOffer jobOffer;
    /**
     * Forwarded unchanged to the listener when the offer is accepted.
     */
    boolean fromMessage = false;

    public JobOfferFragment(JobOffer jobOffer, boolean fromMessage) {
        this.jobOffer = jobOffer;
        this.fromMessage = fromMessage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_job_offer_info, container, false);

        ud = (UserData) getActivity().getApplication();

        initView(view);

        return view;
    }

    void initView(View view) {
        showSquad(view);
        initButtons(view);
    }

    public void initButtons(final View view) {
        Button reject = (Button) view.findViewById(R.id.reject);
        reject.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                final Dialog sureDialog = new Dialog(getActivity());
                sureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sureDialog.setContentView(R.layout.dialog_are_you_sure);

                TextView cont = (TextView) sureDialog.findViewById(R.id.content);
                cont.setText(R.string.areYouSure);

                Button yes = (Button) sureDialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Yes removes the offer from the shared job offer list, leaves this screen
                        // through the activity's back handling, then closes the dialog.
                        ud.getJobs().getJobOffers().remove(jobOffer);
                        getActivity().onBackPressed();
                        sureDialog.cancel();
                    }
                });

                Button no = (Button) sureDialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        sureDialog.cancel();
                    }
                });

                sureDialog.show();
            }
        });
        Button accept = (Button) view.findViewById(R.id.accept);
        accept.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                final Dialog sureDialog = new Dialog(getActivity());
                sureDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                sureDialog.setContentView(R.layout.dialog_are_you_sure);

                TextView cont = (TextView) sureDialog.findViewById(R.id.content);
                cont.setText(R.string.areYouSure);

                Button yes = (Button) sureDialog.findViewById(R.id.yes);
                yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Accepting does not remove the offer here; it leaves the screen first and
                        // then hands the offer and fromMessage to the activity's agreeJobOffer, so
                        // mListener must have been set by onAttach.
                        getActivity().onBackPressed();
                        mListener.agreeJobOffer(jobOffer, fromMessage);
                        sureDialog.cancel();
                    }
                });

                Button no = (Button) sureDialog.findViewById(R.id.no);
                no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        sureDialog.cancel();
                    }
                });

                sureDialog.show();
            }
        });
    }

    public void showSquad(View view) {
        TextView title = (TextView) view.findViewById(R.id.team_name_text_view);
        ImageView emblem = (ImageView) view.findViewById(R.id.team_emblem_image_view);

        title.setText(jobOffer.getTeam().getName());
        showEmblem(emblem, jobOffer.getTeam());

        List<HashMap<String, Object>> playerList = new ArrayList<HashMap<String, Object>>();

        // Currency settings come from the "tf3Settings" preferences, with a modifier of 1 and the
        // symbol "EUR" when unset; they scale and label each player's value.
        SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", 0);
        float modifier = settings.getFloat("currencyModifier", 1f);
        String symbol = settings.getString("currencyName", "EUR");

        int i = 0;

        // Orders players by the ordinal of their first position, lowest first; Collections.sort is
        // stable, so players sharing a position keep their previous relative order. A player with
        // ordinal 0 comes before one with ordinal 2.
        Collections.sort(jobOffer.getTeam().getPlayers(), new Comparator() {
            @Override
            public int compare(Object one, Object two) {
                if (((Player) one).getFirstPosition().ordinal() > ((Player) two).getFirstPosition().ordinal()) {
                    return 1;
                } else if (((Player) one).getFirstPosition().ordinal() < ((Player) two).getFirstPosition().ordinal()) {
                    return -1;
                }
                return 0;
            }

        });

        for (Player p : jobOffer.getTeam().getPlayers()) {
            HashMap<String, Object> hm = new HashMap<String, Object>();

            String firstPos = p.getName();
            hm.put("nr", i);
            hm.put("position", p.getFirstPosition().name());
            hm.put("name", p.getName());
            hm.put("skill", p.getSkill());
            hm.put("edited", p.isEdited());
            // The value is computed with the currency modifier and shown in short form with the
            // chosen symbol.
            hm.put("value", MoneyHelper.shortFormat(p.getValue(modifier), symbol));
            // The flag is a resource URI built from the drawable whose name is the lower-cased
            // nationality.
            hm.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));

            if (p.getSecondPosition() != null) {
                firstPos += " " + p.getSecondPosition();
            }

            i++;
            playerList.add(hm);
        }

        ListView lv = (ListView) view.findViewById(R.id.squadLV);
        // The adapter gets this fragment as its IPreviewFragment so it can call showPlayerInfo
        // with a row position.
        squadAdapter = new SquadPreviewAdapter(getActivity(), 0, playerList, showedParameter,
                view, this);
        lv.setAdapter(squadAdapter);

    }

    /**
     * Prefers an emblem image stored on the device over the bundled one. It searches a fixed
     * subfolder of the external files directory when external storage is mounted, else the
     * internal files directory, trying the team's original name with .png, then .jpg, before the
     * drawable named by getEmblemFileName.
     */
    private void showEmblem(ImageView emblem, Team team) {
        File file;
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            File logs = new File(getActivity().getExternalFilesDir(null), "True Football 3");
            file = logs;
        } else {
            file = getActivity().getFilesDir();
        }

        File source1 = new File(file, team.getOriginalName() + ".png");
        File source2 = new File(file, team.getOriginalName() + ".jpg");

        if (source1.exists()) {
            emblem.setImageBitmap(BitmapFactory.decodeFile(source1.getAbsolutePath()));
        } else if (source2.exists()) {
            emblem.setImageBitmap(BitmapFactory.decodeFile(source2.getAbsolutePath()));
        } else {
            emblem.setImageResource(getResources().getIdentifier(team.getEmblemFileName(), "drawable", getActivity().getPackageName()));
        }
    }

    @Override
    public void showPlayerInfo(int position) {
        // Only opens a new dialog when none exists or the previous one is closed, so repeated taps
        // don't stack dialogs.
        if (pid == null || !pid.isShowing()) {
            // The position indexes the sorted player list, which matches the adapter rows built in
            // showSquad.
            pid = new PlayerInfoDialog(getActivity() , null,-1,jobOffer.getTeam().getPlayers().get(position));
            pid.show();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast fails at attach time, with a clearer message, when the host activity lacks
            // the listener the accept button relies on.
            mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnMenuButtonClickedListener");
        }
    }
}
