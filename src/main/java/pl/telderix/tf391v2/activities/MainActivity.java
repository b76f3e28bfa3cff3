package pl.telderix.tf391v2.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import org.apache.commons.io.IOUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Random;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.dialogs.BusinessmanDialog;
import pl.telderix.tf391v2.dialogs.InterviewDialog;
import pl.telderix.tf391v2.dialogs.SelectCompetitionDialog;
import pl.telderix.tf391v2.enums.CompetitionDetailedType;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.fragments.AdFragment;
import pl.telderix.tf391v2.fragments.ArrangeFriendlyFragment;
import pl.telderix.tf391v2.fragments.BalanceFragment;
import pl.telderix.tf391v2.fragments.BankFragment;
import pl.telderix.tf391v2.fragments.CalendarFragment;
import pl.telderix.tf391v2.fragments.ClubStaffFragment;
import pl.telderix.tf391v2.fragments.CompetitionsFragment;
import pl.telderix.tf391v2.fragments.ConfidenceFragment;
import pl.telderix.tf391v2.fragments.DressingRoomFragment;
import pl.telderix.tf391v2.fragments.EmployeeInfoFragment;
import pl.telderix.tf391v2.fragments.FriendliesFragment;
import pl.telderix.tf391v2.fragments.HallOfTrophiesFragment;
import pl.telderix.tf391v2.fragments.HistoryDetailsFragment;
import pl.telderix.tf391v2.fragments.HistoryFragment;
import pl.telderix.tf391v2.fragments.InboxFragment;
import pl.telderix.tf391v2.fragments.JobOfferFragment;
import pl.telderix.tf391v2.fragments.JobsFragment;
import pl.telderix.tf391v2.fragments.MenuCompetitionsFragment;
import pl.telderix.tf391v2.fragments.MenuFragment;
import pl.telderix.tf391v2.fragments.MenuOfficeFragment;
import pl.telderix.tf391v2.fragments.MenuTeamFragment;
import pl.telderix.tf391v2.fragments.MotivationalSpeechFragment;
import pl.telderix.tf391v2.fragments.OpponentSquadFragment;
import pl.telderix.tf391v2.fragments.OpponentsFragment;
import pl.telderix.tf391v2.fragments.ProfileFragment;
import pl.telderix.tf391v2.fragments.RankingsFragment;
import pl.telderix.tf391v2.fragments.ScoutDetailsFragment;
import pl.telderix.tf391v2.fragments.ScoutingFragment;
import pl.telderix.tf391v2.fragments.SponsorshipsFragment;
import pl.telderix.tf391v2.fragments.SquadFragment;
import pl.telderix.tf391v2.fragments.StadiumFragment;
import pl.telderix.tf391v2.fragments.SupportersFragment;
import pl.telderix.tf391v2.fragments.TacticsFragment;
import pl.telderix.tf391v2.fragments.TrainingFragment;
import pl.telderix.tf391v2.fragments.TransfersFragment;
import pl.telderix.tf391v2.fragments.YouthFragment;
import pl.telderix.tf391v2.fragments.YouthTeamFragment;
import pl.telderix.tf391v2.helpers.AchievementHelper;
import pl.telderix.tf391v2.listeners.ISelectCompetitionDialog;
import pl.telderix.tf391v2.objects.AI;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.CompetitionHelper;
import pl.telderix.tf391v2.objects.Employee;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.History;
import pl.telderix.tf391v2.objects.InterviewQuestion;
import pl.telderix.tf391v2.objects.JobOffer;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Media;
import pl.telderix.tf391v2.objects.Message;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.UserDataSerializable;

/**
 * The hub of a running game. The upper part shows one panel (inbox, calendar, confidence or
 * profile), the lower part the menu tiles in R.id.container, and every other screen opens over
 * both in R.id.screen. Menus and screens go on the back stack, so Back returns step by step.
 */
public class MainActivity extends FragmentActivity implements MenuFragment.OnMenuButtonClickedListener,
        MotivationalSpeechFragment.OnButtonClickedListener, ISelectCompetitionDialog {

    UserData ud;
    AdView adView;
    RewardedVideoAd rewardedVideoAd;
    long businessmanReward;
    static final String AD_UNIT_ID = "YOUR_AD_UNIT_ID";
    int shownPanel = R.id.hubInboxButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Most fragments here take constructor arguments and cannot be re-created by the system,
        // so a re-created hub starts from its first screen.
        super.onCreate(null);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_main);
        ud = (UserData) getApplication();

        // LoadGameActivity reports a failed load with false, and NewGameActivity a failed
        // generation; there is no game to show then.
        if (!getIntent().getBooleanExtra("loaded", true)) {
            finish();
            return;
        }

        initViews();
        initAds();
    }

    void initViews() {
        View.OnClickListener panelListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shownPanel = v.getId();
                showPanel();
            }
        };
        findViewById(R.id.hubInboxButton).setOnClickListener(panelListener);
        findViewById(R.id.hubCalendarButton).setOnClickListener(panelListener);
        findViewById(R.id.hubConfidenceButton).setOnClickListener(panelListener);
        findViewById(R.id.hubProfileButton).setOnClickListener(panelListener);

        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, new MenuFragment())
                .add(R.id.adContainer, new AdFragment())
                .commit();

        // The screen layer covers the hub only while it holds a fragment.
        getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                boolean screenShown = getSupportFragmentManager().findFragmentById(R.id.screen) != null;
                findViewById(R.id.screen).setVisibility(screenShown ? View.VISIBLE : View.GONE);
            }
        });
    }

    void initAds() {
        adView = (AdView) findViewById(R.id.adView);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int error) {
                adView.setVisibility(View.GONE);
            }
        });
        adView.loadAd(new AdRequest.Builder().build());

        // The businessman's video: his tile is enabled while one is loaded, and watching it to the
        // end pays the reward he offered.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                setAdEnabled(true);
            }

            @Override
            public void onRewarded(RewardItem reward) {
                ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), businessmanReward, "businessmanReward"));
                ud.getExtras().set(0, true);
            }

            @Override
            public void onRewardedVideoAdClosed() {
                setAdEnabled(false);
                rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
            }
        });
        rewardedVideoAd.loadAd(AD_UNIT_ID, new AdRequest.Builder().build());
    }

    void setAdEnabled(boolean loaded) {
        Fragment menu = getSupportFragmentManager().findFragmentById(R.id.container);
        if (menu instanceof MenuOfficeFragment) {
            ((MenuOfficeFragment) menu).setAdEnabled(loaded);
        }
    }

    // Navigation

    void showMenu(Fragment menu) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, menu).addToBackStack(null).commit();
    }

    void showScreen(Fragment screen) {
        getSupportFragmentManager().beginTransaction().replace(R.id.screen, screen).addToBackStack(null).commit();
    }

    void clearBackStack() {
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    void showPanel() {
        Fragment panel;
        if (shownPanel == R.id.hubCalendarButton) {
            panel = new CalendarFragment();
        } else if (shownPanel == R.id.hubConfidenceButton) {
            panel = new ConfidenceFragment();
        } else if (shownPanel == R.id.hubProfileButton) {
            panel = new ProfileFragment();
        } else {
            panel = new InboxFragment();
        }
        // The panel is rebuilt on every resume, so a state lost after onSaveInstanceState costs nothing.
        getSupportFragmentManager().beginTransaction().replace(R.id.panelContainer, panel).commitAllowingStateLoss();
    }

    /**
     * Shows the current date, team and next match, the unread count and a fresh copy of the panel,
     * since a day change or a match alters all of them.
     */
    void refreshHub() {
        ((TextView) findViewById(R.id.hubTeamName)).setText(ud.getChosenTeam().getName());
        ((TextView) findViewById(R.id.hubDate)).setText(ud.getTime().getCurrentDateString());
        ((TextView) findViewById(R.id.hubNextMatch)).setText(ud.getCompetitions().getNextMatchString(ud.getChosenTeam(), ud.getFriendlies(), this));
        updateNumberOfUnreadMessages();
        showPanel();
    }

    public void updateNumberOfUnreadMessages() {
        int unread = 0;
        for (Message m : ud.getInbox().getMessages()) {
            if (!m.isRead()) {
                unread++;
            }
        }
        ((Button) findViewById(R.id.hubInboxButton)).setText(String.format(getString(R.string.hub_inbox), unread));
    }

    /**
     * Opens the screen a message button names; the key is also the button's label resource.
     */
    public void goToFragment(String key) {
        if (key.equals("transfers")) {
            showScreen(new TransfersFragment(1));
        } else if (key.equals("sponsorshipOffers")) {
            showScreen(new SponsorshipsFragment(1));
        } else if (key.equals("jobOffers")) {
            showScreen(new JobsFragment(true));
        } else if (key.equals("friendlyOffers")) {
            showScreen(new FriendliesFragment(1));
        } else if (key.equals("scouting")) {
            showScreen(new ScoutingFragment());
        } else if (key.equals("locker_room")) {
            showScreen(new DressingRoomFragment());
        }
    }

    /**
     * Tile ids of the four menus and the match-day squad's proceed button. Ids of unused
     * competition tiles are ignored.
     */
    @Override
    public void onMenuButtonClicked(int tileButtonId) {
        switch (tileButtonId) {
            // Main menu
            case R.id.button_menu_team:
                showMenu(new MenuTeamFragment());
                break;
            case R.id.button_menu_office:
                showMenu(new MenuOfficeFragment(rewardedVideoAd.isLoaded()));
                break;
            case R.id.button_menu_competitions:
                showMenu(new MenuCompetitionsFragment());
                break;
            case R.id.button_menu_save_game:
                startActivityForResult(new Intent(this, SaveGameActivity.class), REQUEST_SAVE);
                break;
            case R.id.button_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            case R.id.button_menu_continue:
                continueGame();
                break;
            // Team menu
            case R.id.button_squad:
                showScreen(new SquadFragment(false));
                break;
            case R.id.button_tactics:
                showScreen(new TacticsFragment());
                break;
            case R.id.button_training:
                showScreen(new TrainingFragment());
                break;
            case R.id.button_youth:
                showScreen(new YouthFragment());
                break;
            case R.id.button_scouting:
                showScreen(new ScoutingFragment());
                break;
            case R.id.button_transfers:
                showScreen(new TransfersFragment(-1));
                break;
            case R.id.button_friendlies:
                showScreen(new FriendliesFragment(-1));
                break;
            case R.id.button_dressing_room:
                showScreen(new DressingRoomFragment());
                break;
            case R.id.button_opponents:
                showScreen(new OpponentsFragment());
                break;
            // Office menu
            case R.id.button_sponsorships:
                showScreen(new SponsorshipsFragment(-1));
                break;
            case R.id.button_jobs:
                showScreen(new JobsFragment(false));
                break;
            case R.id.button_club_staff:
                showScreen(new ClubStaffFragment());
                break;
            case R.id.button_supporters:
                showScreen(new SupportersFragment());
                break;
            case R.id.button_stadium:
                showScreen(new StadiumFragment());
                break;
            case R.id.button_balance:
                showScreen(new BalanceFragment());
                break;
            case R.id.button_bank:
                showScreen(new BankFragment());
                break;
            case R.id.button_businessman:
                showBusinessman();
                break;
            // Competitions menu: divisions open on their table, the rest on fixtures
            case R.id.button_champions_cup:
                showCompetitions(CompetitionDetailedType.CHAMPIONS_CUP, false);
                break;
            case R.id.button_federation_cup:
                showCompetitions(CompetitionDetailedType.FEDERATION_CUP, false);
                break;
            case R.id.button_community_cup:
                showCompetitions(CompetitionDetailedType.COMMUNITY_CUP, false);
                break;
            case R.id.button_super_cup_continental:
                showCompetitions(CompetitionDetailedType.SUPER_CUP_CONTINENTAL, false);
                break;
            case R.id.button_world_cup:
                showCompetitions(CompetitionDetailedType.WORLD_CUP, false);
                break;
            case R.id.button_national_cup:
                showCompetitions(CompetitionDetailedType.NATIONAL_CUP, false);
                break;
            case R.id.button_super_cup_domestic:
                showCompetitions(CompetitionDetailedType.SUPER_CUP_DOMESTIC, false);
                break;
            case R.id.button_playoffs:
                showCompetitions(CompetitionDetailedType.PLAYOFF, false);
                break;
            case R.id.button_first_division:
                showCompetitions(CompetitionDetailedType.FIRST_DIVISION, true);
                break;
            case R.id.button_second_division:
                showCompetitions(CompetitionDetailedType.SECOND_DIVISION, true);
                break;
            case R.id.button_third_division:
                showCompetitions(CompetitionDetailedType.THIRD_DIVISION, true);
                break;
            case R.id.button_fourth_division:
                showCompetitions(CompetitionDetailedType.FOURTH_DIVISION, true);
                break;
            case R.id.button_fifth_division:
                showCompetitions(CompetitionDetailedType.FIFTH_DIVISION, true);
                break;
            case R.id.button_sixth_division:
                showCompetitions(CompetitionDetailedType.SIXTH_DIVISION, true);
                break;
            case R.id.button_seventh_division:
                showCompetitions(CompetitionDetailedType.SEVENTH_DIVISION, true);
                break;
            case R.id.button_other_competitions:
                new SelectCompetitionDialog(this, CompetitionHelper.getOtherCountriesCompetition(ud.getCompetitions(),
                        ud.getChosenTeam().getCountry().getCode()), this).show();
                break;
            case R.id.button_history:
                showScreen(new HistoryFragment());
                break;
            case R.id.button_rankings:
                showScreen(new RankingsFragment());
                break;
            case R.id.button_achievements:
                startActivity(new Intent(this, AchievementsActivity.class));
                break;
            // Match day: the squad is valid, the team talk comes next and reads the current match.
            case R.id.button_proceed_to_motivational_speech:
                ud.setCurrentMatch(ud.getTodayPlayerMatch());
                showScreen(new MotivationalSpeechFragment(false, false));
                break;
            default:
                break;
        }
    }

    void showCompetitions(CompetitionDetailedType type, boolean leagueTables) {
        showScreen(new CompetitionsFragment(CompetitionHelper.getCompetitionByTypeAndCountry(ud.getCompetitions(), type,
                ud.getChosenTeam().getCountry()), leagueTables));
    }

    /**
     * The dialog never closes itself. Leagues open on their table.
     */
    @Override
    public void onCompetitionSelected(String competition, SelectCompetitionDialog dialog) {
        dialog.dismiss();
        List<Competition> competitions = CompetitionHelper.getCompetitionByCode(ud.getCompetitions(), competition);
        showScreen(new CompetitionsFragment(competitions, competitions.get(0).getCompetitionType() == CompetitionType.LEAGUE));
    }

    @Override
    public void onOpponentSelected(Team opponent) {
        showScreen(new OpponentSquadFragment(opponent));
    }

    @Override
    public void onScoutSelected(Scout scout) {
        showScreen(new ScoutDetailsFragment(scout));
    }

    @Override
    public void onEmployeeSelected(Employee employee, boolean select) {
        showScreen(new EmployeeInfoFragment(employee, select));
    }

    @Override
    public void onJobOfferSelected(JobOffer jobOffer, boolean select) {
        showScreen(new JobOfferFragment(jobOffer, select));
    }

    @Override
    public void onHistorySelected(History history, boolean select) {
        showScreen(new HistoryDetailsFragment(history, select));
    }

    @Override
    public void onYouthTeamSelected(String teamId) {
        showScreen(new YouthTeamFragment(teamId));
    }

    @Override
    public void onArrangeFriendlyClicked() {
        showScreen(new ArrangeFriendlyFragment());
    }

    @Override
    public void onHallOfTrophiesClicked() {
        showScreen(new HallOfTrophiesFragment());
    }

    /**
     * The whole club is rebuilt for the new team in the background; the hub then starts again
     * from the main menu.
     */
    @Override
    public void agreeJobOffer(JobOffer jobOffer, boolean select) {
        clearBackStack();
        new JobChangeTask(jobOffer).execute();
    }

    // Match day

    @Override
    public void onProceedToMatchButtonClicked() {
        clearBackStack();
        // The rival's line-up is picked as for every other match of the day.
        Match match = ud.getCurrentMatch();
        AI.selectStartingLineup(match.getHomeTeam() == ud.getChosenTeam() ? match.getAwayTeam() : match.getHomeTeam(),
                match.getCompetition() != null ? match.getCompetition().getCompetitionType() : null);
        startActivity(new Intent(this, MatchActivity.class));
    }

    @Override
    public void onContinueMatchButtonClicked() {
        clearBackStack();
    }

    @Override
    public void onContinueGameButtonClicked() {
        clearBackStack();
    }

    // Continue

    /**
     * After game over the career ends here. On the chosen team's match day the squad screen
     * opens; on other days time moves on.
     */
    void continueGame() {
        if (ud.isGameOver()) {
            showAlert(getString(R.string.hub_game_over)).setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
        } else if (ud.getTodayPlayerMatch() != null) {
            showScreen(new SquadFragment(true));
        } else {
            new NextDayTask().execute();
        }
    }

    /**
     * Shows what a day change or a match left behind: a press interview whose day has come and
     * newly unlocked achievements.
     */
    void showNotices() {
        Media media = ud.getMedia();
        if (isInterviewDue()) {
            InterviewQuestion question = media.getCurrentInterviewQuestion();
            // The dialog does not clear the question, so it is cleared here before it is asked.
            media.setCurrentInterviewQuestion(null);
            media.getPastQuestions().add(question);
            new InterviewDialog(this, ud, question, media.getJournalists().get(new Random().nextInt(media.getJournalists().size()))).show();
        }

        List<String> achievements = AchievementHelper.getAchievementsToShow(this);
        if (!achievements.isEmpty()) {
            String text = "";
            for (String id : achievements) {
                text += String.format(getString(R.string.hub_achievement_unlocked), AchievementHelper.getAchievementPts()[Integer.parseInt(id)]) + "\n";
            }
            showAlert(text.trim());
        }
    }

    Dialog showAlert(String text) {
        final Dialog d = new Dialog(this);
        d.requestWindowFeature(Window.FEATURE_NO_TITLE);
        d.setContentView(R.layout.dialog_alert);
        ((TextView) d.findViewById(R.id.content)).setText(text);
        d.findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                d.dismiss();
            }
        });
        d.show();
        return d;
    }

    /**
     * A press question waits daysToAsk days, counted down by Media.nextDay, before it is asked.
     */
    boolean isInterviewDue() {
        return ud.getMedia().isInterviewQuestion() && ud.getMedia().getCurrentInterviewQuestion().getDaysToAsk() <= 0;
    }

    // Businessman

    /**
     * The dialog only reports the choice. A yes plays the video; once it is watched the reward is
     * paid as income and the month is marked as used.
     */
    void showBusinessman() {
        // Slot 0 of the extras, which every game gets at its start, is the flag the dialog reads
        // through UserData.wasDonatedThisMonth.
        ud.getExtras().set(0, hasBusinessmanRewardThisMonth());
        final BusinessmanDialog dialog = new BusinessmanDialog(this);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (dialog.showAd() && rewardedVideoAd.isLoaded()) {
                    businessmanReward = dialog.getReward();
                    rewardedVideoAd.show();
                }
            }
        });
        dialog.show();
    }

    boolean hasBusinessmanRewardThisMonth() {
        for (FinanceItem item : ud.getFinances().getMonthlyFinanceItems(ud.getTime().getCurrentDateString())) {
            if (item.getDescriptionId().equals("businessmanReward")) {
                return true;
            }
        }
        return false;
    }

    // Saving

    /**
     * SaveGameActivity sets result code 2 once a save was attempted; the hub shows nothing that a
     * save changes, so the result needs no handling.
     */
    static final int REQUEST_SAVE = 1;

    /**
     * Writes the game the way SaveGameActivity does, to one file per team that each autosave
     * replaces. LoadGameActivity lists it under the text before the underscore, the team name.
     */
    void autosave() {
        File file = new File(getFilesDir(), ud.getChosenTeam().getName() + "_autosave.sav");
        FileOutputStream fos = null;
        try {
            UserDataSerializable uds = new UserDataSerializable();
            uds.copyData(ud);
            fos = new FileOutputStream(file);
            ObjectOutputStream out = new ObjectOutputStream(fos);
            out.writeObject(uds);
            out.close();
            fos.close();
        } catch (Exception e) {
            Log.e("tag", "error", e);
            if (fos != null) {
                IOUtils.closeQuietly(fos);
                file.delete();
            }
        }
    }

    // Background tasks

    Dialog showLoadingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        ((TextView) dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
        dialog.show();
        return dialog;
    }

    /**
     * Runs UserData.nextDay off the UI thread, since it simulates every other match of the day.
     * The settings screen stores indexes into R.array.simulationModes {Quick, Normal} and
     * R.array.autosaveModes {Off, On}. Quick keeps moving on until the chosen team plays today, a
     * message arrives, an interview is due or the game is over; Normal moves one day. With
     * autosave on, the game is saved after the move.
     */
    public class NextDayTask extends AsyncTask<Void, Void, Void> {
        Dialog dialog;

        @Override
        protected void onPreExecute() {
            dialog = showLoadingDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {
            SharedPreferences sp = getSharedPreferences("tf3Settings", MODE_PRIVATE);
            boolean quick = sp.getInt("simulationMode", 1) == 0;
            int messages = ud.getInbox().getMessages().size();
            do {
                ud.nextDay(MainActivity.this);
            } while (quick && !ud.isGameOver() && ud.getTodayPlayerMatch() == null
                    && ud.getInbox().getMessages().size() == messages && !isInterviewDue());
            if (sp.getInt("autosaveMode", 0) == 1) {
                autosave();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            refreshHub();
            showNotices();
        }
    }

    /**
     * Calls UserData.acceptJobOffer, which reports progress in increments while it regenerates
     * staff; they are summed and capped at 100, as in NewGameActivity.
     */
    public class JobChangeTask extends AsyncTask<Void, Integer, Void> implements ProgressTask {
        JobOffer jobOffer;
        Dialog dialog;
        int progress = 0;

        public JobChangeTask(JobOffer jobOffer) {
            this.jobOffer = jobOffer;
        }

        @Override
        protected void onPreExecute() {
            dialog = showLoadingDialog();
        }

        @Override
        public void doProgress(int progress) {
            publishProgress(progress);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            progress = Math.min(100, progress + values[0]);
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(progress + "%");
        }

        @Override
        protected Void doInBackground(Void... params) {
            ud.acceptJobOffer(jobOffer, MainActivity.this, this);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            dialog.dismiss();
            shownPanel = R.id.hubInboxButton;
            refreshHub();
        }
    }

    // Lifecycle

    @Override
    protected void onResume() {
        super.onResume();
        adView.resume();
        findViewById(R.id.mainLayout).setBackgroundResource(R.drawable.main_background);
        findViewById(R.id.screen).setBackgroundResource(R.drawable.main_background);
        refreshHub();
        showNotices();
    }

    @Override
    protected void onPause() {
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLayout);
        if (mainLayout.getBackground() != null) {
            mainLayout.getBackground().setCallback(null);
        }
        adView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(this);
        }
        super.onDestroy();
    }
}
