/*
 * Runs one football match live on screen: a Handler ticks runOneMinute every matchSpeed
 * milliseconds, and each tick advances the clock or added time, tires players, drifts possession
 * and ratings, and in a regular minute draws one event from Match.getPossibilities, posts that
 * event's runnables at staggered delays and then reposts itself after the match speed plus those
 * delays. Half time, full time, extra time and the shootout stop the chain by not reposting, and
 * the action button, the return from the speech screen or the end of the shootout restart or close
 * it. The other fixtures of the day are simulated up front and their goals are revealed minute by
 * minute. Substitutions made in SubsActivity are found in onResume and announced on the next tick,
 * and finish() writes ratings, stats, suspensions and lineup selections back before moving the
 * game to the next day.
 */
package pl.telderix.tf391v2.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CommentaryRecordAdapter;
import pl.telderix.tf391v2.adapters.LiveMatchAdapter;
import pl.telderix.tf391v2.adapters.MatchReportAdapter;
import pl.telderix.tf391v2.adapters.MatchSquadAdapter;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.DensityInPenaltyArea;
import pl.telderix.tf391v2.enums.Faces;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.SeverityOfBallLoss;
import pl.telderix.tf391v2.helpers.AchievementHelper;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.matchEvents.ActionStart;
import pl.telderix.tf391v2.matchEvents.ChaosInPenaltyArea;
import pl.telderix.tf391v2.matchEvents.CloseFreeKick;
import pl.telderix.tf391v2.matchEvents.CornerKick;
import pl.telderix.tf391v2.matchEvents.DistanceShot;
import pl.telderix.tf391v2.matchEvents.FarFreeKick;
import pl.telderix.tf391v2.matchEvents.HeaderShot;
import pl.telderix.tf391v2.matchEvents.HeelShot;
import pl.telderix.tf391v2.matchEvents.HighShot;
import pl.telderix.tf391v2.matchEvents.Injury;
import pl.telderix.tf391v2.matchEvents.LowShot;
import pl.telderix.tf391v2.matchEvents.MatchEvent;
import pl.telderix.tf391v2.matchEvents.OneOnOne;
import pl.telderix.tf391v2.matchEvents.PenaltyKick;
import pl.telderix.tf391v2.matchEvents.RedCard;
import pl.telderix.tf391v2.matchEvents.SecondYellowCard;
import pl.telderix.tf391v2.matchEvents.Substitution;
import pl.telderix.tf391v2.matchEvents.TechnicalShot;
import pl.telderix.tf391v2.matchEvents.YellowCard;
import pl.telderix.tf391v2.objects.AI;
import pl.telderix.tf391v2.objects.CommentaryRecord;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.LiveMatch;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.MatchReport;
import pl.telderix.tf391v2.objects.MatchReportEvent;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerRating;
import pl.telderix.tf391v2.objects.Tactics;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.Week;
import pl.telderix.tf391v2.views.PossessionBar;

/**
 * Owns the live state of one match: clock, score display, possession, ratings, substitutions and
 * the shootout. Match events are built with this activity passed in, and the activity decides when
 * each one runs by posting it on the handler or simulating it at once.
 */
public class MatchActivity extends FragmentActivity {

    TextView timeTV;
    /**
     * Match clock in whole minutes. It stands still at 45, 90, 105 and 120 while added time for
     * that period is played, and those extra minutes are counted in addedTime instead.
     */
    int time = 0;
    TextView resultTV, commentaryTV;
    ImageView tacticsButton,
            subsButton;
    ImageView actionButton,
            commentaryButton,
            matchStatsButton,
            liveResultsButton;
    /**
     * Looked up only when the shootout starts, so updatePenaltiesResult must not run before
     * penalties() assigns it.
     */
    TextView penaltiesResult;
    /**
     * Set when the subs button opens SubsActivity and read by onResume to find who left and who
     * came on; it is set back to null there so later resumes skip the comparison.
     */
    List<Player> lineupBeforeSubs;
    /**
     * Home side's share of the ball in percent, starting level at 50; updatePossession nudges it
     * each minute and drawPossessionBar shows it.
     */
    int homePossession = 50;
    ViewFlipper viewFlipper;
    PossessionBar possessionBar;
    /**
     * One entry per player who has been on the pitch, each starting at 5.0. Starters are added by
     * initSquads, substitutes by onResume, and finish() hands every entry to the competition
     * stats.
     */
    List<PlayerRating> playerRatings = new ArrayList<>();
    /**
     * Set by initSounds, true when commentary runs at 1300 ms or slower.
     */
    boolean goalSounds;
    /**
     * matchSpeed is the pause in milliseconds between ticks; attendance is the crowd figure shown
     * on screen and also picks the home goal sound.
     */
    int matchSpeed, attendance;
    boolean sound;
    /**
     * The first three loop crowd noise together and are started and paused as a group; the fourth
     * plays one goal sound at a time and is released before each new one.
     */
    MediaPlayer mediaPlayer, mediaPlayer2, mediaPlayer3, mediaPlayer4;
    /**
     * These four lists are copies of both squads taken before kick-off. finish() uses them to
     * restore each player's selection slot and to credit clean sheets to slot 0, then sets them to
     * null.
     */
    List<Player> homeStartingLineup;
    List<Player> awayStartingLineup;
    List<Player> homeStartingBench;
    List<Player> awayStartingBench;
    List<CommentaryRecord> commentaryRecords;
    Match match;
    Tactics homeTactics, awayTactics;
    /**
     * Other fixtures of the same competition on today's date, already simulated; changeLiveResults
     * reveals their goals as the clock passes each goal minute.
     */
    List<LiveMatch> todayMatches;
    ListView commentaryRecordsListView, liveMatchesListView;
    boolean pause = true, // pause
            home;         // is home team played by user?
    /**
     * Ticks, match events and delayed commentary are all posted here, which lets finish() cancel
     * every pending item with one call.
     */
    Handler handler = new Handler();
    /**
     * Minutes of added time still to play at the end of each period; runOneMinute counts them down
     * while the clock stands still.
     */
    int firstHalfAddedTime = 0, secondHalfAddedTime = 0, firstHalfExtraTimeAddedTime = 0, secondHalfExtraTimeAddedTime = 0;
    /**
     * Added minutes already played in the current period, shown after the clock, as in 45'+2'.
     */
    int addedTime = 0;
    /**
     * Milliseconds each commentary line gets; initSounds sets it to four times the match speed,
     * with a floor of 200.
     */
    int commentarySpeed = 1250;
    int delay = 0; // delay for next minute
    List<MatchEvent> events = new ArrayList<>(); // events occurring in current minute
    MatchReport report = new MatchReport(); // match report
    /**
     * Five in competitions, six in friendlies (set in initMatch). The rival-substitution and
     * injury checks also require a bench larger than this number.
     */
    int subLimit = 5; // subs limit
    byte subsMade = 0, subsMadeByRival = 0; // number of substitutions made by user/rival
    Random random = new Random();
    List<String[]> subsToAnnounce = new ArrayList<>(); // substitutions after returning from SubsActivity (should be commentated as single subsitutions)

    // red cards in this match
    public int homeRedCards = 0, awayRedCards = 0;

    // shots
    int userShots = 0, rivalShots = 0;

    /**
     * Application object that holds the whole game state; onCreate casts getApplication() to it.
     */
    UserData ud;

    private AdView mAdView;
    /**
     * Set when the half-time action button opens MotivationalSpeechActivity, so that onResume
     * restarts the clock and restores the play/pause listener.
     */
    private boolean afterMotivationalSpeech = false;

    /**
     * Runnable used to run every minute
     */
    public Runnable runOneMinuteThread = new Runnable() {
        @Override
        public void run() {
            // One tick only; the chain continues only if runOneMinute posts this runnable again.
            runOneMinute();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // requestWindowFeature must come before setContentView, which is why the title is removed
        // first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_match);
        ud = (UserData) getApplication();

        // Order matters: initMatch sets match and creates the list that initTodayMatches fills,
        // initSounds sets the speeds, and initViews reads both lists when deciding which tab
        // buttons start enabled.
        initMatch();
        initTodayMatches();
        initSounds();
        initViews();
        initAds();
    }

    /**
     * For every fixture dated today in the current match's competition that does not involve the
     * user's team, lets the AI choose both lineups, simulates the result at once and wraps it as a
     * LiveMatch. A friendly has no competition, so the list stays empty and the live results
     * button starts disabled.
     */
    void initTodayMatches() {
        if (ud.getCurrentMatch().getCompetition() != null && ud.getCurrentMatch().getCompetition().getFixtures() != null) {
            for (Week w : ud.getCurrentMatch().getCompetition().getFixtures().getWeeks()) {
                for (Match m : w.getMatches()) {
                    if (m.getDate().equals(ud.getTime().getCurrentDateString())) {
                        if (m.getHomeTeam() != ud.getChosenTeam() && m.getAwayTeam() != ud.getChosenTeam()) {
                            AI.selectStartingLineup(m.getHomeTeam(), ud.getCurrentMatch().getCompetition().getCompetitionType());
                            AI.selectStartingLineup(m.getAwayTeam(), ud.getCurrentMatch().getCompetition().getCompetitionType());
                            m.simulateMatch(ud, false, false);
                            todayMatches.add(generateLiveMatch(m));
                        }
                    }
                }
            }
        }
    }

    /**
     * Spreads a simulated result over distinct minutes from 1 to 90, then sorts both lists so
     * changeLiveResults only ever has to look at the first entry.
     */
    LiveMatch generateLiveMatch(Match m) {
        List<Integer> liveHomeGoals = new ArrayList<>();
        List<Integer> liveAwayGoals = new ArrayList<>();
        Random random = new Random();
        int addedGoals = 0;
        while (addedGoals < m.getHomeGoals()) {
            int minute = random.nextInt(90);
            while (true) {
                // nextInt(90) gives 0 to 89 and this increment shifts it to 1 to 90. Example: a
                // draw of 89 becomes minute 90; if minute 90 already holds a goal, a fresh number
                // is drawn and incremented again.
                minute++;
                // Checking both teams' lists keeps each minute to at most one goal in the whole
                // match, so one tick reveals at most one goal per fixture.
                if (!exists(liveHomeGoals, minute) && !exists(liveAwayGoals, minute)) {
                    liveHomeGoals.add(minute);
                    addedGoals++;
                    break;
                } else {
                    minute = random.nextInt(90);
                }
            }
        }
        addedGoals = 0;
        while (addedGoals < m.getAwayGoals()) {
            int minute = random.nextInt(90);
            while (true) {
                minute++;
                if (!exists(liveHomeGoals, minute) && !exists(liveAwayGoals, minute)) {
                    liveAwayGoals.add(minute);
                    addedGoals++;
                    break;
                } else {
                    minute = random.nextInt(90);
                }
            }
        }
        Collections.sort(liveHomeGoals);
        Collections.sort(liveAwayGoals);
        return new LiveMatch(m.getHomeTeam(), m.getAwayTeam(), liveHomeGoals, liveAwayGoals);
    }

    boolean exists(List<Integer> liveGoals, int minute) {
        // Linear scan over the goal minutes chosen so far for one side.
        for (int i : liveGoals) {
            if (i == minute) {
                return true;
            }
        }
        return false;
    }

    void initSounds() {
        // The three crowd tracks loop at half volume; the action button starts them together.
        try {
            mediaPlayer = MediaPlayer.create(this, R.raw.crowd);
            mediaPlayer.setLooping(true);
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer2 = MediaPlayer.create(this, R.raw.crowd2);
            mediaPlayer2.setLooping(true);
            mediaPlayer2.setVolume(0.5f, 0.5f);
            mediaPlayer3 = MediaPlayer.create(this, R.raw.crowd3);
            mediaPlayer3.setLooping(true);
            mediaPlayer3.setVolume(0.5f, 0.5f);

        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        // Speeds come from the tf3Settings preferences; with the default matchSpeed of 325 ms,
        // commentarySpeed is 1300 ms and goalSounds is on.
        SharedPreferences settings = getSharedPreferences("tf3Settings", MODE_PRIVATE);
        matchSpeed = settings.getInt("matchSpeed", 325);
        commentarySpeed = matchSpeed * 4;
        // Example: a matchSpeed of 40 gives 160, which is raised to 200 so each commentary line
        // lasts at least that long.
        if (commentarySpeed < 200) {
            commentarySpeed = 200;
        }
        sound = settings.getBoolean("sound", true);
        // 1300 ms or more means a matchSpeed of 325 or more, since 324 × 4 is only 1296.
        goalSounds = commentarySpeed >= 1300;
    }

    /**
     * Prepares match state before any view exists: takes the current match from the application,
     * resets the score, draws added time and copies both squads.
     */
    void initMatch() {
        if (ud == null) {
            // onCreate has already set ud; this fallback only matters if initMatch is reached
            // first.
            ud = (UserData) getApplicationContext();
        }
        match = ud.getCurrentMatch();
        commentaryRecords = new ArrayList<>();
        todayMatches = new ArrayList<>();
        home = match.getHomeTeam() == ud.getChosenTeam(); // set boolean value of home flag
        if (match.getCompetition() == null) { // if match is friendly
            subLimit = 6; // set to 6
        }
        // First half gets 0 to 2 added minutes, second half 2 to 5.
        firstHalfAddedTime = random.nextInt(3); // set added times
        secondHalfAddedTime = random.nextInt(4) + 2;
        addedTime = 0;
        // The displayed score and finish() both read goals from this Match object, so it has to
        // start at 0:0 whatever it held before.
        match.setHomeGoals((byte) 0); // set goals to 0
        match.setAwayGoals((byte) 0);

        // tactics
        homeTactics = match.getHomeTeam().getTactics();
        awayTactics = match.getAwayTeam().getTactics();

        // create lineup and bench lists
        homeStartingLineup = new ArrayList<>();
        awayStartingLineup = new ArrayList<>();
        homeStartingBench = new ArrayList<>();
        awayStartingBench = new ArrayList<>();
        for (Player p : match.getHomeTeam().getLineup()) {
            homeStartingLineup.add(p);
        }
        for (Player p : match.getHomeTeam().getBench()) {
            homeStartingBench.add(p);
        }
        for (Player p : match.getAwayTeam().getLineup()) {
            awayStartingLineup.add(p);
        }
        for (Player p : match.getAwayTeam().getBench()) {
            awayStartingBench.add(p);
        }
        pause = true; // pause at start
    }

    /**
     * Updates result TV.
     */
    public void updateResult() {
        resultTV.setText(match.getHomeGoals() + ":" + match.getAwayGoals());
    }

    /**
     * Updates time TV.
     */
    public void updateTime() {
        timeTV.setText(time + "\'");
    }

    /**
     * Binds and fills every view of the match screen; the calls at its end depend on match,
     * todayMatches and commentaryRecords from initMatch and initTodayMatches.
     */
    private void initViews() {
        viewFlipper = (ViewFlipper) findViewById(R.id.matchVF);
        ImageView homeTeamEmblem = (ImageView) findViewById(R.id.homeTeamEmblem),
                awayTeamEmblem = (ImageView) findViewById(R.id.awayTeamEmblem);

        // text
        TextView homeTeamName = (TextView) findViewById(R.id.homeTeamName),
                awayTeamName = (TextView) findViewById(R.id.awayTeamName);
        resultTV = (TextView) findViewById(R.id.result);
        timeTV = (TextView) findViewById(R.id.time);
        commentaryTV = (TextView) findViewById(R.id.commentary);
        TextView dateTV = (TextView) findViewById(R.id.date),
                competitionTV = (TextView) findViewById(R.id.competition),
                attendanceTV = (TextView) findViewById(R.id.attendance);
        dateTV.setText(match.getDate());
        if (match.getCompetition() != null) {
            competitionTV.setText(StringHelper.getNameForCompetition(match.getCompetition().getCompetitionInfo().getId(), this));
        }

        // attendance
        if (ud.getCurrentMatch().getHomeTeam() == ud.getChosenTeam() && !ud.getCurrentMatch().isNeutralGround()) {
            int[] attendance = ud.calculateAttendance(match);
            // Negative parts are floored to 0 before they are summed and before the same array
            // goes to addHomeMatchFinances.
            if (attendance[0] < 0) {
                attendance[0] = 0;
            }
            if (attendance[1] < 0) {
                attendance[1] = 0;
            }
            if (attendance[2] < 0) {
                attendance[2] = 0;
            }
            this.attendance = attendance[0] + attendance[1] + attendance[2];
            ud.addHomeMatchFinances(this, attendance);
        } else {
            // Example: a capacity of 20000 gives between 10000 and 19999, since the factor runs
            // from 0.5 up to just under 1.0.
            this.attendance = (int) (match.getHomeTeam().getCapacity() * (0.5 + random.nextDouble() / 2.0));
            ud.addAwayMatchFinances();
        }
        attendanceTV.setText(getString(R.string.attendance) + ": " + attendance);
        homeTeamName.setText(match.getHomeTeam().getName());
        awayTeamName.setText(match.getAwayTeam().getName());
        updateResult();
        updateTime();
        showEmblem(homeTeamEmblem, match.getHomeTeam());
        showEmblem(awayTeamEmblem, match.getAwayTeam());
        drawPossessionBar();
        initSquads();
        showSquads();
        updateReport();
        initListeners();
        // initButtons checks whether todayMatches and commentaryRecords are empty to set the first
        // state of the tab buttons, so it runs after both are ready.
        initButtons();
        initCommentaryRecordList();
        initLiveResultsList();
        showCommentaryRecords();
    }

    /**
     * Prefers an image file named after the team's original name, PNG before JPG, from a named
     * folder in the app's external files directory, or from the internal files folder when
     * external storage is not mounted; otherwise falls back to the drawable named by
     * getEmblemFileName.
     */
    private void showEmblem(ImageView emblemIV, Team team) {
        File directory;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            directory = new File(getExternalFilesDir(null), "True Football 3");
        } else {
            directory = getFilesDir();
        }
        File fPng = new File(directory, team.getOriginalName() + ".png");
        File fJpg = new File(directory, team.getOriginalName() + ".jpg");
        if (fPng.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(fPng.getAbsolutePath());
            emblemIV.setImageBitmap(myBitmap);
        } else if (fJpg.exists()) {
            Bitmap myBitmap = BitmapFactory.decodeFile(fJpg.getAbsolutePath());
            emblemIV.setImageBitmap(myBitmap);
        } else {
            String resourceName = team.getEmblemFileName();
            // getIdentifier returns 0 when no drawable has that name.
            int id = getResources().getIdentifier(resourceName, "drawable", getPackageName());
            emblemIV.setImageResource(id);
        }
    }

    void initCommentaryRecordList() {
        commentaryRecordsListView = (ListView) findViewById(R.id.commentaryRecords);
    }

    void initLiveResultsList() {
        liveMatchesListView = (ListView) findViewById(R.id.liveMatches);
    }

    void showCommentaryRecords() {
        // Rebuilds the adapter from scratch on each call; setCommentary stores records newest
        // first, so the latest line is at the top.
        List<Map<String, String>> data = new ArrayList<>();
        for (CommentaryRecord cR : commentaryRecords) {
            Map<String, String> map = new HashMap<>();
            map.put("time", cR.getMinute() + "");
            map.put("commentary", cR.getCommentary());
            data.add(map);
        }
        CommentaryRecordAdapter adapter = new CommentaryRecordAdapter(this, 0, data);
        adapter.setNotifyOnChange(true);
        commentaryRecordsListView.setAdapter(adapter);
    }

    void showLiveResults() {
        // Rebuilds the live results adapter on each call from the current goal counts of every
        // LiveMatch.
        List<Map<String, String>> data = new ArrayList<>();
        for (LiveMatch lM : todayMatches) {
            Map<String, String> map = new HashMap<>();
            map.put("homeTeam", lM.getHomeTeam().getName());
            map.put("result", lM.getCurrentHomeGoals() + ":" + lM.getCurrentAwayGoals());
            // The end flag is true only while the commentary line equals the full-time text, which
            // is how the adapter learns that the user's match is over.
            if (commentaryTV.getText().toString().equals(getString(R.string.fullTime))) {
                map.put("end", "true");
            } else {
                map.put("end", "false");
            }
            map.put("awayTeam", lM.getAwayTeam().getName());
            data.add(map);
        }
        LiveMatchAdapter adapter = new LiveMatchAdapter(this, 0, data);
        adapter.setNotifyOnChange(true);
        liveMatchesListView.setAdapter(adapter);
    }

    void initActionButton() {
        // Turns the action button into the play/pause toggle; onResume calls this again to replace
        // the half-time speech listener.
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (pause) {
                    if (sound) {
                        try {
                            mediaPlayer.start(); // play sound
                            mediaPlayer2.start();
                            mediaPlayer3.start();
                        } catch (IllegalStateException e) {

                        }
                    }
                    pause = false; // set pause to false
                    // Removing pending ticks before posting keeps a single tick chain even if a
                    // tick was still queued from before the pause.
                    handler.removeCallbacks(runOneMinuteThread);
                    handler.postDelayed(runOneMinuteThread, matchSpeed); // run next minute
                    actionButton.setImageResource(R.drawable.match_pause); // change button icon
                    subsButton.setEnabled(false);
                    subsButton.setImageResource(R.drawable.match_subs_disabled);
                    tacticsButton.setEnabled(false);
                    tacticsButton.setImageResource(R.drawable.match_tactics_disabled);
                } else {
                    // Pausing does not cancel the queued tick; that tick sees pause set and posts
                    // no successor, which ends the chain. Events already posted for the current
                    // minute still run.
                    pauseSounds(); // pause sounds
                    pause = true; // set pause to true
                    actionButton.setImageResource(R.drawable.match_play); // change button icon
                    // Subs reopen only while subsMade is below subLimit; in a competition match,
                    // after five substitutions the button stays disabled.
                    if (subsMade >= subLimit) { // if no more subs available
                        subsButton.setEnabled(false);
                        subsButton.setImageResource(R.drawable.match_subs_disabled);
                    } else {
                        subsButton.setEnabled(true);
                        subsButton.setImageResource(R.drawable.match_subs);
                    }
                    tacticsButton.setEnabled(true);
                    tacticsButton.setImageResource(R.drawable.match_tactics);
                }
            }
        });
    }

    private void initButtons() {
        tacticsButton = (ImageView) findViewById(R.id.tactics_button);
        subsButton = (ImageView) findViewById(R.id.subs_button);
        actionButton = (ImageView) findViewById(R.id.action_button);
        commentaryButton = (ImageView) findViewById(R.id.commentary_button);
        matchStatsButton = (ImageView) findViewById(R.id.match_stats_button);
        liveResultsButton = (ImageView) findViewById(R.id.live_results_button);

        subsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchActivity.this, SubsActivity.class);
                intent.putExtra("injuryMode", false);
                // The intent carries how many substitutions remain, and the current lineup is
                // stored so onResume can compare it with the lineup SubsActivity leaves behind.
                intent.putExtra("subLimit", (byte) (subLimit - subsMade));
                lineupBeforeSubs = ud.getChosenTeam().getLineup();
                startActivity(intent);
            }

        });
        tacticsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MatchActivity.this, TacticsActivity.class);
                startActivity(intent);
            }

        });

        // commentary button
        commentaryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewFlipper.setDisplayedChild(2); // open commentary record list

                // enable/disable buttons
                showCommentaryRecords();
                // The three view buttons behave as tabs: the button for the page on show is
                // disabled, and the others are enabled only when their page has content, meaning
                // today's matches for live results and at least one record for commentary.
                commentaryButton.setEnabled(false);
                commentaryButton.setImageResource(R.drawable.bubble_mic_disabled);
                matchStatsButton.setEnabled(true);
                matchStatsButton.setImageResource(R.drawable.match_stats);
                if (!todayMatches.isEmpty()) {
                    liveResultsButton.setEnabled(true);
                    liveResultsButton.setImageResource(R.drawable.live_results);
                }
            }
        });

        // buttons
        matchStatsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flipper pages used by this class: 0 stats, 1 squads, 2 commentary, 3 live
                // results.
                viewFlipper.setDisplayedChild(0); // open stats screen
                matchStatsButton.setEnabled(false);
                matchStatsButton.setImageResource(R.drawable.match_stats_disabled);
                if (!todayMatches.isEmpty()) {
                    liveResultsButton.setEnabled(true);
                    liveResultsButton.setImageResource(R.drawable.live_results);
                }
                if (!commentaryRecords.isEmpty()) {
                    commentaryButton.setEnabled(true);
                    commentaryButton.setImageResource(R.drawable.bubble_mic);
                }
            }
        });

        liveResultsButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewFlipper.setDisplayedChild(3); // open results screen
                showLiveResults();
                liveResultsButton.setEnabled(false);
                liveResultsButton.setImageResource(R.drawable.live_results_disabled);
                matchStatsButton.setEnabled(true);
                matchStatsButton.setImageResource(R.drawable.match_stats);
                if (!commentaryRecords.isEmpty()) {
                    commentaryButton.setEnabled(true);
                    commentaryButton.setImageResource(R.drawable.bubble_mic);
                }
            }
        });

        // action button
        initActionButton();

        // First state: the stats page is showing, so its button starts disabled, and the other two
        // start disabled when they have nothing to show.
        if (todayMatches.isEmpty()) {
            liveResultsButton.setEnabled(false);
            liveResultsButton.setImageResource(R.drawable.live_results_disabled);
        }
        if (commentaryRecords.isEmpty()) {
            commentaryButton.setEnabled(false);
            commentaryButton.setImageResource(R.drawable.bubble_mic_disabled);
        }
        matchStatsButton.setEnabled(false);
        matchStatsButton.setImageResource(R.drawable.match_stats_disabled);
    }

    /**
     * Initializes listeners
     */
    void initListeners() {
        // result LL - always open stats screen
        View.OnClickListener setStats = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                viewFlipper.setDisplayedChild(0);
            }
        };
        findViewById(R.id.reportLL).setOnClickListener(setStats);

        // report list view - always open stats screen
        AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewFlipper.setDisplayedChild(0);
            }
        };
        ((ListView) findViewById(R.id.report)).setOnItemClickListener(itemClick);

        // squads list view - always open squads screen
        AdapterView.OnItemClickListener squadsClick = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                viewFlipper.setDisplayedChild(1);
            }
        };
        ((ListView) findViewById(R.id.leftSquad)).setOnItemClickListener(squadsClick);
        ((ListView) findViewById(R.id.rightSquad)).setOnItemClickListener(squadsClick);
    }

    /**
     * Sets initial player ratings - 5.0 for all players on each team.
     */
    public void initSquads() {
        // Only starters get an entry here; substitutes get theirs in onResume, and any player
        // without an entry is shown as 0.0 by getRating.
        for (Player p : match.getHomeTeam().getLineup()) {
            playerRatings.add(new PlayerRating(p, 5f));
        }
        for (Player p : match.getAwayTeam().getLineup()) {
            playerRatings.add(new PlayerRating(p, 5f));
        }
    }

    /**
     * Adds player rating
     *
     * @param rating player rating to add
     */
    public void addPlayerRating(PlayerRating rating) {
        playerRatings.add(rating);
    }

    /**
     * Changes player rating in match.
     *
     * @param p              player whose rating should be changed
     * @param ratingToAdd    rating to add
     * @param randomVariance true if rating should differ
     */
    public void changePlayerRating(Player p, float ratingToAdd, boolean randomVariance) {
        // Players with no rating entry are left unchanged.
        PlayerRating rating = getPlayerRating(p);
        if (rating != null) {
            if (randomVariance) {
                // Variance adds between -0.2 and +0.2 in steps of 0.1, so a +0.5 becomes anything
                // from 0.3 to 0.7.
                ratingToAdd = (float) (ratingToAdd - 0.2 + random.nextInt(5) * 0.1);
            }
            rating.setRating(rating.getRating() + ratingToAdd);
            // The result is kept between 1 and 10.
            if (rating.getRating() > 10) {
                rating.setRating(10);
            }
            if (rating.getRating() < 1) {
                rating.setRating(1);
            }
        }
    }

    public void changePlayerRatingsAfterGoal(Team team) {
        // Every available player of the scoring side gains about 0.5 and every available player of
        // the other side loses about 0.5, each with a separate random variance. Players marked
        // unavailable, which onResume does for those substituted off, keep their rating.
        List<Player> homePlayers = match.getHomeTeam().getLineup();
        List<Player> awayPlayers = match.getAwayTeam().getLineup();
        for (Player p : homePlayers) {
            if (!p.isUnavailable()) {
                if (match.getHomeTeam() == team) {
                    changePlayerRating(p, 0.5f, true);
                } else {
                    changePlayerRating(p, -0.5f, true);
                }
            }
        }
        for (Player p : awayPlayers) {
            if (!p.isUnavailable()) {
                if (match.getAwayTeam() == team) {
                    changePlayerRating(p, 0.5f, true);
                } else {
                    changePlayerRating(p, -0.5f, true);
                }
            }
        }
    }

    /**
     * Changes player ratings after each minute
     * Each player may get his rating slightly raised or lowered
     */
    private void changeRatingsAfterMinute() {
        List<Player> homePlayers = match.getHomeTeam().getLineup();
        List<Player> awayPlayers = match.getAwayTeam().getLineup();
        for (Player p : homePlayers) {
            if (!p.isUnavailable()) {
                // Goalkeepers draw from 15 values and outfielders from 6, so each minute a keeper
                // goes up or down with a 1 in 15 chance each way and an outfielder with 1 in 6
                // each way.
                int i = random.nextInt(p.getFirstPosition() == Position.GK ? 15 : 6);
                if (i == 0) { // positive impact on player rating
                    changePlayerRating(p, 0.1f, false);
                }
                if (i == 1) { // negative impact
                    changePlayerRating(p, -0.1f, false);
                }
            }
        }
        for (Player p : awayPlayers) {
            if (!p.isUnavailable()) {
                int i = random.nextInt(p.getFirstPosition() == Position.GK ? 15 : 6);
                if (i == 0) { // positive impact on player rating
                    changePlayerRating(p, 0.1f, false);
                }
                if (i == 1) { // negative impact
                    changePlayerRating(p, -0.1f, false);
                }
            }
        }
    }

    /**
     * Gets PlayerRating object for given player
     *
     * @param p player
     * @return rating
     */
    private PlayerRating getPlayerRating(Player p) {
        for (PlayerRating rO : playerRatings) {
            // Compared by reference, so only the exact Player object that was registered matches.
            if (rO.getPlayer() == p) {
                return rO;
            }
        }
        return null;
    }

    /**
     * Gets rating for given player
     *
     * @param p given player
     * @return rating formatted with one decimal place
     */
    private String getRating(Player p) {
        // The pattern prints 6.3 as 6.3 and 0.5 as .5; a player with no entry gets "0.0".
        DecimalFormat df = new DecimalFormat("#.0"); // formatting
        for (PlayerRating rO : playerRatings) {
            if (p == rO.getPlayer()) {
                return df.format(rO.getRating());
            }
        }
        return "0.0";
    }

    /**
     * Shows squads in corresponding screen
     */
    public void showSquads() {
        // Builds string maps for MatchSquadAdapter from the teams' current lineups. The red flag
        // follows isUnavailable, which onResume also sets for players substituted off.
        List<Map<String, String>> homeSquad, awaySquad;
        homeSquad = new ArrayList<>();
        awaySquad = new ArrayList<>();
        List<Player> homePlayers = match.getHomeTeam().getLineup();
        List<Player> awayPlayers = match.getAwayTeam().getLineup();
        for (int i = 0; i < homePlayers.size(); i++) {
            Player p = homePlayers.get(i);
            Map<String, String> player = new HashMap<>();
            player.put("name", p.getShortName());
            player.put("fatigue", p.getCondition() + "");
            player.put("rating", getRating(p));
            // The yellow flag comes from scanning the whole report, once for every player.
            if (hasYellowCard(p)) {
                player.put("yellow", "true");
            } else {
                player.put("yellow", "false");
            }
            if (p.isUnavailable()) {
                player.put("red", "true");
            } else {
                player.put("red", "false");
            }
            homeSquad.add(player);
        }
        for (int i = 0; i < awayPlayers.size(); i++) {
            Player p = awayPlayers.get(i);
            Map<String, String> player = new HashMap<>();
            player.put("name", p.getShortName());
            player.put("fatigue", p.getCondition() + "");
            player.put("rating", getRating(p));
            if (hasYellowCard(p)) {
                player.put("yellow", "true");
            } else {
                player.put("yellow", "false");
            }
            if (p.isUnavailable()) {
                player.put("red", "true");
            } else {
                player.put("red", "false");
            }
            awaySquad.add(player);
        }

        // set adapters
        ((ListView) findViewById(R.id.leftSquad)).setAdapter(new MatchSquadAdapter(this, 0, homeSquad, true));
        ((ListView) findViewById(R.id.rightSquad)).setAdapter(new MatchSquadAdapter(this, 0, awaySquad, false));
    }

    /**
     * Draws possession bar
     * Called after every change in possession
     */
    public void drawPossessionBar() {
        // Looks the view up and sets both team colours on every call; invalidate forces a redraw
        // with the new value.
        possessionBar = (PossessionBar) findViewById(R.id.possessionBar);
        possessionBar.setFirstColor(ColorHelper.getTeamColor(match.getHomeTeam().getEmblemFileName()));
        possessionBar.setSecondColor(ColorHelper.getTeamColor(match.getAwayTeam().getEmblemFileName()));
        possessionBar.setValue(homePossession);
        possessionBar.invalidate();
    }

    /**
     * Updates match report.
     * Called after every report event
     */
    public void updateReport() {
        ListView lv = (ListView) findViewById(R.id.report);
        // Sorting first makes the running score built below follow match order.
        report.sortEvents();
        List<Map<String, String>> events = new ArrayList<>();
        int homeGoals = 0;
        int awayGoals = 0;
        for (MatchReportEvent e : report.getEvents()) {
            // Events without a player, such as the shootout win stored with a null player, and
            // assists are left out of the list.
            if (e.getPlayer() != null && e.getType() != MatchEventType.ASSIST) {
                Map<String, String> event = new HashMap<>();
                if (e.getTeam() == match.getHomeTeam()) {
                    event.put("left", e.toString(this));
                    event.put("right", "");
                } else {
                    event.put("right", e.toString(this));
                    event.put("left", "");
                }
                if (e.getType() == MatchEventType.YELLOW_CARD) {
                    event.put("center", "yellow");
                } else if (e.getType() == MatchEventType.RED_CARD) {
                    event.put("center", "red");
                } else if (e.getType() == MatchEventType.GOAL || e.getType() == MatchEventType.OWN_GOAL || e.getType() == MatchEventType.PENALTY_GOAL) {
                    if (e.getTeam() == match.getHomeTeam()) {
                        homeGoals++;
                        event.put("center", homeGoals + ":" + awayGoals);
                    } else {
                        awayGoals++;
                        event.put("center", homeGoals + ":" + awayGoals);
                    }
                } else {
                    event.put("center", "");
                }
                events.add(event);
            }
        }
        MatchReportAdapter adapter = new MatchReportAdapter(this, 0, events);
        adapter.setNotifyOnChange(true);
        lv.setAdapter(adapter);
    }

    /**
     * Plays goal sound for away team
     */
    public void playAwayGoalSound() {
        if (sound) {
            try {
                // The previous goal sound is released before a new player is created, so only one
                // goal sound player is held at a time.
                if (mediaPlayer4 != null) {
                    mediaPlayer4.release();
                }
                mediaPlayer4 = MediaPlayer.create(this, R.raw.away_goal);
                mediaPlayer4.setVolume(1, 1);
                mediaPlayer4.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plays goal sound for home team
     *
     * @param country country of the home team
     */
    public void playHomeGoalSound(Country country) {
        if (sound) {
            try {
                if (mediaPlayer4 != null) {
                    mediaPlayer4.release();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
            // The sound depends on the country's faces group and the crowd. The first group gets
            // the big sound above 25000; the second gets a big sound above 40000 (one of two at
            // random, the second one after minute 85), medium above 15000 and small otherwise; all
            // other groups get medium above 25000, else small. Example: 30000 spectators in a
            // northern European country give the medium European sound.
            if (country.getFaces() == Faces.CAUCASIAN || country.getFaces() == Faces.EUROPEAN_SOUTHERN
                    || country.getFaces() == Faces.LATIN) {
                if (attendance > 25000) {
                    mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_big_latin);
                } else {
                    mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_medium_latin);
                }
            } else {
                if (country.getFaces() == Faces.EUROPEAN_BRITISH || country.getFaces() == Faces.EUROPEAN
                        || country.getFaces() == Faces.EUROPEAN_NORTHERN
                        || country.getFaces() == Faces.AMERICAN) {
                    if (attendance > 40000) {
                        boolean crowd = new Random().nextBoolean();
                        if (!crowd || time > 85) {
                            mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_big_europe_2);
                        } else {
                            mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_big_europe);
                        }
                    } else if (attendance > 15000) {
                        mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_medium_europe);
                    } else {
                        mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_small_europe);
                    }
                } else {
                    if (attendance > 25000) {
                        mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_medium_other);
                    } else {
                        mediaPlayer4 = MediaPlayer.create(this, R.raw.home_goal_small_other);
                    }
                }
            }
            try {
                mediaPlayer4.setVolume(1, 1);
                mediaPlayer4.start();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks if given player has a yellow card
     *
     * @param p Player who will be checked
     * @return True if player has a yellow card
     */
    public boolean hasYellowCard(Player p) {
        for (MatchReportEvent e : report.getEvents()) {
            // Any yellow card event in the report counts, so a player booked twice also returns
            // true.
            if (e.getPlayer() == p && e.getType() == MatchEventType.YELLOW_CARD) {
                return true;
            }
        }
        return false;
    }

    /**
     * Updates penalties result in penaltiesResult TV
     */
    void updatePenaltiesResult() {
        // Shows the delayed counters, which advance only when the matching goal commentary runs,
        // so the displayed score does not run ahead of the commentary.
        penaltiesResult.setText(homePenGoalsDelayed + ":" + awayPenGoalsDelayed);
    }

    /**
     * Penalty goals
     */
    byte homePenGoals = 0, awayPenGoals = 0;
    /**
     * The plain pair above holds the true shootout score, settled at once in penalties(); this
     * delayed pair is what the screen shows as the posted commentary catches up.
     */
    byte homePenGoalsDelayed = 0, awayPenGoalsDelayed = 0;
    /**
     * Set when extra time ends with penalties to come; the next tick then runs penalties() instead
     * of a minute.
     */
    boolean penaltiesMode = false;

    /**
     * Penalties
     */
    protected void penalties() {
        // The whole shootout is decided at once in the loop below and only its commentary is
        // spread over time: kick i is announced at commentarySpeed × (2i+1), resolved at × (2i+2),
        // and the final whistle follows at × (2i+3) for the last kick's i.
        homePenGoals = 0;
        awayPenGoals = 0;
        // The action button stays disabled until the last posted runnable re-enables it.
        actionButton.setEnabled(false);
        penaltiesResult = (TextView) findViewById(R.id.penaltiesResult);
        final ArrayList<Player> homePlayers, awayPlayers;
        homePlayers = new ArrayList<>();
        awayPlayers = new ArrayList<>();
        List<Player> homeLineup = match.getHomeTeam().getLineup();
        List<Player> awayLineup = match.getAwayTeam().getLineup();
        // available players
        for (Player p : homeLineup) {
            // Unavailable and injured players take no kicks.
            if (!p.isUnavailable() && !p.isInjured()) {
                homePlayers.add(p);
            }
        }
        for (Player p : awayLineup) {
            if (!p.isUnavailable() && !p.isInjured()) {
                awayPlayers.add(p);
            }
        }
        // Takers are ordered by shooting × technique, highest first. Example: 80 × 70 = 5600 kicks
        // before 75 × 72 = 5400.
        Collections.sort(homePlayers, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                Player p1 = (Player) o1;
                Player p2 = (Player) o2;
                if (p1.getShooting() * p1.getTechnique() < p2.getShooting() * p2.getTechnique()) {
                    return +1;
                } else if (p1.getShooting() * p1.getTechnique() > p2.getShooting() * p2.getTechnique()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        Collections.sort(awayPlayers, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                Player p1 = (Player) o1;
                Player p2 = (Player) o2;
                if (p1.getShooting() * p1.getTechnique() < p2.getShooting() * p2.getTechnique()) {
                    return +1;
                } else if (p1.getShooting() * p1.getTechnique() > p2.getShooting() * p2.getTechnique()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        final ArrayList<Byte> home = new ArrayList<>();
        final ArrayList<Byte> away = new ArrayList<>();
        updatePenaltiesResult();
        int i = 0;
        // Slot 0 of each lineup is taken as that side's goalkeeper.
        Player leftGk = homeLineup.get(0), rightGk = awayLineup.get(0);

        while (true) {
            if (i % 2 == 0) { // home kick
                // Even i are home kicks, odd i away kicks. Takers cycle through the sorted list:
                // with eight eligible players, the ninth home kick goes back to the first.
                final Player p = homePlayers.get((i / 2) % homePlayers.size());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String[] commentaries = {
                                String.format(getResources().getString(R.string.penaltyKickExecution1), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution2), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution3), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution4), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution5), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution6), p.getName()),
                        };
                        setCommentary(commentaries[random.nextInt(commentaries.length)]);
                    }
                }, commentarySpeed * (i * 2 + 1));
                int chanceForGoal = match.getPossibilityForPenaltyGoal(p, rightGk);
                int num = random.nextInt(100);
                int num2 = random.nextInt(100);
                // A goal needs num below the chance and num2 of 5 or more, so about 5 in 100 kicks
                // miss whatever the chance. Example: a chance of 75 scores for num 0 to 74 and
                // num2 5 to 99, about 71 percent.
                if (chanceForGoal != num && chanceForGoal >= num && num2 >= 5) { // goal
                    home.add((byte) 1);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            setCommentary(getString(R.string.goal));
                            homePenGoalsDelayed++;
                            updatePenaltiesResult();
                        }
                    }, commentarySpeed * (i * 2 + 2));
                    homePenGoals++;
                } else { // no goal
                    home.add((byte) 0);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String[] commentaries = {
                                    getResources().getString(R.string.penaltyFailText1),
                                    getResources().getString(R.string.penaltyFailText2),
                                    getResources().getString(R.string.penaltyFailText3),
                            };
                            setCommentary(commentaries[random.nextInt(commentaries.length)]);
                        }
                    }, commentarySpeed * (i * 2 + 2));
                }
            } else { // away kick
                final Player p = awayPlayers.get((i / 2) % awayPlayers.size());
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        String[] commentaries = {
                                String.format(getResources().getString(R.string.penaltyKickExecution1), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution2), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution3), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution4), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution5), p.getName()),
                                String.format(getResources().getString(R.string.penaltyKickExecution6), p.getName()),
                        };
                        setCommentary(commentaries[random.nextInt(commentaries.length)]);
                    }
                }, commentarySpeed * (i * 2 + 1));
                int chanceForGoal = match.getPossibilityForPenaltyGoal(p, leftGk);
                int num = random.nextInt(100);
                int num2 = random.nextInt(100);
                if (chanceForGoal != num && chanceForGoal >= num && num2 >= 5) { // goal
                    away.add((byte) 1);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            setCommentary(getString(R.string.goal));
                            awayPenGoalsDelayed++;
                            updatePenaltiesResult();
                        }
                    }, commentarySpeed * (i * 2 + 2));
                    awayPenGoals++;
                } else { // no goal
                    away.add((byte) 0);
                    handler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            String[] commentaries = {
                                    getResources().getString(R.string.penaltyFailText1),
                                    getResources().getString(R.string.penaltyFailText2),
                                    getResources().getString(R.string.penaltyFailText3),
                            };
                            setCommentary(commentaries[random.nextInt(commentaries.length)]);
                        }
                    }, commentarySpeed * (i * 2 + 2));
                }
            }
            // While a side has taken five kicks or fewer, it wins once its lead is greater than
            // the kicks the other side still has of its five; after that, a side wins only when
            // both have taken the same number and it is ahead. Example: home 4 of 4, away 1 of 3:
            // a lead of 3 exceeds away's 2 remaining, so home wins.
            if (home.size() <= 5 && homePenGoals - awayPenGoals > Math.max(0, 5 - away.size())
                    || (home.size() > 5 && away.size() == home.size() && homePenGoals > awayPenGoals)) {
                // Minute 120 with a null player; updateReport leaves this event out of its list.
                report.getEvents().add(new MatchReportEvent(null, match.getHomeTeam(), (byte) 120, MatchEventType.PENALTIES_WON));
                match.setHomeTeamWonByPenalties(true);
                break;
            } else if (away.size() <= 5 && awayPenGoals - homePenGoals > Math.max(0, 5 - home.size())
                    || (away.size() > 5 && away.size() == home.size() && awayPenGoals > homePenGoals)) {
                report.getEvents().add(new MatchReportEvent(null, match.getAwayTeam(), (byte) 120, MatchEventType.PENALTIES_WON));
                match.setAwayTeamWonByPenalties(true);
                break;
            }
            i++;
        }

        // Runs after the last resolved kick: re-enables the button, shows full time, calls
        // recoverPlayers(-1) as the other full-time paths do, refreshes squads and live results,
        // and makes the action button end the match.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                actionButton.setEnabled(true);
                actionButton.setImageResource(R.drawable.match_play);
                setCommentary(getResources().getString(R.string.fullTime));
                recoverPlayers(-1);
                showSquads();
                updateActionButtonAfterMatch();
                showLiveResults();
            }
        }, commentarySpeed * (i * 2 + 3));
    }

    public void updateActionButtonAfterMatch() {
        // From here on the action button leaves the match; it disables itself so a second tap
        // cannot start another ProgressTask.
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                actionButton.setEnabled(false);
                new ProgressTask(MatchActivity.this).execute();
            }
        });
    }

    private void updatePossession() {
        float homeSkill = match.getMatchSkill(match.getHomeTeam());
        float awaySkill = match.getMatchSkill(match.getAwayTeam());
        // Target share is home skill over total skill. Example: skills of 60 and 40 give a target
        // of 60.
        int possession = (int) (homeSkill * 100f / (homeSkill + awaySkill));
        int n;
        // The step is -1 to +3 below the target, -3 to +1 above it and -2 to +2 on it, so
        // possession drifts toward the target by about one point a minute on average.
        if (homePossession < possession) {
            n = random.nextInt(5) - 1;
        } else if (homePossession > possession) {
            n = random.nextInt(5) - 3;
        } else {
            n = random.nextInt(5) - 2;
        }
        homePossession += n;
        drawPossessionBar();
    }

    /**
     * Calls recover with the same amount on all four squad lists: 10 at half time, 5 before extra
     * time and -1 at full time.
     */
    void recoverPlayers(int addCondition) {
        for (Player p : match.getHomeTeam().getLineup()) {
            p.recover(addCondition);
        }
        for (Player p : match.getHomeTeam().getBench()) {
            p.recover(addCondition);
        }
        for (Player p : match.getAwayTeam().getLineup()) {
            p.recover(addCondition);
        }
        for (Player p : match.getAwayTeam().getBench()) {
            p.recover(addCondition);
        }
    }

    /**
     * Calculates fatigue for single player
     *
     * @param order    order in lineup (0-10)
     * @param player   player to be checked
     * @param tactics  his team's tactics
     * @return fatigue
     */
    private byte calculateFatigue(int order, Player player, Tactics tactics) {
        double fatigue;
        // Base loss per minute is 0.4 for lineup slot 0 and 0.8 for everyone else.
        if (order == 0) { // if goalkeeper
            fatigue = 0.4;
        } else {
            fatigue = 0.8;
        }

        // A player without a team is linked to whichever side's squad contains him, so the
        // training lookup below can reach his club.
        if (player.getTeam() == null) {
            if (match.getHomeTeam().getPlayers().contains(player)) {
                player.setTeam(match.getHomeTeam());
            } else if (match.getAwayTeam().getPlayers().contains(player)) {
                player.setTeam(match.getAwayTeam());
            }
        }

        // Training fitness scales the base: fitness 5 leaves it unchanged (1.25 - 0.25), fitness 0
        // raises it by a quarter. If any link in the chain is null, this factor is skipped.
        try {
            byte fitness = player.getTeam().getTraining().getTrainingSettings().getFitness();
            fatigue = fatigue * (1.25 - 0.05 * fitness);
        } catch (NullPointerException e) {}

        // gameplay
        if (tactics.getGameplay() == Gameplay.OFFENSIVE) {
            fatigue = fatigue * 0.97;
        } else if (tactics.getGameplay() == Gameplay.DEFENSIVE) {
            fatigue = fatigue * 1.03;
        }

        // fitness level
        fatigue *= player.getSkill() > 75 ? 0.92 : player.getSkill() > 50 ? 0.96 : player.getSkill() > 25 ? 1.04 : 1.08;

        // pressing
        if (tactics.getPressing() == Pressing.HIGH) {
            fatigue = fatigue * 1.1;
        } else if (tactics.getPressing() == Pressing.LOW) {
            fatigue = fatigue * 0.9;
        }
        // Worked example: outfielder 0.8, fitness 5 keeps 0.8, normal gameplay, skill 80 gives
        // 0.736, high pressing about 0.81, then noise from -0.5 to +0.5 rounds the loss to 0 or 1
        // point of condition.
        fatigue += new Random().nextDouble() - 0.5;
        return (byte) Math.round(fatigue);
    }

    void exhaustPlayers() {
        // home
        for (int i = 0; i < match.getHomeTeam().getLineup().size(); i++) {
            Player p = match.getHomeTeam().getLineup().get(i);
            if (!p.isUnavailable()) {
                // Condition drops by the calculated fatigue but stays at 10 or above; the loop
                // index is the order that marks slot 0 as the goalkeeper.
                p.setCondition((byte) Math.max(10, p.getCondition() - calculateFatigue(i, p, homeTactics)));
            }
        }

        // away
        for (int i = 0; i < match.getAwayTeam().getLineup().size(); i++) {
            Player p = match.getAwayTeam().getLineup().get(i);
            if (!p.isUnavailable()) {
                p.setCondition((byte) Math.max(10, p.getCondition() - calculateFatigue(i, p, awayTactics)));
            }
        }
    }

    public void pauseSounds() {
        try {
            // Only the first crowd track is checked, because the three are started and paused
            // together.
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaPlayer2.pause();
                mediaPlayer3.pause();
            }

        } catch (IllegalStateException e) {

        }
    }

    /**
     * Runs on every minute
     */
    public void runOneMinute() {
        // Once penaltiesMode is set, the next tick (started by the action button after extra time)
        // runs the shootout instead of a minute and posts no further tick.
        if (penaltiesMode) {
            penalties();
        } else {
            // A paused tick does nothing and posts no successor, which is how pausing ends the
            // chain.
            if (!pause) {
                int addTimePassed = 0;
                showSquads();
                // At the end of a period with added time left, the clock stays put and one added
                // minute is used up. Example: firstHalfAddedTime 2 shows 45'+1' and 45'+2' before
                // half time is called.
                if (time == 45 && firstHalfAddedTime > 0) {
                    firstHalfAddedTime--;
                    addTimePassed++;
                }
                if (time == 90 && secondHalfAddedTime > 0) {
                    secondHalfAddedTime--;
                    addTimePassed++;
                }
                if (time == 105 && firstHalfExtraTimeAddedTime > 0) {
                    firstHalfExtraTimeAddedTime--;
                    addTimePassed++;
                }
                if (time == 120 && secondHalfExtraTimeAddedTime > 0) {
                    secondHalfExtraTimeAddedTime--;
                    addTimePassed++;
                }
                // Added minutes still tire players and move possession, but they skip live results
                // and rating drift, which happen only in normal minutes.
                if (addTimePassed != 0) {
                    updatePossession();
                    exhaustPlayers();
                    addedTime++;
                    timeTV.setText(time + "\'" + "+" + addedTime + "\'");
                    commentaryTV.setText("");
                } else {
                    exhaustPlayers();
                    time++;
                    // time is raised before changeLiveResults, so a goal drawn for minute 12
                    // appears when the clock first shows 12'.
                    changeLiveResults();
                    changeRatingsAfterMinute();
                    updatePossession();
                    timeTV.setText(time + "\'");
                    commentaryTV.setText("");
                }

                // match duration
                if (time == 45 && firstHalfAddedTime == 0) { // first half ending
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer2.pause();
                            mediaPlayer3.pause();
                        }
                    } catch (IllegalStateException e) {

                    }
                    // Half time unlocks subs and tactics and gives back 10 condition points
                    // through recoverPlayers(10).
                    pause = true;
                    subsButton.setEnabled(true);
                    subsButton.setImageResource(R.drawable.match_subs);
                    tacticsButton.setEnabled(true);
                    tacticsButton.setImageResource(R.drawable.match_tactics);
                    actionButton.setImageResource(R.drawable.match_play);
                    recoverPlayers(10);
                    actionButton.setEnabled(true);
                    commentaryTV.setTextColor(Color.WHITE);
                    setCommentary(getResources().getString(R.string.halfTime));
                    addedTime = 0;

                    // motivational speech
                    actionButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(MatchActivity.this, MotivationalSpeechActivity.class);
                            intent.putExtra("halfTime", true);
                            intent.putExtra("fullTime", false);
                            startActivity(intent);
                            // onResume sees this flag on return, restarts the tick chain and puts
                            // back the play/pause listener.
                            afterMotivationalSpeech = true;
                        }
                    });
                } else if (time == 90 && secondHalfAddedTime == 0) { // second half ending
                    pauseSounds();
                    actionButton.setImageResource(R.drawable.match_play);
                    actionButton.setEnabled(true);
                    // When match.isExtraTime() is true, play pauses with recoverPlayers(5) and
                    // subs and tactics unlocked; otherwise the match ends here and the action
                    // button now leads out of the activity.
                    if (match.isExtraTime()) { // extra time
                        pause = true;
                        subsButton.setEnabled(true);
                        subsButton.setImageResource(R.drawable.match_subs);
                        tacticsButton.setEnabled(true);
                        tacticsButton.setImageResource(R.drawable.match_tactics);
                        actionButton.setImageResource(R.drawable.match_play);
                        recoverPlayers(5);
                        commentaryTV.setTextColor(Color.WHITE);
                        setCommentary(getResources().getString(R.string.fullTimeExtraTime));
                    } else { // regular full time
                        recoverPlayers(-1);
                        commentaryTV.setTextColor(Color.WHITE);
                        setCommentary(getResources().getString(R.string.fullTime));

                        // other results
                        showLiveResults();
                        updateActionButtonAfterMatch();
                    }
                    showSquads();
                } else if (time == 105 && firstHalfExtraTimeAddedTime == 0) {
                    try {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                            mediaPlayer2.pause();
                            mediaPlayer3.pause();
                        }
                    } catch (IllegalStateException e) {

                    }
                    pause = true;
                    subsButton.setEnabled(true);
                    subsButton.setImageResource(R.drawable.match_subs);
                    tacticsButton.setEnabled(true);
                    tacticsButton.setImageResource(R.drawable.match_tactics);
                    actionButton.setImageResource(R.drawable.match_play);
                    actionButton.setEnabled(true);
                    commentaryTV.setTextColor(Color.WHITE);
                    setCommentary(getResources().getString(R.string.halfTime));
                    addedTime = 0;
                } else if (time == 120 && secondHalfExtraTimeAddedTime == 0) {
                    pauseSounds();
                    actionButton.setImageResource(R.drawable.match_play);
                    // If penalties follow, only penaltiesMode is set here; the shootout starts on
                    // the next press of the action button, whose listener posts a tick.
                    if (match.arePenalties()) { // penalties
                        pause = true;
                        commentaryTV.setTextColor(Color.WHITE);
                        setCommentary(getResources().getString(R.string.fullExtraTimePenalties));
                        actionButton.setImageResource(R.drawable.match_play);
                        penaltiesMode = true;
                        actionButton.setEnabled(true);
                    } else {
                        recoverPlayers(-1);
                        commentaryTV.setTextColor(Color.WHITE);
                        setCommentary(getResources().getString(R.string.fullTime));
                        showSquads();
                        updateActionButtonAfterMatch();
                    }
                }

                // subs made by user
                else if (subsToAnnounce.size() > 0) {
                    // Announcing the user's substitutions takes the whole minute, and the next
                    // tick waits for the announcements on top of the normal pause.
                    int subsDelay = playerSubs();
                    handler.postDelayed(runOneMinuteThread, matchSpeed + subsDelay);
                }

                // regular minute
                else {
                    int minuteDelay = 0;

                    // rival team sub
                    boolean rivalSubsMade = false;
                    // The rival may substitute between minutes 61 and 89, with a 1 in 4 chance
                    // each minute, while below the limit and only if its bench is larger than
                    // subLimit.
                    if (time > 60 && time < 90 &&
                            subsMadeByRival < subLimit &&
                            random.nextInt(4) == 0) {
                        if (home) {
                            if (match.getAwayTeam().getBench().size() > subLimit) {
                                minuteDelay += substitution(match.getAwayTeam());
                                rivalSubsMade = true;
                            }
                        } else {
                            if (match.getHomeTeam().getBench().size() > subLimit) {
                                minuteDelay += substitution(match.getHomeTeam());
                                rivalSubsMade = true;
                            }
                        }
                    }
                    // A rival substitution uses up the minute, so no other event is drawn.
                    if (!rivalSubsMade) { // in other case
                        // flags
                        boolean isLastMinutes = time >= 85 && time <= 90,
                                isExtraTimeLastMinutes = time >= 115 && time <= 120;

                        // possibilities
                        float[] possibilities = match.getPossibilities(match.getHomeTeam(), match.getAwayTeam(),
                                false, isLastMinutes || isExtraTimeLastMinutes, ud.getDressingRoom(), ud.getTeamAnalyses());

                        int whichEvent = getRandomEvent(possibilities); // choose a random event, based on possibilities

                        // Even cases belong to the home team and odd cases to the away team. A -1
                        // from getRandomEvent, when the draw falls beyond the sum of all chances,
                        // matches no case and the minute passes with no event.
                        switch (whichEvent) {
                            case 0: // action for home team
                                minuteDelay += action(match.getHomeTeam(), match.getAwayTeam(), false);
                                break;
                            case 1: // action for away team
                                minuteDelay += action(match.getAwayTeam(), match.getHomeTeam(), false);
                                break;
                            case 2: // yellow card for home team
                                // A side with four red cards recorded gets no further yellow or
                                // red cards.
                                if (homeRedCards < 4) {
                                    minuteDelay += yellowCard(match.getHomeTeam(), match.getAwayTeam(), false);
                                }
                                break;
                            case 3: // yellow card for away team
                                if (awayRedCards < 4) {
                                    minuteDelay += yellowCard(match.getAwayTeam(), match.getHomeTeam(), false);
                                }
                                break;
                            case 4: // red card for home team
                                if (homeRedCards < 4) {
                                    minuteDelay += redCard(match.getHomeTeam(), match.getAwayTeam(), false);
                                }
                                break;
                            case 5: // red card for away team
                                if (awayRedCards < 4) {
                                    minuteDelay += redCard(match.getAwayTeam(), match.getHomeTeam(), false);
                                }
                                break;
                            case 6: // penalty for home team
                                minuteDelay += penaltyKick(match.getHomeTeam(), match.getAwayTeam(), false);
                                break;
                            case 7: // penalty for away team
                                minuteDelay += penaltyKick(match.getAwayTeam(), match.getHomeTeam(), false);
                                break;
                            case 8: // close free kick for home team
                                minuteDelay += closeFreeKick(match.getHomeTeam(), match.getAwayTeam(), false);
                                break;
                            case 9: // close free kick for away team
                                minuteDelay += closeFreeKick(match.getAwayTeam(), match.getHomeTeam(), false);
                                break;
                            case 10: // far free kick for home team
                                minuteDelay += farFreeKick(match.getHomeTeam(), match.getAwayTeam(), false);
                                break;
                            case 11: // far free kick for away team
                                minuteDelay += farFreeKick(match.getAwayTeam(), match.getHomeTeam(), false);
                                break;
                            case 12: // corner for home team
                                minuteDelay += cornerKick(match.getHomeTeam(), match.getAwayTeam(), false);
                                break;
                            case 13: // corner for away team
                                minuteDelay += cornerKick(match.getAwayTeam(), match.getHomeTeam(), false);
                                break;
                            case 14: // injury in home team
                                // Injuries happen only between minutes 61 and 88, and only when
                                // the injured side can still substitute and has more than subLimit
                                // players on the bench. The last argument tells Injury whether the
                                // injured side is the user's.
                                if (time > 60 && time < 89) {
                                    if (home) {
                                        if (subsMade < subLimit && match.getHomeTeam().getBench().size() > subLimit) {
                                            minuteDelay += injury(match.getAwayTeam(), match.getHomeTeam(), true);
                                        }
                                    } else {
                                        if (subsMadeByRival < subLimit && match.getHomeTeam().getBench().size() > subLimit) {
                                            minuteDelay += injury(match.getAwayTeam(), match.getHomeTeam(), false);
                                        }
                                    }
                                }
                                break;
                            case 15: // injury in away team
                                if (time > 60 && time < 89) {
                                    if (home) {
                                        if (subsMadeByRival < subLimit && match.getAwayTeam().getBench().size() > subLimit) {
                                            minuteDelay += injury(match.getHomeTeam(), match.getAwayTeam(), false);
                                        }
                                    } else {
                                        if (subsMade < subLimit && match.getAwayTeam().getBench().size() > subLimit) {
                                            minuteDelay += injury(match.getHomeTeam(), match.getAwayTeam(), true);
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    // The next tick waits for the match speed plus the total delay of the events
                    // posted this minute, so the clock moves only after they have had their time.
                    handler.postDelayed(runOneMinuteThread, matchSpeed + minuteDelay);
                }
            }
        }
    }

    /**
     * Announces substitutions after returning from SubsActivity
     *
     * @return time of commentating subs
     */
    public int playerSubs() {
        // Each substitution takes two commentary slots, one for the player leaving and one for the
        // player coming on. Example: two subs at 1300 ms post lines at 0, 1300, 2600 and 3900 ms
        // and return 5200, which is also kept in the delay field.
        delay = subsToAnnounce.size() * 2 * commentarySpeed;
        final String[] subOutCommentaries = {
                getResources().getString(R.string.subOutText1),
                getResources().getString(R.string.subOutText2),
                getResources().getString(R.string.subOutText3),
                getResources().getString(R.string.subOutText4),
                getResources().getString(R.string.subOutText5),
                getResources().getString(R.string.subOutText6),
                getResources().getString(R.string.subOutText7),
                getResources().getString(R.string.subOutText8),
        };
        final String[] subInCommentaries = {
                getResources().getString(R.string.subInText1),
                getResources().getString(R.string.subInText2),
                getResources().getString(R.string.subInText3),
                getResources().getString(R.string.subInText4),
                getResources().getString(R.string.subInText5),
                getResources().getString(R.string.subInText6),
                getResources().getString(R.string.subInText7),
                getResources().getString(R.string.subInText8),
        };
        for (int i = 0; i < subsToAnnounce.size(); i++) {
            final int finalI = i;
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    Random r = new Random();
                    // The guard skips the line if the list has been emptied by the time it runs.
                    if (!subsToAnnounce.isEmpty()) {
                        setCommentary(String.format(subOutCommentaries[r.nextInt(subOutCommentaries.length)], subsToAnnounce.get(finalI)[0]));
                    }
                }
            }, commentarySpeed * (i * 2));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Random r = new Random();
                    if (!subsToAnnounce.isEmpty()) {
                        setCommentary(String.format(subInCommentaries[r.nextInt(subInCommentaries.length)], subsToAnnounce.get(finalI)[1]));
                    }
                    // The incoming line of the last substitution clears the list, which lets
                    // runOneMinute go back to regular minutes.
                    if (finalI == subsToAnnounce.size() - 1) {
                        subsToAnnounce.clear();
                    }
                }
            }, commentarySpeed * (i * 2) + commentarySpeed);
        }
        return delay;
    }

    /**
     * Calculates substitution delay for one minute
     *
     * @param team team making the substitution
     * @return delay
     */
    public int substitution(Team team) {
        // Picks a random lineup slot from 1 to 10, so slot 0 is never substituted. Slots listed in
        // rivalSubbedInLineupIndexes and unavailable players are passed over.
        events = new ArrayList<>();
        List<Player> players = team.getLineup();
        boolean whoNotToSub = true;
        while (whoNotToSub) {
            int i = 1 + random.nextInt(10);
            if (!rivalSubbedInLineupIndexes.contains(i) && !players.get(i).isUnavailable()) {
                whoNotToSub = false;
                Player p = players.get(i);
                events.add(new Substitution(team, p, false, this));
            }
        }

        // run events
        int tempDelay = 0;
        // Events are posted from the end of the list down to index 1, each starting where the
        // previous one's delay ended; entry 0 is not posted by this loop. The list is the events
        // field, which objects given this activity can reach through getEvents and setEvents.
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            handler.postDelayed(e, tempDelay);
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates injury delay for one minute
     *
     * @param home whether the injured team is the user's team
     * @return delay
     */
    public int injury(Team attackingTeam, Team defendingTeam, boolean home) {
        // list of possible events
        events = new ArrayList<>();
        // Injury gets the defending team as the injured side.
        events.add(new Injury(defendingTeam, this, home));

        // run events
        int tempDelay = 0;
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            handler.postDelayed(e, tempDelay);
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates action delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int action(Team attackingTeam, Team defendingTeam, boolean home) {
        // list of possible events
        events = new ArrayList<>();
        events.add(new ActionStart(attackingTeam, defendingTeam, this));

        // run events
        int tempDelay = 0;
        // Posting or simulating happens only when the list holds more than four entries; the walk
        // starts at the second-to-last entry, so the last entry and entry 0 are left out here.
        if (events.size() > 4) {
            for (int j = events.size() - 2; j >= 1; j--) {
                MatchEvent e = events.get(j);
                if (!home) {
                    handler.postDelayed(e, tempDelay);
                } else {
                    // In simulate mode each shot-type event counts toward userShots when it
                    // belongs to the user's team and toward rivalShots otherwise.
                    e.simulate();
                    if (e instanceof ChaosInPenaltyArea || e instanceof DistanceShot || e instanceof HeaderShot
                            || e instanceof HeelShot || e instanceof HighShot || e instanceof LowShot || e instanceof OneOnOne
                            || e instanceof TechnicalShot) {
                        if (e.getTeam() == ud.getChosenTeam()) {
                            userShots++;
                        } else {
                            rivalShots++;
                        }
                    }
                }
                tempDelay += e.getDelay();
            }
        }
        return tempDelay;
    }

    /**
     * Calculates yellow card delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int yellowCard(Team homeTeam, Team awayTeam, boolean home) {
        events = new ArrayList<>();
        events.add(new YellowCard(homeTeam, this));

        // run events
        int tempDelay = 0;
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            if (!home) {
                handler.postDelayed(e, tempDelay);
            } else {
                e.simulate();
            }
            // Here homeTeam is simply the booked side. A SecondYellowCard in the list counts as a
            // dismissal for it, which feeds the four-red-card gate in runOneMinute.
            if (e instanceof SecondYellowCard) {
                if (homeTeam == match.getHomeTeam()) {
                    homeRedCards++;
                } else if (homeTeam == match.getAwayTeam()) {
                    awayRedCards++;
                }
            }
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates red card delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int redCard(Team homeTeam, Team awayTeam, boolean home) {
        events = new ArrayList<>();
        events.add(new RedCard(homeTeam, this));

        // run events
        int tempDelay = 0;
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            if (!home) {
                handler.postDelayed(e, tempDelay);
            } else {
                e.simulate();
            }
            // Each RedCard in the list adds a dismissal for the booked side, with the same effect
            // on the four-red-card gate as a second yellow.
            if (e instanceof RedCard) {
                if (homeTeam == match.getHomeTeam()) {
                    homeRedCards++;
                } else if (homeTeam == match.getAwayTeam()) {
                    awayRedCards++;
                }
            }
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates penalty kick delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int penaltyKick(Team attackingTeam, Team defendingTeam, boolean home) {
        events = new ArrayList<>();
        SeverityOfBallLoss severityOfBallLoss;
        DensityInPenaltyArea densityInPenaltyArea;
        // Any gameplay other than ultra offensive, offensive and normal, such as defensive, falls
        // to the mildest pair of ball-loss severity and penalty-area density.
        if (attackingTeam.getTactics().getGameplay() == Gameplay.ULTRA_OFFENSIVE) {
            severityOfBallLoss = SeverityOfBallLoss.SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.HIGH;
        } else if (attackingTeam.getTactics().getGameplay() == Gameplay.OFFENSIVE) {
            severityOfBallLoss = SeverityOfBallLoss.QUITE_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.QUITE_HIGH;
        } else if (attackingTeam.getTactics().getGameplay() == Gameplay.NORMAL) {
            severityOfBallLoss = SeverityOfBallLoss.NOT_VERY_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.NOT_VERY_HIGH;
        } else {
            severityOfBallLoss = SeverityOfBallLoss.NOT_SEVERE;
            densityInPenaltyArea = DensityInPenaltyArea.NOT_HIGH;
        }
        events.add(new PenaltyKick(attackingTeam, defendingTeam, this, severityOfBallLoss, densityInPenaltyArea,
                ActionType.NORMAL_ACTION));

        // run events
        int tempDelay = 0;
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            if (!home) {
                handler.postDelayed(e, tempDelay);
            } else {
                e.simulate();
            }
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates close free kick delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int closeFreeKick(Team attackingTeam, Team defendingTeam, boolean home) {
        events = new ArrayList<>();
        events.add(new CloseFreeKick(attackingTeam, defendingTeam, this));

        // run events
        int tempDelay = 0;
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            if (!home) {
                handler.postDelayed(e, tempDelay);
            } else {
                e.simulate();
            }
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates far free kick delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int farFreeKick(Team attackingTeam, Team defendingTeam, boolean home) {
        events = new ArrayList<>();
        events.add(new FarFreeKick(attackingTeam, defendingTeam, this));

        // run events
        int tempDelay = 0;
        // In simulate mode the events run at once and their delays are still summed, so callers
        // get the same total either way.
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            if (!home) {
                handler.postDelayed(e, tempDelay);
            } else {
                e.simulate();
            }
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Calculates corner kick delay for one minute
     *
     * @param home true to simulate events at once instead of posting them
     * @return delay
     */
    public int cornerKick(Team attackingTeam, Team defendingTeam, boolean home) {
        events = new ArrayList<>();
        events.add(new CornerKick(attackingTeam, defendingTeam, this));

        // run events
        int tempDelay = 0;
        for (int j = events.size() - 1; j >= 1; j--) {
            MatchEvent e = events.get(j);
            if (!home) {
                handler.postDelayed(e, tempDelay);
            } else {
                e.simulate();
            }
            tempDelay += e.getDelay();
        }
        return tempDelay;
    }

    /**
     * Gets random match event from array based on probabilities
     *
     * @param possibilities given probabilities
     * @return number of the event, or -1 if none was chosen
     */
    byte getRandomEvent(float[] possibilities) {
        // Walks the running sum of the chances until it passes one uniform draw in [0, 1).
        // Example: chances 0.3, 0.3, 0.1 and a draw of 0.45 return 1, because 0.3 is not above
        // 0.45 but 0.6 is.
        float rand = random.nextFloat();
        float temp = 0f;
        for (byte i = 0; i < possibilities.length; i++) {
            temp += possibilities[i];
            if (temp > rand) {
                return i;
            }
        }
        return -1;
    }

    void stopSounds() {
        // Each player is paused if playing and then released; null players, such as a goal sound
        // that was never created, are skipped.
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                mediaPlayer.release();
            }
            if (mediaPlayer2 != null) {
                if (mediaPlayer2.isPlaying()) {
                    mediaPlayer2.pause();
                }
                mediaPlayer2.release();
            }
            if (mediaPlayer3 != null) {
                if (mediaPlayer3.isPlaying()) {
                    mediaPlayer3.pause();
                }
                mediaPlayer3.release();
            }
            if (mediaPlayer4 != null) {
                if (mediaPlayer4.isPlaying()) {
                    mediaPlayer4.pause();
                }
                mediaPlayer4.release();
            }
        } catch (IllegalStateException e) {

        }
    }

    /**
     * Shows a loading dialog that cannot be cancelled while doInBackground opens the full-time
     * speech screen and calls finish(), so all of finish()'s bookkeeping runs there; onPostExecute
     * dismisses the dialog.
     */
    public class ProgressTask extends AsyncTask<String, Void, Boolean> {

        private MatchActivity activity;
        private Dialog dialog;

        public ProgressTask(MatchActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity);
        }

        @Override
        protected void onPreExecute() {
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_loading);
            dialog.setCancelable(false);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.loadingTV))
                    .setText(R.string.loading);
            dialog.show();
        }

        @Override
        protected void onPostExecute(final Boolean success) {

            try {
                dialog.dismiss();
                // Any exception while dismissing is ignored.
                dialog = null;

            } catch (Exception e) {
            }
        }

        @Override
        protected Boolean doInBackground(final String... args) {
            try {
                // These two extras mark the full-time visit, the mirror of the half-time intent
                // built in runOneMinute.
                Intent intent = new Intent(MatchActivity.this, MotivationalSpeechActivity.class);
                intent.putExtra("halfTime", false);
                intent.putExtra("fullTime", true);
                startActivity(intent);
                finish();
                return true;
            } catch (Exception e) {
                Log.e("tag", "error", e);
                return false;
            }
        }
    }

    @Override
    public void finish() {
        // Pending ticks, events and commentary are cancelled first, so nothing posted earlier
        // changes the match while results are written back.
        handler.removeCallbacksAndMessages(null);
        stopSounds();

        // changing trust
        int[] changes = match.changeTrustAfterMatch(ud);
        ud.getChairman().changeConfidence(changes[0]);
        ud.getSupporters().changeConfidence(changes[1]);

        // display message about game over
        if (ud.getChairman().getConfidence() < 5) {
            // A chairman confidence below 5 ends the game: a game-over message goes to the inbox
            // and the flag is set, and the rest of finish still runs.
            ud.getInbox().addMessage(MessageHelper.buildGameOverMessage(ud.getTime().getCurrentDateString(), false));
            ud.setGameOver(true);
        }

        // ratings and stats
        if (match.getCompetition() != null) {
            // Each rating entry, starters and substitutes alike, adds this match's rating and one
            // appearance to the competition stats.
            for (PlayerRating pR : playerRatings) {
                match.getCompetition().addRating(pR.getPlayer(), pR.getRating());
                match.getCompetition().addToStats(pR.getPlayer(), null, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
            }

            // clean sheets
            if (match.getHomeGoals() == 0) {
                // Clean sheets go to slot 0 of the starting lineup of the side that conceded
                // nothing: no home goals credits the away starter, no away goals the home one.
                match.getCompetition().addToStats(awayStartingLineup.get(0), MatchEventType.CLEAN_SHEET, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
            }
            if (match.getAwayGoals() == 0) {
                match.getCompetition().addToStats(homeStartingLineup.get(0), MatchEventType.CLEAN_SHEET, 1, ud.getCurrentHistory(), ud.getChosenTeam(), ud.getTransfers());
            }

            // save ranking
            if (match.getCompetition().getCompetitionType() == CompetitionType.CHAMPIONS_CUP ||
                    match.getCompetition().getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
                match.changeRankingPoints();
            }
        }

        // set match stats
        int goals;
        int maxGoals = 0;
        // Finds the most open-play and penalty goals scored by any single player of the user's
        // team; own goals do not count. Example: two players scoring two and one give 2.
        for (Player p : ud.getChosenTeam().getPlayers()) {
            goals = 0;
            for (MatchReportEvent e : report.getEvents()) {
                if (e.getPlayer() == p
                        && (e.getType() == MatchEventType.GOAL || e.getType() == MatchEventType.PENALTY_GOAL)) {
                    goals++;
                }
            }
            if (goals > maxGoals) {
                maxGoals = goals;
            }
        }

        // achievements
        AchievementHelper.setAchievementResult(10, maxGoals, this);
        AchievementHelper.setAchievementResult(17, maxGoals, this);
        AchievementHelper.setAchievementResult(27, maxGoals, this);

        CompetitionType competitionType = null;
        if (match.getCompetition() != null) {
            competitionType = match.getCompetition().getCompetitionType();
        }

        // for home team after match
        for (Player p : match.getHomeTeam().getPlayers()) {

            // check fatigue, injuries and suspensions
            p.setCondition((byte) 100);

            // Suspensions change only after competition matches: the user's side has its
            // suspension lowered through lowerSuspension, while the other side's is cleared
            // outright.
            if (p.isSuspended(competitionType) && match.getCompetition() != null) {
                if (home) {
                    p.lowerSuspension(competitionType);
                } else {
                    p.setSuspension(null);
                }
            }
            // Everyone, including players sent off or substituted, is made available again after
            // being restored to full condition.
            p.setUnavailable(false);

            // set selection
            p.setSelection((byte) -1);
            // Selection comes from the pre-match copies: lineup slots 0 to 10 as they are, bench
            // index plus 11, and anyone else -1. Example: third on the bench, index 2, gets 13.
            if (homeStartingLineup.indexOf(p) > -1) {
                p.setSelection((byte) homeStartingLineup.indexOf(p));
            }
            if (homeStartingBench.indexOf(p) > -1) {
                p.setSelection((byte) (homeStartingBench.indexOf(p) + 11));
            }
        }

        // for away team after match
        for (Player p : match.getAwayTeam().getPlayers()) {

            // check fatigue, injuries and suspensions
            p.setCondition((byte) 100);

            if (p.isSuspended(competitionType) && match.getCompetition() != null) {
                if (home) {
                    p.setSuspension(null);
                } else {
                    p.lowerSuspension(competitionType);
                }
            }
            p.setUnavailable(false);

            // set selection
            p.setSelection((byte) -1);
            if (awayStartingLineup.indexOf(p) > -1) {
                p.setSelection((byte) awayStartingLineup.indexOf(p));
            }
            if (awayStartingBench.indexOf(p) > -1) {
                p.setSelection((byte) (awayStartingBench.indexOf(p) + 11));
            }
        }

        ud.updateAchievements(this);
        // The squad copies are released; nothing later in this method reads them.
        homeStartingBench = null;
        homeStartingLineup = null;
        awayStartingBench = null;
        awayStartingLineup = null;
        // The game day advances only after all match data above has been written.
        ud.nextDay(MatchActivity.this);
        super.finish();
    }

    /**
     * Gets average rating of given player in current competitions
     *
     * @param p        given player
     * @param matchNum number to divide total rating by (to obtain average)
     * @return rating
     */
    private float getOverallRating(Player p, int matchNum) {
        // Weighted average over current competitions: each competition's rating times its
        // appearance count, summed and divided by matchNum. Example: 7.0 over 3 matches and 6.0
        // over 1 with matchNum 4 gives 6.75.
        float rating = 0;

        for (Competition c : ud.getCompetitions().getCurrentCompetitions().values()) {
            rating += c.getRatingForPlayer(p) * c.getStatsForPlayer(p, ud.getChosenTeam(), null);
        }
        return rating / matchNum;
    }

    /**
     * Gets number of matches of given player in current competitions
     *
     * @return matches
     */
    private int getNumberOfMatches(Player p) {
        // Sums appearances over current competitions. Used as matchNum, a zero total makes the
        // float division in getOverallRating give NaN when the rating sum is also 0.
        int matches = 0;
        for (Competition c : ud.getCompetitions().getCurrentCompetitions().values()) {
            matches += c.getStatsForPlayer(p, ud.getChosenTeam(), null);
        }
        return matches;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
        // onPause clears the background drawable's callback, and setting the resource here gives
        // the layout its background again.
        LinearLayout ll = (LinearLayout) findViewById(R.id.mainLayout);
        ll.setBackgroundResource(R.drawable.main_background);
        // Non-null only after the subs button opened SubsActivity; the old lineup is compared with
        // the current one.
        if (lineupBeforeSubs != null) {
            List<Player> currentLineup = ud.getChosenTeam().getLineup();
            int j = 0;
            for (Player p : lineupBeforeSubs) {
                // Players who left are marked unavailable and queued with an empty incoming name.
                if (!currentLineup.contains(p)) {
                    subsToAnnounce.add(new String[]{p.getName(), ""});
                    p.setUnavailable(true);
                }
            }
            for (Player p : currentLineup) {
                // Incoming players, in lineup order, fill the empty names in the order the
                // outgoing players were found, and each gets a 5.0 rating entry. Example: A and B
                // out, X and Y in gives pairs [A, X] and [B, Y].
                if (!lineupBeforeSubs.contains(p)) {
                    addPlayerRating(new PlayerRating(p, 5f));
                    subsToAnnounce.get(j)[1] = p.getName();
                    j++;
                }
            }
            // subsMade grows by the number of newcomers. The subs button is then disabled in every
            // case and reopens only when the game is paused again or a break arrives.
            subsMade += j;
            if (subsMade >= subLimit) {
                subsButton.setEnabled(false);
                subsButton.setImageResource(R.drawable.match_subs_disabled);
            }
            lineupBeforeSubs = null;
            subsButton.setEnabled(false);
            subsButton.setImageResource(R.drawable.match_subs_disabled);
        }

        // Back from the half-time speech: restarts the crowd, the tick chain and the in-play
        // button states, and puts the play/pause listener back in place of the speech launcher.
        if (afterMotivationalSpeech) {
            afterMotivationalSpeech = false;
            try {
                if (sound) {
                    mediaPlayer.start();
                    mediaPlayer2.start();
                    mediaPlayer3.start();
                }
            } catch (IllegalStateException e) {

            }
            pause = false;
            handler.removeCallbacks(runOneMinuteThread);
            handler.postDelayed(runOneMinuteThread, matchSpeed);
            actionButton.setImageResource(R.drawable.match_pause);
            subsButton.setEnabled(false);
            subsButton.setImageResource(R.drawable.match_subs_disabled);
            tacticsButton.setEnabled(false);
            tacticsButton.setImageResource(R.drawable.match_tactics_disabled);
            initActionButton();
        }
    }

    public int getMatchSpeed() {
        return matchSpeed;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isGoalSounds() {
        return goalSounds;
    }

    public void setGoalSounds(boolean goalSounds) {
        this.goalSounds = goalSounds;
    }

    public TextView getTimeTV() {
        return timeTV;
    }

    public void setTimeTV(TextView timeTV) {
        this.timeTV = timeTV;
    }

    public void setMatchSpeed(int matchSpeed) {
        this.matchSpeed = matchSpeed;
    }

    public int getCommentarySpeed() {
        return commentarySpeed;
    }

    public void setCommentarySpeed(int commentarySpeed) {
        this.commentarySpeed = commentarySpeed;
    }

    /**
     * Holds the announcement time of the latest playerSubs call.
     */
    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    /**
     * Every event-scheduling method assigns a new list to this field, so a list fetched earlier
     * stops being the current one.
     */
    public List<MatchEvent> getEvents() {
        return events;
    }

    public void setEvents(List<MatchEvent> events) {
        this.events = events;
    }

    public TextView getCommentaryTV() {
        return commentaryTV;
    }

    public void setCommentaryTV(TextView commentaryTV) {
        this.commentaryTV = commentaryTV;
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Callbacks already posted stay on the old handler; finish() cancels only those on the handler
     * held at that moment.
     */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public MatchReport getReport() {
        return report;
    }

    public void setReport(MatchReport report) {
        this.report = report;
    }

    public ImageView getSubs() {
        return subsButton;
    }

    public void setSubs(ImageView subsButton) {
        this.subsButton = subsButton;
    }

    public ImageView getTactics() {
        return tacticsButton;
    }

    public void setTactics(ImageView tacticsButton) {
        this.tacticsButton = tacticsButton;
    }

    public ImageView getActionButton() {
        return actionButton;
    }

    public void setActionButton(ImageView actionButton) {
        this.actionButton = actionButton;
    }

    public boolean isSound() {
        return sound;
    }

    public void setSound(boolean sound) {
        this.sound = sound;
    }

    public boolean isPause() {
        return pause;
    }

    /**
     * runOneMinute reads this flag at each tick; setting it true ends the tick chain at the next
     * tick.
     */
    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public List<Player> getLineupBeforeSubs() {
        return lineupBeforeSubs;
    }

    public void setLineupBeforeSubs(List<Player> lineupBeforeSubs) {
        this.lineupBeforeSubs = lineupBeforeSubs;
    }

    public int getSubLimit() {
        return subLimit;
    }

    public void setSubLimit(int subLimit) {
        this.subLimit = subLimit;
    }

    public byte getSubsMade() {
        return subsMade;
    }

    public void setSubsMade(byte subsMade) {
        this.subsMade = subsMade;
    }

    public byte getSubsMadeByRival() {
        return subsMadeByRival;
    }

    public void setSubsMadeByRival(byte subsMadeByRival) {
        this.subsMadeByRival = subsMadeByRival;
    }

    public List<String[]> getSubsToAnnounce() {
        return subsToAnnounce;
    }

    public void setSubsToAnnounce(List<String[]> subsToAnnounce) {
        this.subsToAnnounce = subsToAnnounce;
    }

    /**
     * Public so other classes can add slots; substitution() does not pick any lineup slot listed
     * here.
     */
    public List<Integer> rivalSubbedInLineupIndexes = new ArrayList<>();

    @Override
    public void onBackPressed() {
        // Quitting asks for confirmation; confirming records a 3:0 defeat for the user's team and
        // then runs the normal finish() bookkeeping with that score.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_are_you_sure);
        ((TextView) dialog.findViewById(R.id.content)).setText(R.string.quitMatch);
        ((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
                if (home) {
                    match.setHomeGoals((byte) 0);
                    match.setAwayGoals((byte) 3);
                } else {
                    match.setHomeGoals((byte) 3);
                    match.setAwayGoals((byte) 0);
                }
                pause = true;
                finish();
            }

        });
        ((Button) dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.dismiss();
            }

        });
        dialog.show();
    }

    void initAds() {
        // Loaded only once; if the ad fails to load, its view is set to GONE so it takes no space
        // in the layout.
        if (mAdView == null) {
            mAdView = (AdView) findViewById(R.id.adView);
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int error) {
                    mAdView.setVisibility(View.GONE);
                }
            });
            mAdView.loadAd(new AdRequest.Builder().
                      addTestDevice("YOUR_TEST_DEVICE_ID").
                      build());

        }
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Clearing the callback means the background drawable no longer holds a reference to the
        // layout while the activity is paused.
        LinearLayout mainBackground = ((LinearLayout) findViewById(R.id.mainLayout));
        if (mainBackground.getBackground() != null) {
            mainBackground.getBackground().setCallback(null);
        }
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    public void setCommentary(String commentary) {
        commentaryTV.setText(commentary);
        // Empty text blanks the on-screen line but is not recorded, and a line equal to the newest
        // record is not stored twice.
        if (!commentary.equals("")) {
            if (commentaryRecords.isEmpty() || !commentary.equals(commentaryRecords.get(0).getCommentary())) {
                // Records go to the front with the current clock minute, so the list is newest
                // first.
                commentaryRecords.add(0, new CommentaryRecord(time, commentary));
                // If the commentary page is open it refreshes at once; otherwise its tab button is
                // unlocked.
                if (viewFlipper.getDisplayedChild() == 2) {
                    showCommentaryRecords();
                } else {
                    commentaryButton.setEnabled(true);
                    commentaryButton.setImageResource(R.drawable.bubble_mic);
                }
            }
        }
    }

    void changeLiveResults() {
        // Called once per normal clock minute, never for added minutes. Because goal minutes are
        // sorted and unique, comparing the first entry with the clock is enough, and a revealed
        // goal is removed so the next one moves to the front. Example: home goals [12, 67] show 1
        // at minute 12 and 2 at minute 67.
        for (LiveMatch lR : todayMatches) {
            if (!lR.getHomeGoals().isEmpty()) {
                if (lR.getHomeGoals().get(0) == time) {
                    lR.setCurrentHomeGoals(lR.getCurrentHomeGoals() + 1);
                    lR.getHomeGoals().remove(0);
                }
            }
            if (!lR.getAwayGoals().isEmpty()) {
                if (lR.getAwayGoals().get(0) == time) {
                    lR.setCurrentAwayGoals(lR.getCurrentAwayGoals() + 1);
                    lR.getAwayGoals().remove(0);
                }
            }
        }
        // The page refreshes only while it is on show; the live results button rebuilds it when
        // opened.
        if (viewFlipper.getDisplayedChild() == 3) {
            showLiveResults();
        }
    }
}
