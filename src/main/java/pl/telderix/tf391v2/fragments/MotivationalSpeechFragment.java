/*
 * Runs the team talk given before a match, at half time or at full time, and applies its effect to
 * the chosen team's players. The two constructor flags pick one of three sentence sets.
 * onCreateView fills either the next-match header or the current-match header, then wires the
 * buttons and the sentence views. Tapping a sentence calls react. It turns the skill gap, plus the
 * score margin during a match, into a base morale change. It then adds a random spread for each
 * lineup slot into moraleChanges, clamps the totals into each player's morale and lists the
 * outcome. The buttons hand control back to the host activity through OnButtonClickedListener,
 * which onAttach requires the activity to implement.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.PlayersAfterSpeechAdapter;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class MotivationalSpeechFragment extends Fragment {

    /**
     * Both flags false means the pre-match talk; halfTime selects the half-time talk and fullTime
     * the full-time one. If both are true, the current-match header is shown and the half-time
     * sentences are used, because initView tests halfTime first.
     */
    public MotivationalSpeechFragment(boolean halfTime, boolean fullTime) {
        this.halfTime = halfTime;
        this.fullTime = fullTime;
    }

    /**
     * The application object cast to UserData. It is set in onCreateView and read by react,
     * changeMorale and showSpeechResultsList, so those need onCreateView to have run first.
     */
    UserData userData;

    Button proceedToMatch, continueMatch, continueGame;
    ViewFlipper viewFlipper;
    /**
     * Up to seven tappable sentences. One click listener serves all of them and tells them apart
     * by view id in react.
     */
    TextView sentence1, sentence2, sentence3, sentence4, sentence5, sentence6, sentence7;
    TextView aggressionTV, concentrationTV;

    /**
     * Per-slot morale deltas for the first 11 lineup positions. motivatePlayer adds into them with
     * +=, and they are read both when morale is applied and when the result list is built.
     */
    int[] moraleChanges = new int[11];
    /**
     * Levels from -2 to 2 set by the pre-match sentences. getStringResource turns them into labels
     * and the tactics store them.
     */
    int aggression = 0, concentration = 0;
    boolean halfTime, fullTime;

    /**
     * Set in onAttach from the host activity; each of the three buttons forwards its click here.
     */
    OnButtonClickedListener msListener;

    /**
     * Callbacks the host activity must implement; one for each of the three exit buttons that
     * react reveals.
     */
    public interface OnButtonClickedListener {
        public void onProceedToMatchButtonClicked();
        public void onContinueMatchButtonClicked();
        public void onContinueGameButtonClicked();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without attaching, as the fragment manager adds the returned view
        // itself.
        View v = inflater.inflate(R.layout.fragment_motivational_speech, container, false);

        // This cast needs the app's Application class to be UserData, or it throws
        // ClassCastException.
        userData = (UserData) getActivity().getApplication();

        // Exactly one of the two headers is filled, because these conditions are complements. Each
        // helper hides the other header's layout.
        if(!halfTime && !fullTime)
            showNextMatchInfo(v);
        if(halfTime || fullTime)
            showCurrentMatchInfo(v);

        // Runs after the header so that the sentences and buttons are wired whichever header was
        // shown.
        initView(v);

        return v;
    }

    /**
     * Looks up the buttons, labels, flipper and sentence views, then fills the sentences for the
     * chosen speech.
     */
    void initView(View v) {

        proceedToMatch = (Button) v.findViewById(R.id.button_proceed_to_match);
        proceedToMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msListener.onProceedToMatchButtonClicked();
            }
        });

        continueMatch = (Button) v.findViewById(R.id.button_continue_match);
        continueMatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msListener.onContinueMatchButtonClicked();
            }
        });

        continueGame = (Button) v.findViewById(R.id.button_continue_game);
        continueGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msListener.onContinueGameButtonClicked();
            }
        });

        aggressionTV = (TextView) v.findViewById(R.id.aggression);
        concentrationTV = (TextView) v.findViewById(R.id.concentration);

        viewFlipper = (ViewFlipper) v.findViewById(R.id.main_vf);

        sentence1 = (TextView) v.findViewById(R.id.text1);
        sentence2 = (TextView) v.findViewById(R.id.text2);
        sentence3 = (TextView) v.findViewById(R.id.text3);
        sentence4 = (TextView) v.findViewById(R.id.text4);
        sentence5 = (TextView) v.findViewById(R.id.text5);
        sentence6 = (TextView) v.findViewById(R.id.text6);
        sentence7 = (TextView) v.findViewById(R.id.text7);

        // Maps the flags to a speech id: 1 for half time, 2 for full time, 0 for pre-match. This
        // id selects the sentence texts here and the scoring branch in react.
        initSentences(v, halfTime ? 1 : fullTime ? 2 : 0);
    }

    /**
     * Sets text, colours and the shared click listener for each sentence of the given speech id
     * (0, 1 or 2).
     */
    private void initSentences(View v, int speechId) {

        // Copied into finals because the anonymous listener below captures them.
        final View v2 = v;
        final int speechId2 = speechId;

        // A single listener for every sentence; the tapped view's id tells react which sentence
        // was chosen.
        View.OnClickListener onClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                react(v2, speechId2, view.getId());
            }
        };

        // Backgrounds alternate between the two ColorHelper colours, odd sentences with one and
        // even sentences with the other.
        sentence1.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
        sentence2.setBackgroundColor(ColorHelper.getBackgroundColor("LB"));
        sentence3.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
        sentence4.setBackgroundColor(ColorHelper.getBackgroundColor("LB"));
        sentence5.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));
        sentence6.setBackgroundColor(ColorHelper.getBackgroundColor("LB"));
        sentence7.setBackgroundColor(ColorHelper.getBackgroundColor("GK"));

        switch (speechId) {
            case 0:
                sentence1.setText(R.string.beforeMatch1);
                sentence2.setText(R.string.beforeMatch2);
                sentence3.setText(R.string.beforeMatch3);
                sentence4.setText(R.string.beforeMatch4);
                sentence5.setText(R.string.beforeMatch5);
                sentence6.setText(R.string.beforeMatch6);
                sentence7.setText(R.string.beforeMatch7);

                // Each sentence's text colour comes from ColorHelper for a value that falls from
                // 100 on the first sentence to 0 on the last.
                sentence1.setTextColor(ColorHelper.getColor((byte) 100));
                sentence2.setTextColor(ColorHelper.getColor((byte) 85));
                sentence3.setTextColor(ColorHelper.getColor((byte) 70));
                sentence4.setTextColor(ColorHelper.getColor((byte) 50));
                sentence5.setTextColor(ColorHelper.getColor((byte) 30));
                sentence6.setTextColor(ColorHelper.getColor((byte) 15));
                sentence7.setTextColor(ColorHelper.getColor((byte) 0));
                break;
            // The half-time and full-time cases have only six sentences, so the seventh view is
            // hidden.
            case 1:
                sentence1.setText(R.string.halfTime1);
                sentence2.setText(R.string.halfTime2);
                sentence3.setText(R.string.halfTime3);
                sentence4.setText(R.string.halfTime4);
                sentence5.setText(R.string.halfTime5);
                sentence6.setText(R.string.halfTime6);
                // The seventh view still gets the click listener below, but while it is GONE it
                // cannot be tapped. react has no half-time or full-time case for text7.
                sentence7.setVisibility(View.GONE);

                sentence1.setTextColor(ColorHelper.getColor((byte) 100));
                sentence2.setTextColor(ColorHelper.getColor((byte) 80));
                sentence3.setTextColor(ColorHelper.getColor((byte) 60));
                sentence4.setTextColor(ColorHelper.getColor((byte) 40));
                sentence5.setTextColor(ColorHelper.getColor((byte) 20));
                sentence6.setTextColor(ColorHelper.getColor((byte) 0));
                break;
            case 2:
                sentence1.setText(R.string.fullTime1);
                sentence2.setText(R.string.fullTime2);
                sentence3.setText(R.string.fullTime3);
                sentence4.setText(R.string.fullTime4);
                sentence5.setText(R.string.fullTime5);
                sentence6.setText(R.string.fullTime6);
                sentence7.setVisibility(View.GONE);

                sentence1.setTextColor(ColorHelper.getColor((byte) 100));
                sentence2.setTextColor(ColorHelper.getColor((byte) 80));
                sentence3.setTextColor(ColorHelper.getColor((byte) 60));
                sentence4.setTextColor(ColorHelper.getColor((byte) 40));
                sentence5.setTextColor(ColorHelper.getColor((byte) 20));
                sentence6.setTextColor(ColorHelper.getColor((byte) 0));
                break;
        }

        sentence1.setOnClickListener(onClickListener);
        sentence2.setOnClickListener(onClickListener);
        sentence3.setOnClickListener(onClickListener);
        sentence4.setOnClickListener(onClickListener);
        sentence5.setOnClickListener(onClickListener);
        sentence6.setOnClickListener(onClickListener);
        sentence7.setOnClickListener(onClickListener);
    }

    /**
     * Fills the pre-match header with the chosen team's next match, found among the competitions
     * and friendlies. If no match is found, the two labels keep their layout text.
     */
    private void showNextMatchInfo(View v) {

        // This local shadows the field but refers to the same application object.
        UserData userData = (UserData)getActivity().getApplicationContext();

        TextView nextMatchTV = (TextView) v.findViewById(R.id.nextMatchTV);
        TextView nextMatchDateTV = (TextView) v.findViewById(R.id.nextMatchDateTV);

        Match match = userData.getCompetitions().getNextMatch(userData.getChosenTeam(), userData.getFriendlies());
        if(match!=null) {
            nextMatchTV.setText(match.getHomeTeam().getName() + " - " + match.getAwayTeam().getName());
            // The date text is built in two steps: "(date" first, then either ")" for a match with
            // no competition, or ", <competition name>)".
            nextMatchDateTV.setText("(" + match.getDate());
            if(match.getCompetition() == null)
                nextMatchDateTV.append(")");
            else
                nextMatchDateTV.append(", " + StringHelper.getNameForCompetition(match.getCompetition().getCompetitionInfo().getId(), getActivity()) + ")");
        }

        // Only the next-match block is left visible.
        v.findViewById(R.id.currentMatchLL).setVisibility(View.GONE);
    }

    /**
     * Fills the in-match header with both team names, the current score and both emblems, and
     * hides the next-match block.
     */
    private void showCurrentMatchInfo(View v) {

        final UserData u = (UserData)getActivity().getApplicationContext();

        ImageView homeTeamEmblem = (ImageView) v.findViewById(R.id.homeTeamEmblem);
        ImageView awayTeamEmblem = (ImageView) v.findViewById(R.id.awayTeamEmblem);
        TextView homeTeamName = (TextView) v.findViewById(R.id.homeTeamName);
        TextView awayTeamName = (TextView) v.findViewById(R.id.awayTeamName);
        TextView result = (TextView) v.findViewById(R.id.result);

        homeTeamName.setText(u.getCurrentMatch().getHomeTeam().getName());
        awayTeamName.setText(u.getCurrentMatch().getAwayTeam().getName());
        // The score shows as home goals, a colon, then away goals, for example "2:1".
        result.setText(u.getCurrentMatch().getHomeGoals() + ":" + u.getCurrentMatch().getAwayGoals());

        showEmblem(homeTeamEmblem, u.getCurrentMatch().getHomeTeam());
        showEmblem(awayTeamEmblem, u.getCurrentMatch().getAwayTeam());

        v.findViewById(R.id.nextMatchLL).setVisibility(View.GONE);
    }

    /**
     * Loads a team emblem, looking first for a user-supplied file and then falling back to a
     * bundled drawable.
     */
    private void showEmblem(ImageView emblem, Team team) {

        File emblemsDirectory;
        // External storage counts as usable only when its state is MEDIA_MOUNTED. Otherwise
        // emblems are looked up in internal app storage.
        Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (isSDPresent) {
            emblemsDirectory = new File(this.getActivity().getExternalFilesDir(null), "True Football 3");
        } else {
            emblemsDirectory = this.getActivity().getFilesDir();
        }

        // Both candidate files are named from the team's original name. A .png file is preferred
        // over a .jpg one.
        File e1 = new File(emblemsDirectory, team.getOriginalName() + ".png");
        File e2 = new File(emblemsDirectory, team.getOriginalName() + ".jpg");

        if(e1.exists()) {
            emblem.setImageBitmap(BitmapFactory.decodeFile(e1.getAbsolutePath()));
        } else if(e2.exists()) {

            emblem.setImageBitmap(BitmapFactory.decodeFile(e2.getAbsolutePath()));
        } else {
            // The drawable is looked up by name at run time from getEmblemFileName, rather than
            // through a compile-time R id.
            int emblemId = getResources().getIdentifier(team.getEmblemFileName(), "drawable", getActivity().getPackageName());
            emblem.setImageResource(emblemId);
        }

    }

    /**
     * Handles a tapped sentence. It advances the flipper, works out a base morale change called
     * diff, then updates morale and fills the result list. For pre-match talks diff depends only
     * on the skill gap. For half-time and full-time talks it comes from a table chosen by sentence
     * and score margin, then indexed by the skill gap.
     */
    protected void react(View v, int speechId, int textViewId) {

        // Moves the ViewFlipper to its next child before any result is filled in.
        viewFlipper.showNext();

        Match currentMatch = userData.getCurrentMatch();

        // ownSkill is the chosen team's skill and opponentSkill the opponent's, whichever side is
        // at home. The opponent is the side that is not the chosen team, compared by reference.
        float ownSkill = userData.getChosenTeam().calculateSkill();
        float opponentSkill = (userData.getChosenTeam() == currentMatch.getHomeTeam() ? currentMatch.getAwayTeam() : currentMatch.getHomeTeam()).calculateSkill();
        byte score;

            // score is the chosen team's goals and opponentScore the opponent's. The pre-match talk
            // also reads getCurrentMatch(), so the match must already be set then.
            score = userData.getChosenTeam() == (currentMatch.getHomeTeam()) ? currentMatch.getHomeGoals() : currentMatch.getAwayGoals();
        int opponentScore = userData.getChosenTeam() == currentMatch.getHomeTeam() ? currentMatch.getAwayGoals() : currentMatch.getHomeGoals();

        // diff stays 0 if neither speech branch runs.
        int diff = 0;
        // Before a match, only the proceed button is shown.
        if (speechId == 0) {
            proceedToMatch.setVisibility(View.VISIBLE);
            continueGame.setVisibility(View.GONE);
            continueMatch.setVisibility(View.GONE);
            // Each sentence sets fixed aggression and concentration levels and picks diff from a
            // ladder of skill-gap thresholds: +5, +3.5, +2.25, +1.25, +0.5, 0, -0.5, -1.25, -2.25,
            // -3.5 and -5. The first threshold the gap reaches wins.
            switch (textViewId) {

                // Here diff climbs with the gap, from -75 for an underdog by more than 5 up to 20
                // for a favourite by 5 or more. For example, own skill 60 against 57 gives a gap
                // of 3, which fails 3.5 but passes 2.25, so diff is 0.
                case R.id.text1:

                    aggression    = -1;
                    concentration = -2;

                    if(ownSkill >= opponentSkill + 5.0)
                        diff = 20;
                    else if(ownSkill >= opponentSkill + 3.5)
                        diff = 10;
                    else if(ownSkill >= opponentSkill + 2.25)
                        diff = 0;
                    else if(ownSkill >= opponentSkill + 1.25)
                        diff = -10;
                    else if(ownSkill >= opponentSkill + 0.5)
                        diff = -20;
                    else if(ownSkill >= opponentSkill)
                        diff = -30;
                    else if(ownSkill >= opponentSkill - 0.5)
                        diff = -35;
                    else if(ownSkill >= opponentSkill - 1.25)
                        diff = -40;
                    else if(ownSkill >= opponentSkill - 2.25)
                        diff = -45;
                    else if(ownSkill >= opponentSkill - 3.5)
                        diff = -50;
                    else if(ownSkill >= opponentSkill - 5.0)
                        diff = -60;
                    else
                        diff = -75;
                    break;
                // Same ladder with a narrower spread: from -40 up to 15.
                case R.id.text2:

                    aggression    = -1;
                    concentration = -1;

                    if(ownSkill >= opponentSkill + 5.0)
                        diff = 15;
                    else if(ownSkill >= opponentSkill + 3.5)
                        diff = 12;
                    else if(ownSkill >= opponentSkill + 2.25)
                        diff = 10;
                    else if(ownSkill >= opponentSkill + 1.25)
                        diff = 5;
                    else if(ownSkill >= opponentSkill + 0.5)
                        diff = -5;
                    else if(ownSkill >= opponentSkill)
                        diff = -10;
                    else if(ownSkill >= opponentSkill - 0.5)
                        diff = -12;
                    else if(ownSkill >= opponentSkill - 1.25)
                        diff = -15;
                    else if(ownSkill >= opponentSkill - 2.25)
                        diff = -20;
                    else if(ownSkill >= opponentSkill - 3.5)
                        diff = -25;
                    else if(ownSkill >= opponentSkill - 5.0)
                        diff = -30;
                    else
                        diff = -40;
                    break;
                // This sentence leaves both levels at 0. Its diff peaks at 10 for a gap between
                // -0.5 and +1.25 and drops off on both sides, down to -25 for a large deficit.
                case R.id.text3:

                    aggression    = 0;
                    concentration = 0;

                    if(ownSkill >= opponentSkill + 5.0)
                        diff = -10;
                    else if(ownSkill >= opponentSkill + 3.5)
                        diff = -5;
                    else if(ownSkill >= opponentSkill + 2.25)
                        diff = 0;
                    else if(ownSkill >= opponentSkill + 1.25)
                        diff = 5;
                    else if(ownSkill >= opponentSkill + 0.5)
                        diff = 10;
                    else if(ownSkill >= opponentSkill)
                        diff = 10;
                    else if(ownSkill >= opponentSkill - 0.5)
                        diff = 10;
                    else if(ownSkill >= opponentSkill - 1.25)
                        diff = 0;
                    else if(ownSkill >= opponentSkill - 2.25)
                        diff = -5;
                    else if(ownSkill >= opponentSkill - 3.5)
                        diff = -10;
                    else if(ownSkill >= opponentSkill - 5.0)
                        diff = -15;
                    else
                        diff = -25;
                    break;
                // The only sentence whose diff does not depend on skill; it just raises aggression
                // to 2 and lowers concentration.
                case R.id.text4:

                    aggression    = 2;
                    concentration = -1;

                    diff = 0;
                    break;
                // diff falls as the chosen team gets stronger, reaching -40 for a favourite by 5
                // or more. Its best value, 10, is for a gap from -1.25 up to just under -0.5.
                case R.id.text5:

                    aggression    = 0;
                    concentration = 1;

                    if(ownSkill >= opponentSkill + 5.0)
                        diff = -40;
                    else if(ownSkill >= opponentSkill + 3.5)
                        diff = -30;
                    else if(ownSkill >= opponentSkill + 2.25)
                        diff = -25;
                    else if(ownSkill >= opponentSkill + 1.25)
                        diff = -10;
                    else if(ownSkill >= opponentSkill + 0.5)
                        diff = -5;
                    else if(ownSkill >= opponentSkill)
                        diff = 0;
                    else if(ownSkill >= opponentSkill - 0.5)
                        diff = 5;
                    else if(ownSkill >= opponentSkill - 1.25)
                        diff = 10;
                    else if(ownSkill >= opponentSkill - 2.25)
                        diff = 5;
                    else if(ownSkill >= opponentSkill - 3.5)
                        diff = 0;
                    else if(ownSkill >= opponentSkill - 5.0)
                        diff = 0;
                    else
                        diff = -5;
                    break;
                // Like the previous sentence but shifted toward weaker teams. The peak of 10 is
                // for a gap from -2.25 up to just under -1.25, and -45 for a favourite by 5.
                case R.id.text6:

                    aggression    = 0;
                    concentration = 1;

                    if(ownSkill >= opponentSkill + 5.0)
                        diff = -45;
                    else if(ownSkill >= opponentSkill + 3.5)
                        diff = -35;
                    else if(ownSkill >= opponentSkill + 2.25)
                        diff = -30;
                    else if(ownSkill >= opponentSkill + 1.25)
                        diff = -20;
                    else if(ownSkill >= opponentSkill + 0.5)
                        diff = -10;
                    else if(ownSkill >= opponentSkill)
                        diff = -5;
                    else if(ownSkill >= opponentSkill - 0.5)
                        diff = 0;
                    else if(ownSkill >= opponentSkill - 1.25)
                        diff = 5;
                    else if(ownSkill >= opponentSkill - 2.25)
                        diff = 10;
                    else if(ownSkill >= opponentSkill - 3.5)
                        diff = 5;
                    else if(ownSkill >= opponentSkill - 5.0)
                        diff = 5;
                    else
                        diff = 0;
                    break;
                // Raises concentration the most. diff runs from -60 for a clear favourite to 10
                // for a gap between -5 and -2.25.
                case R.id.text7:

                    aggression    = 0;
                    concentration = 2;

                    if(ownSkill >= opponentSkill + 5.0)
                        diff = -60;
                    else if(ownSkill >= opponentSkill + 3.5)
                        diff = -50;
                    else if(ownSkill >= opponentSkill + 2.25)
                        diff = -40;
                    else if(ownSkill >= opponentSkill + 1.25)
                        diff = -30;
                    else if(ownSkill >= opponentSkill + 0.5)
                        diff = -20;
                    else if(ownSkill >= opponentSkill)
                        diff = -10;
                    else if(ownSkill >= opponentSkill - 0.5)
                        diff = -5;
                    else if(ownSkill >= opponentSkill - 1.25)
                        diff = 0;
                    else if(ownSkill >= opponentSkill - 2.25)
                        diff = 5;
                    else if(ownSkill >= opponentSkill - 3.5)
                        diff = 10;
                    else if(ownSkill >= opponentSkill - 5.0)
                        diff = 10;
                    else
                        diff = 5;
                    break;
                // An id outside the seven sentences leaves diff at 0 and keeps the previous
                // aggression and concentration.
                default:
                    diff = 0;
            }

            // Shows the chosen levels as text. The values set above are all in -2..2, so each maps
            // to a label.
            aggressionTV.setText(getStringResource(aggression));
            concentrationTV.setText(getStringResource(concentration));

            // The levels are written into the chosen team's tactics, so they outlast this
            // fragment.
            userData.getChosenTeam().getTactics().setAggression(aggression);
            userData.getChosenTeam().getTactics().setConcentration(concentration);

        }
        else if(speechId == 1 || speechId == 2) {
            // During a match the levels are not changed, so their rows are hidden. Only one exit
            // button is shown: continue the match at half time, or continue the game at full time.
            v.findViewById(R.id.aggressionLL).setVisibility(View.GONE);
            v.findViewById(R.id.concentrationLL).setVisibility(View.GONE);
            proceedToMatch.setVisibility(View.GONE);

            if(speechId==1) {
                continueMatch.setVisibility(View.VISIBLE);
                continueGame.setVisibility(View.GONE);
            } else {
                continueMatch.setVisibility(View.GONE);
                continueGame.setVisibility(View.VISIBLE);
            }

            // A positive relation means the chosen team is stronger. It indexes the table picked
            // below.
            float relation = ownSkill - opponentSkill;
            // 21 zeros, one for each skill-gap step. If the tapped id matches no case (text7 has
            // none here), diff becomes 0.
            int[] temp = new int[21];

            // For each sentence, the score margin picks one row: ahead by 5 or more, by 3 or 4, by
            // 2, by 1, level, behind by 1, behind by 2, then the two deficit rows.
            switch (textViewId) {
                case R.id.text1:
                    // Example: at 2:1 the chosen team leads by 1, so the fourth row is used. With
                    // a relation of 0.3 the index loop below stops at index 10, giving diff 0. In
                    // this sentence's rows the values rise toward the end, so this talk scores
                    // best when the chosen team is the weaker side.
                    if(score >= opponentScore + 5) temp   = new int[]{-5, -3, -2, 1, 2, 5, 10, 15, 20, 30, 40, 45, 45, 45, 50, 50, 50, 50, 50, 50, 50};
                    else if(score >= opponentScore + 3) temp   = new int[]{-10, -8, -6, -2, -1, 1, 6, 10, 14, 17, 20, 25, 30, 35, 40, 40, 45, 45, 45, 50, 50};
                    else if(score >= opponentScore + 2) temp   = new int[]{-25, -25, -25, -20, -20, -15, -10, -5, 0, 0, 3, 8, 16, 25, 30, 30, 35, 35, 40, 40, 40};
                    else if(score >= opponentScore + 1) temp   = new int[]{-40, -40, -35, -35, -30, -25, -20, -15, -10, -5, 0, 3, 5, 12, 21, 30, 30, 30, 35, 35, 35};
                    else if(score >= opponentScore) temp   = new int[]{-50, -50, -42, -42, -38, -38, -35, -30, -20, -10, 0, 1, 3, 6, 12, 15, 20, 20, 25, 30, 30};
                    else if(score >= opponentScore - 1) temp   = new int[]{-70, -70, -60, -60, -55, -55, -50, -40, -30, -20, -10, -7, -5, 0, 2, 4, 7, 10, 10, 15, 15};
                    else if(score >= opponentScore - 2) temp   = new int[]{-70, -70, -70, -60, -60, -60, -55, -45, -40, -32, -25, -15, -10, -5, -5, 0, 0, 2, 3, 5, 7};
                    else {opponentScore -= 4;
                        // opponentScore is lowered by 4 just above, so this row means behind by 3
                        // or 4 and the else row behind by 5 or more. For example, at 1:4 the 4
                        // becomes 0 and 1 >= 0 picks this row.
                        if(score >= opponentScore) temp   = new int[]{-70, -70, -70, -70, -70, -60, -60, -50, -50, -40, -35, -27, -20, -18, -16, -14, -11, -8, -5, -2, 0};
                        else temp   = new int[]{-70, -70, -70, -70, -70, -70, -70, -60, -60, -50, -45, -30, -25, -22, -20, -18, -15, -12, -9, -7, -5};
                    }
                    break;
                case R.id.text2:
                    // When ahead by 5 or more, every entry in this row is positive. The value
                    // still grows as the chosen team gets weaker.
                    if(score >= opponentScore + 5) temp   = new int[]{1, 2, 3, 6, 5, 12, 15, 15, 10, 10, 10, 10, 20, 20, 20, 20, 25, 25, 25, 25, 25};
                    else if(score >= opponentScore + 3) temp   = new int[]{-1, 0, 1, 2, 3, 5, 7, 9, 11, 12, 13, 14, 14, 15, 15, 16, 16, 18, 18, 20, 20};
                    else if(score >= opponentScore + 2) temp   = new int[]{-10, -10, -10, -10, -8, -8, -7, -3, 1, 2, 7, 7, 8, 8, 10, 10, 12, 12, 15, 15, 15};
                    else if(score >= opponentScore + 1) temp   = new int[]{-20, -17, -15, -15, -12, -10, -10, -8, -5, -2, 2, 4, 6, 8, 10, 10, 12, 12, 15, 15, 15};
                    else if(score >= opponentScore) temp   = new int[]{-30, -30, -25, -25, -20, -20, -20, -15, -10, -5, 0, 3, 6, 9, 12, 12, 15, 15, 20, 20, 20};
                    else if(score >= opponentScore - 1) temp   = new int[]{-60, -60, -45, -45, -35, -35, -35, -25, -25, -15, -5, -3, -2, 1, 3, 6, 9, 15, 20, 25, 25};
                    else if(score >= opponentScore - 2) temp   = new int[]{-60, -60, -60, -50, -50, -45, -40, -35, -30, -20, -10, -6, -3, 0, 0, 2, 3, 4, 6, 9, 15};
                    else {opponentScore -= 4;
                        if(score >= opponentScore) temp   = new int[]{-60, -60, -60, -60, -60, -50, -50, -45, -40, -35, -30, -25, -20, -15, -10, -8, -6, -5, -2, 0, 0};
                        else temp   = new int[]{-60, -60, -60, -60, -60, -60, -60, -50, -50, -45, -35, -25, -20, -17, -15, -13, -12, -9, -6, -4, -2};
                    }
                    break;
                case R.id.text3:
                    // A small-range sentence. Its rows stay within -8 and +6 while ahead by 3 or
                    // more, and go down to -50 only when trailing against a stronger opponent.
                    if(score >= opponentScore + 5) temp   = new int[]{3, 2, 2, 2, 1, 1, 1, 1, 0, 0, 0, 0, -1, -2, -2, -2, -5, -5, -5, -5, -5};
                    else if(score >= opponentScore + 3) temp   = new int[]{6, 5, 5, 5, 4, 4, 4, 4, 3, 3, 2, 0, -2, -4, -5, -5, -8, -8, -8, -8, -8};
                    else if(score >= opponentScore + 2) temp   = new int[]{-5, -5, -5, -3, -3, -2, -1, 0, 1, 2, 4, 2, 0, -2, -4, -6, -6, -8, -8, -10, -10};
                    else if(score >= opponentScore + 1) temp   = new int[]{-7, -7, -7, -5, -5, -3, -3, -1, 0, 3, 6, 8, 11, -2, -4, -6, -6, -8, -8, -10, -10};
                    else if(score >= opponentScore) temp   = new int[]{-20, -20, -15, -15, -15, -15, -12, -10, -5, 1, 2, 3, 5, 2, 0, -2, -2, -3, -4, -5, -5};
                    else if(score >= opponentScore - 1) temp   = new int[]{-40, -40, -35, -35, -30, -30, -25, -20, -15, -10, 0, 3, 6, 9, 13, 16, 15, 12, 10, 10, 10};
                    else if(score >= opponentScore - 2) temp   = new int[]{-50, -50, -40, -40, -35, -35, -35, -30, -22, -15, -5, 0, 2, 3, 4, 6, 9, 12, 16, 20, 25};
                    else {opponentScore -= 4;
                        if(score >= opponentScore) temp   = new int[]{-50, -50, -50, -50, -45, -40, -40, -35, -30, -25, -20, -17, -15, -12, -7, -3, 0, 1, 3, 7, 10};
                        else temp   = new int[]{-50, -50, -50, -50, -50, -50, -45, -45, -40, -35, -30, -25, -20, -15, -12, -10, -5, -2, 0, 2, 5};
                    }
                    break;
                case R.id.text4:
                    // In the two biggest-lead rows every entry is negative. The entries get more
                    // negative as the chosen team gets weaker.
                    if(score >= opponentScore + 5) temp   = new int[]{-10, -12, -12, -15, -15, -20, -20, -25, -25, -30, -30, -35, -35, -40, -40, -40, -50, -50, -50, -50, -50};
                    else if(score >= opponentScore + 3) temp   = new int[]{-5, -7, -7, -10, -10, -15, -15, -20, -20, -25, -25, -30, -30, -35, -35, -35, -45, -45, -45, -45, -45};
                    else if(score >= opponentScore + 2) temp   = new int[]{2, 2, 2, 1, 1, 1, 1, 0, -1, -3, -7, -15, -20, -35, -35, -35, -45, -45, -45, -45, -45};
                    else if(score >= opponentScore + 1) temp   = new int[]{0, 0, 0, 0, 0, 0, 0, -1, -2, -4, -8, -12, -20, -27, -35, -35, -45, -45, -45, -45, -45};
                    else if(score >= opponentScore) temp   = new int[]{-2, -2, -2, -1, 0, 1, 1, 0, -2, -2, -4, -6, -10, -15, -20, -25, -30, -35, -35, -40, -40};
                    else if(score >= opponentScore - 1) temp   = new int[]{-10, -10, -8, -8, -6, -3, 0, 0, 3, 5, 7, 3, -2, -5, -10, -15, -25, -25, -30, -35, -35};
                    else if(score >= opponentScore - 2) temp   = new int[]{-25, -20, -20, -20, -15, -15, -10, -10, -5, -2, 0, 2, 3, -1, -5, -10, -15, -20, -20, -25, -30};
                    else {opponentScore -= 4;
                        if(score >= opponentScore) temp   = new int[]{-40, -40, -35, -30, -25, -20, -15, -15, -10, -10, -10, -7, -4, 0, 1, 3, 4, 6, 7, 9, 10};
                        else temp   = new int[]{-40, -40, -40, -40, -35, -35, -35, -30, -30, -25, -25, -20, -15, -6, 0, 2, 4, 5, 7, 9, 10};
                    }
                    break;
                case R.id.text5:
                    // Every entry of the four leading rows is negative, down to -70 when far ahead
                    // and much weaker in skill.
                    if(score >= opponentScore + 5) temp   = new int[]{-40, -40, -45, -45, -50, -50, -50, -60, -60, -60, -70, -70, -70, -70, -70, -70, -70, -70, -70, -70, -70};
                    else if(score >= opponentScore + 3) temp   = new int[]{-20, -20, -30, -30, -40, -40, -40, -50, -50, -50, -60, -60, -60, -60, -60, -60, -60, -60, -60, -60, -60};
                    else if(score >= opponentScore + 2) temp   = new int[]{-5, -5, -7, -7, -9, -10, -12, -14, -16, -20, -25, -30, -35, -40, -45, -50, -55, -60, -60, -60, -60};
                    else if(score >= opponentScore + 1) temp   = new int[]{-1, -1, -3, -7, -9, -10, -12, -14, -16, -20, -25, -30, -35, -40, -45, -50, -55, -60, -60, -60, -60};
                    else if(score >= opponentScore) temp   = new int[]{3, 3, 3, 2, 1, 0, -3, -5, -7, -10, -15, -20, -25, -30, -35, -45, -50, -60, -60, -60, -60};
                    else if(score >= opponentScore - 1) temp   = new int[]{4, 4, 3, 2, 2, 1, 1, 0, 0, -1, -3, -5, -8, -12, -16, -20, -30, -30, -40, -45, -50};
                    else if(score >= opponentScore - 2) temp   = new int[]{2, 1, 1, 1, 1, 0, 0, 0, -2, -3, -3, -5, -8, -10, -15, -20, -30, -30, -40, -45, -50};
                    else {opponentScore -= 4;
                        if(score >= opponentScore) temp   = new int[]{4, 3, 3, 3, 2, 2, 1, 1, 1, 1, 2, 3, 5, 3, 2, 1, 0, -5, -10, -15, -20};
                        else temp   = new int[]{-10, -10, -10, -10, -8, -8, -7, -7, -5, -5, -4, -2, -2, -2, 0, 1, 1, 2,  4, 6, 7};
                    }
                    break;
                case R.id.text6:
                    // Similar to the previous sentence but harsher. Every entry of the four
                    // leading rows is negative, down to -80.
                    if(score >= opponentScore + 5) temp   = new int[]{-60, -60, -65, -65, -70, -70, -70, -75, -75, -75, -80, -80, -80, -80, -80, -80, -80, -80, -80, -80, -80};
                    else if(score >= opponentScore + 3) temp   = new int[]{-40, -40, -50, -50, -60, -60, -60, -65, -65, -65, -70, -70, -70, -70, -70, -70, -70, -70, -70, -70, -70};
                    else if(score >= opponentScore + 2) temp   = new int[]{-20, -20, -25, -25, -30, -30, -35, -35, -40, -40, -40, -50, -60, -60, -70, -70, -70, -70, -70, -70, -70};
                    else if(score >= opponentScore + 1) temp   = new int[]{-15, -15, -25, -25, -30, -30, -35, -35, -40, -40, -40, -50, -60, -60, -70, -70, -70, -70, -70, -70, -70};
                    else if(score >= opponentScore) temp   = new int[]{0, 0, 0, 0, -5, -7, -10, -15, -20, -25, -25, -30, -35, -40, -50, -60, -70, -70, -70, -70, -70};
                    else if(score >= opponentScore - 1) temp   = new int[]{2, 2, 2, 2, 1, 0, 0, -1, -2, -4, -8, -15, -20, -25, -30, -35, -45, -45, -60, -60, -60};
                    else if(score >= opponentScore - 2) temp   = new int[]{3, 2, 2, 2, 2, 0, 0, -1, -2, -4, -8, -12, -15, -20, -27, -35, -45, -45, -60, -60, -60};
                    else {opponentScore -= 4;
                        if(score >= opponentScore) temp   = new int[]{4, 3, 3, 2, 2, 2, 2, 2, 1, 1, 0, 1, 2, 1, 0, -3, -5, -10, -15, -20, -25};
                        else temp   = new int[]{0, 0, 0, 0, 0, 0, 1, 1, 1, 1, 2, 2, 1, 0, 0, -1,  -5, -10, -15, -20, -25};
                    }
                    break;
            }

            // pick the entry for the skill difference, from +10 down to -10
            int i=0;
            // Index 0 is used for a skill gap of 10 or more, and each step down adds one. For
            // example, a relation of 2.7 first passes at a=2, which is index 8. A relation below
            // -10 takes the last entry, as one above 10 takes the first.
            for (int a=10; a>=-10; a--) {
                // The a == -10 test makes the last pass always take an entry, so i never passes 20
                // and diff is always taken from temp.
                if(relation >= a || a == -10) {
                    diff = temp[i];
                    break;
                }
                i++;
            }
        }

        // Order matters: the deltas are added first, then applied to morale, then listed. The list
        // reads both the new morale and the deltas.
        motivatePlayers(diff);
        changeMorale();

        showSpeechResultsList(v);
    }

    /**
     * Applies moraleChanges to the first 11 lineup players, or to fewer if the lineup is shorter.
     * Each result is clamped to 0..100.
     */
    void changeMorale() {
        List<Player> lineup = userData.getChosenTeam().getLineup();

        for(int i=0; i<Math.min(11, lineup.size()); i++) {
            // The lineup must hold PlayerExtended instances, because morale is set through that
            // type.
            PlayerExtended p = (PlayerExtended)lineup.get(i);

            int newMorale = p.getMorale() + moraleChanges[i];
            // Example: morale 95 with a delta of +12 gives 107, which is capped at 100. A result
            // of -3 becomes 0.
            if(newMorale > 100) newMorale = 100;
            if(newMorale < 0) newMorale = 0;

            p.setMorale((byte) newMorale);
        }
    }

    /**
     * Builds one row map per player for the first 11 lineup entries, in lineup order. The keys are
     * read by PlayersAfterSpeechAdapter.
     */
    private void showSpeechResultsList(View v) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        Map<String, Object> row;

        List<Player> temp = new ArrayList<>();
        // Iterates over a copy, so the loop reads a snapshot of the lineup order.
        temp.addAll(userData.getChosenTeam().getLineup());

        int i = 0;
        for(Player player : temp) {
            if(i<11) {
                row = new HashMap<>();

                String name = player.getName();

                row.put("morale", player.getMorale());
                // Index i matches both moraleChanges and the lineup, because it advances only when
                // a row is added.
                row.put("moraleDiff", moraleChanges[i]);
                row.put("name", name);
                // The nationality is lowercased with an English locale so that the drawable name
                // does not depend on the device language. Its resource id becomes an
                // android.resource URI for the adapter.
                row.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(player.getNationality().toLowerCase(new Locale("en")),
                        "drawable", getActivity().getPackageName())));
                row.put("age", player.getAge());
                row.put("edited", player.isEdited());
                if(userData.getChosenTeam().getLineup().contains(player)) {
                    // The position label comes from the formation's position array at the same
                    // index as the lineup slot.
                    row.put("position", userData.getChosenTeam().getTactics().getFormation().getPositions()[i]);
                } else {
                    row.put("position", "SUB");
                }

                resultList.add(row);
                i++;
            }
        }

        ListView speechResultsLV = (ListView) v.findViewById(R.id.speechResultsLV);
        // The layout id passed is 0, so the adapter must inflate its own row views.
        PlayersAfterSpeechAdapter adapter = new PlayersAfterSpeechAdapter(getActivity(), 0, resultList);
        speechResultsLV.setAdapter(adapter);
    }

    /**
     * Adds to one slot a random offset plus the shared change. nextInt(20) returns 0..19, so the
     * offset is -10..+9. With change 10, the slot gains between 0 and 19.
     */
    void motivatePlayer(int position, int change) {

        Random random = new Random();
        moraleChanges[position] += -10 + random.nextInt(20) + change;
    }

    /**
     * Gives all 11 slots the same base change with separate random offsets, whatever the lineup
     * size.
     */
    void motivatePlayers(int change) {

        for(int i=0; i<11; i++) {
            motivatePlayer(i, change);
        }
    }

    /**
     * Uses the Activity overload of onAttach and takes the host activity as the button listener.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        try {
            msListener = (OnButtonClickedListener) context;
        } catch (ClassCastException e) {
            // Rethrows with a message naming the activity, so a host that lacks the interface
            // fails clearly at attach time.
            throw new ClassCastException(context.toString() + " must implement OnButtonClickedListener");
        }
    }

    /**
     * Maps a level from -2 to 2 to its label string id. Any other value returns -1.
     */
    private int getStringResource(int level) {
        int r = -1;

        switch (level) {
            case -2:
                r = R.string.veryLow;
                break;
            case -1:
                r = R.string.low;
                break;
            case 0:
                r = R.string.normal2;
                break;
            case 1:
                r = R.string.high;
                break;
            case 2:
                r = R.string.veryHigh;
                break;
        }

        return r;
    }
}
