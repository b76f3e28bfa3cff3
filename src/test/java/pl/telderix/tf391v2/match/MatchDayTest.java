/*
 * Drives whole match days through the real screens under Robolectric, one scenario per test, and
 * checks the state the game keeps afterwards. Each test first calls matchDay, which sets Quick
 * simulation and clicks Continue until the chosen team plays today. kickOff then walks the squad
 * and talk screens into a MatchActivity held by an ActivityController, so the test can pause and
 * resume it around the screens it opens. play, runClock and holdLevel advance the paused main
 * looper in large or small steps, and injuryBreak clears any substitution stop. The sounds list
 * gathers every MediaPlayer created during a test, in creation order.
 */
package pl.telderix.tf391v2.match;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.GameDriver;
import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.MainActivity;
import pl.telderix.tf391v2.activities.MatchActivity;
import pl.telderix.tf391v2.activities.MotivationalSpeechActivity;
import pl.telderix.tf391v2.activities.SubsActivity;
import pl.telderix.tf391v2.activities.TacticsActivity;
import pl.telderix.tf391v2.enums.ActionType;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.matchEvents.Goal;
import pl.telderix.tf391v2.matchEvents.OneOnOne;
import pl.telderix.tf391v2.matchEvents.PossesionCenter;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.PlayerExtended;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pl.telderix.tf391v2.GameDriver.text;

/**
 * Match day as a player has it: the squad, the team talk, the live match with its breaks, and
 * what the match leaves behind. The clock runs on the paused main looper at the default match
 * speed: one long idleFor runs the match until it stops by itself (half time, full time, or an
 * injury that calls for a substitution).
 */
@RunWith(RobolectricTestRunner.class)
public class MatchDayTest {

    /**
     * Filled by the create listener registered in setUp. JUnit builds a new instance for each
     * test, so the list starts empty every time. Tests read index 0, the first player created, as
     * the crowd.
     */
    List<MediaPlayer> sounds = new ArrayList<>();

    /**
     * Runs before each test, so the listener is in place before any activity creates a
     * MediaPlayer. 36000000 ms is ten hours, far longer than any test advances the clock.
     */
    @Before
    public void setUp() {
        // Every sound loads as a long clip, so the looping crowd never wraps during a test.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(36000000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(player));
    }

    @Test
    public void squadCheckAndTeamTalkLeadToTheMatch() {
        MainActivity hub = matchDay();
        UserData ud = (UserData) hub.getApplication();
        Match today = ud.getTodayPlayerMatch();
        // On match day Continue shows the squad screen: fitSquad and tapRow look up squadLV on the
        // hub straight after this click.
        GameDriver.click(hub, R.id.button_menu_continue);
        fitSquad(hub);

        // A starter taken out leaves ten: the alert says so and nothing starts.
        int starter = firstPicked(ud, 0);
        // firstPicked(ud, 0) returns the first player whose selection is 0, which the test treats
        // as a starter. Tapping his pick cell takes him out of the lineup.
        tapRow(hub, starter);
        GameDriver.click(hub, R.id.button_proceed_to_motivational_speech);
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(hub.getString(R.string.invalidSquadTooLittlePlayersStartingLineup),
                ((TextView) alert.findViewById(R.id.content)).getText().toString());
        // The talk's results list is missing from the hub, so the invalid squad did not lead on to
        // the team talk.
        assertNull(hub.findViewById(R.id.speechResultsLV));
        alert.findViewById(R.id.ok).performClick();

        // A second tap on the same row puts the starter back, which makes the squad valid again.
        tapRow(hub, starter);
        GameDriver.click(hub, R.id.button_proceed_to_motivational_speech);
        // Once the squad is valid, proceeding makes today's fixture the current match. It is the
        // same instance, not a copy.
        assertSame(today, ud.getCurrentMatch());
        GameDriver.click(hub, R.id.text1);
        // Picking the first sentence fills the results list with eleven rows, the size of a full
        // lineup.
        assertEquals(11, ((ListView) hub.findViewById(R.id.speechResultsLV)).getAdapter().getCount());

        GameDriver.click(hub, R.id.button_proceed_to_match);
        MatchActivity match = GameDriver.next(hub, MatchActivity.class);
        assertEquals(today.getHomeTeam().getName(), text(match, R.id.homeTeamName));
        // Identity comparison picks whichever side is not the user's. The rival's lineup already
        // holds eleven players when the match screen opens.
        Team rival = today.getHomeTeam() == ud.getChosenTeam() ? today.getAwayTeam() : today.getHomeTeam();
        assertEquals(11, rival.getLineup().size());
        assertEquals("0:0", text(match, R.id.result));
    }

    @Test
    public void matchWithSubstitutionTacticsAndTalksEndsInTheTable() {
        MainActivity hub = matchDay();
        UserData ud = (UserData) hub.getApplication();
        String date = ud.getTime().getCurrentDateString();
        // Keeping the controller lets the test pause and resume MatchActivity while the
        // substitutions, tactics and talk screens are in front.
        ActivityController<MatchActivity> controller = kickOff(hub);
        MatchActivity match = controller.get();
        Match m = ud.getCurrentMatch();

        // Play starts the crowd; pause stops both the clock and the crowd.
        GameDriver.click(match, R.id.action_button);
        assertTrue(sounds.get(0).isPlaying());
        idle(Duration.ofSeconds(5));
        GameDriver.click(match, R.id.action_button);
        String stopped = text(match, R.id.time);
        // Five idle minutes with the clock paused must leave the displayed time unchanged. This
        // shows that no scheduled tick kept advancing it.
        idle(Duration.ofMinutes(5));
        assertEquals(stopped, text(match, R.id.time));
        assertFalse(sounds.get(0).isPlaying());

        // play clicks the action button again, which restarts the clock, and runs until it stops
        // by itself. Here that is half time at 45'.
        play(controller);
        assertTrue(text(match, R.id.time).startsWith("45'"));
        assertEquals(match.getString(R.string.halfTime), text(match, R.id.commentary));

        // Substitution: the first outfield starter still on the pitch for the first substitute.
        int out = 1;
        // Starts at index 1, so lineup slot 0 is never chosen, and moves past anyone already
        // unavailable.
        while (ud.getChosenTeam().getLineup().get(out).isUnavailable()) {
            out++;
        }
        Player off = ud.getChosenTeam().getLineup().get(out);
        Player on = ud.getChosenTeam().getBench().get(0);
        GameDriver.click(match, R.id.subs_button);
        // Mirrors the lifecycle a device would run while the substitutions screen covers the
        // match. resume follows once that screen is done.
        controller.pause();
        SubsActivity subs = GameDriver.next(match, SubsActivity.class);
        // Five substitutions are allowed at the start. After one substitution the count reads 4.
        assertEquals(String.format(subs.getString(R.string.subs_left), 5), text(subs, R.id.subsLeft));
        clickItem(subs, R.id.lineupLV, out);
        clickItem(subs, R.id.benchLV, 0);
        GameDriver.click(subs, R.id.substitute);
        assertEquals(String.format(subs.getString(R.string.subs_left), 4), text(subs, R.id.subsLeft));
        GameDriver.click(subs, R.id.subsDone);
        assertTrue(subs.isFinishing());
        controller.resume();
        // After the swap, the player taken off is marked unavailable, the substitute is in the
        // lineup, and the match counts one substitution.
        assertTrue(off.isUnavailable());
        assertTrue(ud.getChosenTeam().getLineup().contains(on));
        assertEquals(1, match.getSubsMade());

        // Tactics: one step to the right on the gameplay row edits the team's own Tactics.
        Gameplay before = ud.getChosenTeam().getTactics().getGameplay();
        GameDriver.click(match, R.id.tactics_button);
        controller.pause();
        TacticsActivity tactics = GameDriver.next(match, TacticsActivity.class);
        GameDriver.click(tactics, R.id.arrowRight3);
        tactics.onBackPressed();
        controller.resume();
        // Assumes the team's starting gameplay is not the last Gameplay value, since the expected
        // value is the next ordinal.
        assertEquals(Gameplay.values()[before.ordinal() + 1], ud.getChosenTeam().getTactics().getGameplay());

        // Half-time talk; coming back restarts the clock.
        GameDriver.click(match, R.id.action_button);
        controller.pause();
        MotivationalSpeechActivity talk = GameDriver.next(match, MotivationalSpeechActivity.class);
        GameDriver.click(talk, R.id.text1);
        GameDriver.click(talk, R.id.button_continue_match);
        assertTrue(talk.isFinishing());
        controller.resume();
        // The second half runs until it stops by itself, which the checks below expect to be full
        // time at 90'.
        runClock(controller);
        assertTrue(text(match, R.id.time).startsWith("90'"));
        assertEquals(match.getString(R.string.fullTime), text(match, R.id.commentary));

        // The pages: commentary (with the substitution), live results, squads, and the ad.
        GameDriver.click(match, R.id.commentary_button);
        // Joins the text of every commentary row, so the check below finds the substitute's name
        // in whichever row holds it.
        String commentary = "";
        for (int i = 0; i < rows(match, R.id.commentaryRecords).size(); i++) {
            commentary += text(row(match, R.id.commentaryRecords, i), R.id.commentary);
        }
        assertTrue(commentary.contains(on.getName()));
        GameDriver.click(match, R.id.live_results_button);
        // The live-results adapter returns each row as a map. The "end" and "result" values are
        // compared as strings against what the row displays.
        Map<?, ?> other = rows(match, R.id.liveMatches).get(0);
        assertEquals("true", other.get("end"));
        assertEquals(other.get("result"), text(row(match, R.id.liveMatches, 0), R.id.result));
        // The user's side is drawn in leftSquad when at home. The substitute now stands at lineup
        // index out, the slot he took over, so his short name is in that row.
        assertEquals(on.getShortName(), text(row(match, m.getHomeTeam() == ud.getChosenTeam() ? R.id.leftSquad : R.id.rightSquad, out), R.id.name));
        assertEquals(View.VISIBLE, match.findViewById(R.id.adView).getVisibility());

        // Full time: the talk opens and the match closes into the next day.
        String result = m.getHomeGoals() + ":" + m.getAwayGoals();
        // The action button at full time opens the closing talk and finishes the match screen.
        GameDriver.click(match, R.id.action_button);
        talk = GameDriver.next(match, MotivationalSpeechActivity.class);
        assertTrue(match.isFinishing());
        GameDriver.click(talk, R.id.text1);
        GameDriver.click(talk, R.id.button_continue_game);
        assertTrue(talk.isFinishing());
        // Continuing from the closing talk moves the game on past the match date.
        assertFalse(date.equals(ud.getTime().getCurrentDateString()));
        // The substitute now has a positive rating and one appearance in the competition.
        assertTrue(m.getCompetition().getRatingForPlayer(on) > 0);
        assertEquals(1, m.getCompetition().getPlayerApps(on, ud.getChosenTeam()));

        GameDriver.click(hub, R.id.button_menu_competitions);
        GameDriver.click(hub, R.id.button_first_division);
        Map<?, ?> mine = null;
        // Scans the whole table. The row flagged "player" is the user's team, and if several rows
        // were flagged, the last one would win. If none is flagged, mine stays null and the next
        // line fails.
        for (Map<?, ?> row : rows(hub, R.id.tableList)) {
            if ("true".equals(row.get("player"))) {
                mine = row;
            }
        }
        assertEquals("1", mine.get("matches"));
        // The table shows goals from the user's side, so for an away match the captured home:away
        // score is reversed.
        String goals = m.getHomeTeam() == ud.getChosenTeam() ? result : m.getAwayGoals() + ":" + m.getHomeGoals();
        assertEquals(goals, mine.get("goals"));
    }

    @Test
    public void substitutionsStopAtTheLimit() {
        MainActivity hub = matchDay();
        ActivityController<MatchActivity> controller = kickOff(hub);
        MatchActivity match = controller.get();
        // play stops at half time, where substitutions can be made without the clock running.
        play(controller);
        Team team = ((UserData) hub.getApplication()).getChosenTeam();
        List<Player> onPitch = team.getLineup();
        List<Player> onBench = team.getBench();
        GameDriver.click(match, R.id.subs_button);
        controller.pause();
        SubsActivity subs = GameDriver.next(match, SubsActivity.class);
        // Five players still on the pitch go off, a sixth one stays; the first one taken off
        // cannot come straight back on.
        int out = 0;
        Player first = null;
        // Six rounds: each picks the next available player on the pitch, starting from index 1
        // because out is incremented before its first check.
        for (int i = 0; i < 6; i++) {
            do {
                out++;
            } while (onPitch.get(out).isUnavailable());
            // Remembers the player picked in round 0. After that round's substitution he is on the
            // bench.
            first = first == null ? onPitch.get(out) : first;
            clickItem(subs, R.id.lineupLV, team.getLineup().indexOf(onPitch.get(out)));
            // In round 1, offering the player taken off in round 0 must leave the substitute
            // button disabled.
            if (i == 1) {
                clickItem(subs, R.id.benchLV, team.getBench().indexOf(first));
                assertFalse(subs.findViewById(R.id.substitute).isEnabled());
            }
            clickItem(subs, R.id.benchLV, team.getBench().indexOf(onBench.get(i)));
            // Only rounds 0 to 4 confirm a swap, which makes five substitutions. Round 5 leaves a
            // pair selected, and the limit alone must keep the button disabled.
            if (i < 5) {
                GameDriver.click(subs, R.id.substitute);
            }
        }
        assertFalse(subs.findViewById(R.id.substitute).isEnabled());
        assertEquals(String.format(subs.getString(R.string.subs_left), 0), text(subs, R.id.subsLeft));
        GameDriver.click(subs, R.id.subsDone);
        controller.resume();
        assertEquals(5, match.getSubsMade());
        // Play and then pause. After five substitutions the match screen keeps the subs button
        // disabled.
        GameDriver.click(match, R.id.action_button);
        GameDriver.click(match, R.id.action_button);
        assertFalse(match.findViewById(R.id.subs_button).isEnabled());
    }

    @Test
    public void rivalTakesOffNoPlayerItBroughtOn() {
        MainActivity hub = matchDay();
        UserData ud = (UserData) hub.getApplication();
        // Without the brought-on slots recorded, most matches show a substitute taken off again:
        // three whole matches make that all but certain.
        for (int played = 0; played < 3; played++) {
            Match m = ud.getTodayPlayerMatch();
            Team rival = m.getHomeTeam() == ud.getChosenTeam() ? m.getAwayTeam() : m.getHomeTeam();
            ActivityController<MatchActivity> controller = kickOff(hub);
            MatchActivity match = controller.get();
            // Taken at kick-off, before play, so the check below can tell starters from players
            // the rival brought on.
            List<Player> starters = rival.getLineup();
            play(controller);
            GameDriver.click(match, R.id.action_button);
            controller.pause();
            // Continues straight from the half-time talk without choosing a sentence.
            GameDriver.click(GameDriver.next(match, MotivationalSpeechActivity.class), R.id.button_continue_match);
            controller.resume();
            runClock(controller);
            assertTrue(text(match, R.id.time).startsWith("90'"));
            assertTrue(match.getSubsMadeByRival() > 0);
            // A substitute who is off the pitch again went off without an injury of his own.
            for (Player p : rival.getPlayers()) {
                // Flags a player who was not a starter, is unavailable but not injured, and is off
                // the lineup. That is a substitute taken off again. The player's name is the
                // failure message.
                assertFalse(p.getName(), !starters.contains(p) && p.isUnavailable() && !p.isInjured()
                        && !rival.getLineup().contains(p));
            }
            // Forfeiting closes the match and moves the day on, so reachMatchDay can find the next
            // fixture.
            forfeit(match);
            reachMatchDay(hub);
        }
    }

    @Test
    public void leavingEarlyForfeitsTheMatch() {
        MainActivity hub = matchDay();
        UserData ud = (UserData) hub.getApplication();
        Match m = ud.getTodayPlayerMatch();
        MatchActivity match = kickOff(hub).get();
        int confidence = ud.getChairman().getConfidence();
        // Backing out and confirming yes ends the match at once.
        forfeit(match);

        boolean home = m.getHomeTeam() == ud.getChosenTeam();
        // A forfeit records 3:0 to the rival, on whichever side the rival played.
        assertEquals(home ? 0 : 3, m.getHomeGoals());
        assertEquals(home ? 3 : 0, m.getAwayGoals());
        assertTrue(match.isFinishing());
        assertFalse(m.getDate().equals(ud.getTime().getCurrentDateString()));
        // The chairman's confidence must fall after a forfeit.
        assertTrue(ud.getChairman().getConfidence() < confidence);
    }

    @Test
    public void cupTieLevelAfterExtraTimeEndsInPenalties() {
        MainActivity hub = matchDay();
        UserData ud = (UserData) hub.getApplication();
        // Forfeits the first fixture so the game moves on. The next match day is expected to be
        // the cup tie.
        forfeit(kickOff(hub).get());
        reachMatchDay(hub);
        Match m = ud.getTodayPlayerMatch();
        assertEquals("AUS_CUP", m.getCompetition().getCompetitionInfo().getId());
        ActivityController<MatchActivity> controller = kickOff(hub);
        MatchActivity match = controller.get();

        // The score is held level, which is what sends a knockout tie on.
        GameDriver.click(match, R.id.action_button);
        // First half, held level.
        holdLevel(controller, m);
        GameDriver.click(match, R.id.action_button);
        controller.pause();
        GameDriver.click(GameDriver.next(match, MotivationalSpeechActivity.class), R.id.button_continue_match);
        controller.resume();
        // Second half, held level. At 90' the commentary announces extra time.
        holdLevel(controller, m);
        assertEquals(match.getString(R.string.fullTimeExtraTime), text(match, R.id.commentary));
        GameDriver.click(match, R.id.action_button);
        // First period of extra time, which ends at 105'.
        holdLevel(controller, m);
        assertEquals("105'", text(match, R.id.time));
        GameDriver.click(match, R.id.action_button);
        // Second period of extra time, still level, which ends with the announcement of penalties.
        holdLevel(controller, m);
        assertEquals(match.getString(R.string.fullExtraTimePenalties), text(match, R.id.commentary));

        GameDriver.click(match, R.id.action_button);
        // Ten idle minutes are enough for the shoot-out to finish and the commentary to read full
        // time.
        idle(Duration.ofMinutes(10));
        assertEquals(match.getString(R.string.fullTime), text(match, R.id.commentary));
        // Exactly one of the two flags is true after a shoot-out.
        assertTrue(m.isHomeTeamWonByPenalties() != m.isAwayTeamWonByPenalties());
        String[] shootout = text(match, R.id.penaltiesResult).split(":");
        // The shoot-out score reads home:away, so the home side wins it exactly when the left
        // number is larger.
        assertEquals(m.isHomeTeamWonByPenalties(), Integer.parseInt(shootout[0]) > Integer.parseInt(shootout[1]));

        // The shoot-out winner is drawn into the semi-finals once the day moves on.
        Team winner = m.isHomeTeamWonByPenalties() ? m.getHomeTeam() : m.getAwayTeam();
        Team loser = m.isHomeTeamWonByPenalties() ? m.getAwayTeam() : m.getHomeTeam();
        // After the shoot-out, the action button closes the match screen and the day moves on.
        GameDriver.click(match, R.id.action_button);
        assertTrue(match.isFinishing());
        List<Team> semiFinalists = new ArrayList<>();
        // Week index 1 of the cup fixtures holds the semi-finals. Their sides must include the
        // winner and exclude the loser.
        for (Match semi : m.getCompetition().getFixtures().getWeeks().get(1).getMatches()) {
            semiFinalists.add(semi.getHomeTeam());
            semiFinalists.add(semi.getAwayTeam());
        }
        assertTrue(semiFinalists.contains(winner));
        assertFalse(semiFinalists.contains(loser));
    }

    @Test
    public void aSharpForwardAloneScoresAndAPossessionInTheCentreLeadsToOneMove() {
        MainActivity hub = matchDay();
        UserData ud = (UserData) hub.getApplication();
        Match m = ud.getTodayPlayerMatch();
        MatchActivity match = kickOff(hub).get();
        Team mine = ud.getChosenTeam();
        Team rival = m.getHomeTeam() == mine ? m.getAwayTeam() : m.getHomeTeam();
        // Lineup slot 10 is given top technique, agility and shooting (99 each).
        PlayerExtended forward = (PlayerExtended) mine.getLineup().get(10);
        forward.setTechnique((byte) 99);
        forward.setAgility((byte) 99);
        forward.setShooting((byte) 99);
        // Sets the Shots order to ALWAYS on entry 7 of the individual orders.
        mine.getTactics().getIndividualOrders()[7].setShots(Shots.ALWAYS);
        // Twenty repetitions turn outcomes that involve chance into a dependable check.
        for (int i = 0; i < 20; i++) {
            match.getEvents().clear();
            // Constructing the event is what runs it: it adds its own events to the match, so the
            // object itself is not kept.
            new OneOnOne(forward, mine, rival, true, match, null, null, ActionType.NORMAL_ACTION);
            boolean goal = false;
            for (Object e : match.getEvents()) {
                // Collects whether any event queued by the one-on-one is a Goal.
                goal |= e instanceof Goal;
            }
            assertTrue(goal);

            match.getEvents().clear();
            new PossesionCenter(mine.getLineup().get(7), mine, rival, true, match, null, null, ActionType.NORMAL_ACTION);
            // Each event queues its own follow-ups before it joins the queue, so the last one
            // queued is the move the possession led to: a shot, or a ball loss.
            Object last = match.getEvents().get(match.getEvents().size() - 1);
            // The last queued event must not be any class whose name starts with "Pass". The class
            // name is the failure message.
            assertFalse(last.getClass().getSimpleName(), last.getClass().getSimpleName().startsWith("Pass"));
        }
    }

    @Test
    public void turnedScreenKeepsTheSubstitutionsAndTheTalk() {
        MainActivity hub = matchDay();
        ActivityController<MatchActivity> controller = kickOff(hub);
        MatchActivity match = controller.get();
        play(controller);
        Team team = ((UserData) hub.getApplication()).getChosenTeam();
        int out = 1;
        while (team.getLineup().get(out).isUnavailable()) {
            out++;
        }
        Player on = team.getBench().get(0);
        GameDriver.click(match, R.id.subs_button);
        controller.pause();
        // Building SubsActivity from the started intent through a controller lets the test
        // recreate it, as a screen rotation would.
        ActivityController<SubsActivity> subs =
                Robolectric.buildActivity(SubsActivity.class, shadowOf(match).getNextStartedActivity()).setup();
        clickItem(subs.get(), R.id.lineupLV, out);
        clickItem(subs.get(), R.id.benchLV, 0);
        GameDriver.click(subs.get(), R.id.substitute);
        // Recreation must keep both the substitution count and the record of who came on.
        subs.recreate();
        GameDriver.idle();
        // Still four left, and the player just brought on cannot be taken off again.
        assertEquals(String.format(match.getString(R.string.subs_left), 4), text(subs.get(), R.id.subsLeft));
        // Picks the player just brought on, together with another bench player. The button must
        // stay disabled.
        clickItem(subs.get(), R.id.lineupLV, team.getLineup().indexOf(on));
        clickItem(subs.get(), R.id.benchLV, 1);
        assertFalse(subs.get().findViewById(R.id.substitute).isEnabled());
        GameDriver.click(subs.get(), R.id.subsDone);
        controller.resume();

        GameDriver.click(match, R.id.action_button);
        controller.pause();
        ActivityController<MotivationalSpeechActivity> talk =
                Robolectric.buildActivity(MotivationalSpeechActivity.class, shadowOf(match).getNextStartedActivity()).setup();
        // After recreation the talk's container still holds a single child.
        talk.recreate();
        GameDriver.idle();
        assertEquals(1, ((ViewGroup) talk.get().findViewById(R.id.container)).getChildCount());
        GameDriver.click(talk.get(), R.id.text1);
        GameDriver.click(talk.get(), R.id.button_continue_match);
        assertTrue(talk.get().isFinishing());
    }

    @Test
    public void aFarWeakerTeamsHalfTimeTalkStillCounts() {
        MainActivity hub = matchDay();
        ActivityController<MatchActivity> controller = kickOff(hub);
        MatchActivity match = controller.get();
        play(controller);
        UserData ud = (UserData) hub.getApplication();
        Team team = ud.getChosenTeam();
        Match m = ud.getCurrentMatch();
        // Every rival player gets skill 127, the largest byte value.
        for (Player player : (m.getHomeTeam() == team ? m.getAwayTeam() : m.getHomeTeam()).getPlayers()) {
            player.setSkill((byte) 127);
        }
        // The user's players get skill 0 and morale 50, so the gap between the sides is as wide as
        // it can be.
        for (Player player : team.getPlayers()) {
            player.setSkill((byte) 0);
            ((PlayerExtended) player).setMorale((byte) 50);
        }

        GameDriver.click(match, R.id.action_button);
        controller.pause();
        MotivationalSpeechActivity talk = GameDriver.next(match, MotivationalSpeechActivity.class);
        // This sentence costs a side more than ten points weaker at least 25 whatever the score;
        // the spread alone moves morale by 10 at most.
        GameDriver.click(talk, R.id.text6);
        // With morale starting at 50, a loss of at least 25 and a gain of at most 10 from the
        // spread leave 35 or less. The check only needs below 40. It reads the first eleven
        // entries, so it assumes the lineup holds at least eleven players.
        for (Player player : team.getLineup().subList(0, 11)) {
            assertTrue(player.getMorale() < 40);
        }
    }

    // Steps

    /**
     * New game with Harbour City Rovers, Quick simulation, Continue until they play today.
     */
    static MainActivity matchDay() {
        MainActivity hub = GameDriver.newGame("AUS", "Harbour City Rovers");
        // commit writes synchronously, so the simulation mode is stored before the first Continue
        // click reads it.
        hub.getSharedPreferences("tf3Settings", Context.MODE_PRIVATE).edit().putInt("simulationMode", 0).commit();
        reachMatchDay(hub);
        return hub;
    }

    static void reachMatchDay(MainActivity hub) {
        UserData ud = (UserData) hub.getApplication();
        // At most 60 Continue clicks, stopping once today has a match for the team. If none is
        // found, assertNotNull fails the test.
        for (int i = 0; i < 60 && ud.getTodayPlayerMatch() == null; i++) {
            GameDriver.click(hub, R.id.button_menu_continue);
        }
        assertNotNull(ud.getTodayPlayerMatch());
    }

    /**
     * Continue on match day, a fit squad, the first sentence of the talk, on to the match.
     */
    static ActivityController<MatchActivity> kickOff(MainActivity hub) {
        GameDriver.click(hub, R.id.button_menu_continue);
        fitSquad(hub);
        GameDriver.click(hub, R.id.button_proceed_to_motivational_speech);
        GameDriver.click(hub, R.id.text1);
        GameDriver.click(hub, R.id.button_proceed_to_match);
        ActivityController<MatchActivity> controller =
                Robolectric.buildActivity(MatchActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        GameDriver.idle();
        return controller;
    }

    /**
     * Training may injure players between matches: each injured pick is taken out of the squad
     * screen and the first fit unpicked players fill the gaps.
     */
    static void fitSquad(Activity hub) {
        // Selection -1 means the player is not picked, and any other value means he is picked.
        // Rows are tapped by their index in this list, so squad rows must follow the same order.
        List<Player> players = ((UserData) hub.getApplication()).getChosenTeam().getPlayers();
        int freed = 0;
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getSelection() > -1 && players.get(i).isInjured()) {
                tapRow(hub, i);
                freed++;
            }
        }
        // Fills as many gaps as were opened, in list order. For example, two injured picks get the
        // first two fit unpicked players. If too few fit players exist, the loop ends with gaps
        // left.
        for (int i = 0; i < players.size() && freed > 0; i++) {
            if (players.get(i).getSelection() == -1 && !players.get(i).isInjured()) {
                tapRow(hub, i);
                freed--;
            }
        }
    }

    static int firstPicked(UserData ud, int selection) {
        List<Player> players = ud.getChosenTeam().getPlayers();
        for (int i = 0; i < players.size(); i++) {
            if (players.get(i).getSelection() == selection) {
                return i;
            }
        }
        // Returns -1 when no player has that selection.
        return -1;
    }

    /**
     * Taps the pick cell of a row of the squad screen.
     */
    static void tapRow(Activity hub, int position) {
        ListView list = (ListView) hub.findViewById(R.id.squadLV);
        // A null convertView makes the adapter build a fresh row with its listeners. Clicking that
        // row's selectLL acts like a tap on the screen.
        list.getAdapter().getView(position, null, list).findViewById(R.id.selectLL).performClick();
        GameDriver.idle();
    }

    static void forfeit(MatchActivity match) {
        match.onBackPressed();
        // Back on the match screen asks for confirmation, and yes confirms leaving.
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        GameDriver.idle();
    }

    /**
     * Play, then the clock runs until the match stops by itself.
     */
    static void play(ActivityController<MatchActivity> controller) {
        GameDriver.click(controller.get(), R.id.action_button);
        runClock(controller);
    }

    static void runClock(ActivityController<MatchActivity> controller) {
        do {
            // Thirty idle minutes at a time. The loop repeats only while each stop was an injury
            // break that the helper cleared and restarted.
            idle(Duration.ofMinutes(30));
        } while (injuryBreak(controller));
    }

    /**
     * Runs the clock in small steps until it stops, evening the score after each step.
     */
    static void holdLevel(ActivityController<MatchActivity> controller, Match m) {
        do {
            // 100 ms steps mean each goal is evened before the next step can add another. Setting
            // away goals to home goals keeps the score level.
            while (!controller.get().isPause()) {
                idle(Duration.ofMillis(100));
                m.setAwayGoals(m.getHomeGoals());
            }
            // One more idle minute after the clock stops lets any substitutions screen be started
            // before injuryBreak checks for it.
            idle(Duration.ofMinutes(1));
        } while (injuryBreak(controller));
    }

    /**
     * An injury to one of the team's players stops the clock and opens the substitutions: the
     * player goes back to the match and plays on. False when the clock stopped for another reason.
     */
    static boolean injuryBreak(ActivityController<MatchActivity> controller) {
        // Peeks without removing the intent, so GameDriver.next can still open the screen it
        // names.
        Intent next = shadowOf(controller.get()).peekNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(SubsActivity.class.getName())) {
            return false;
        }
        controller.pause();
        GameDriver.click(GameDriver.next(controller.get(), SubsActivity.class), R.id.subsDone);
        controller.resume();
        // Confirming the substitutions leaves the clock stopped, so the action button restarts it.
        GameDriver.click(controller.get(), R.id.action_button);
        return true;
    }

    static void idle(Duration duration) {
        // Advances the paused main looper's clock by the given duration and runs every task that
        // falls due within it.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /**
     * A row of a list as its adapter draws it.
     */
    static View row(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    static void clickItem(Activity activity, int listId, int position) {
        ListView list = (ListView) activity.findViewById(listId);
        // The row position is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        GameDriver.idle();
    }

    static List<Map<?, ?>> rows(Activity activity, int listId) {
        ListView list = (ListView) activity.findViewById(listId);
        List<Map<?, ?>> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Assumes the adapter's items are maps, which the tests then read by key.
            rows.add((Map<?, ?>) list.getAdapter().getItem(i));
        }
        return rows;
    }
}
