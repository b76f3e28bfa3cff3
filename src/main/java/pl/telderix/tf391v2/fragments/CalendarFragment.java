/*
 * Draws a six-week calendar grid that starts on the Monday one week before the current game week.
 * Past days are greyed and today is highlighted. Each day with a match gets a tint that depends on
 * the match's competition. Tapping a match day opens a DayMatchDialog for it. renderCalendar
 * clears the layout first, so it can be called again to redraw.
 */
package pl.telderix.tf391v2.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.GregorianCalendar;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.dialogs.DayMatchDialog;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CalendarWeekView;

public class CalendarFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // With no container there is nothing to attach to, so no view is built.
        if (container == null) {
            return null;
        }
        final View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        UserData userData = (UserData) getActivity().getApplication();
        renderCalendar(userData, view);
        return view;
    }

    public void renderCalendar(UserData userData, View widoczny) {
        // g is moved back to the start day and then advanced one day per cell below.
        GregorianCalendar g = userData.getTime().getCalendar(userData.getTime().getCalendar());
        // Steps back to Monday, then a further week. If today is Wednesday, that is 2 days plus 7,
        // so the grid starts 9 days earlier.
        while (g.get(GregorianCalendar.DAY_OF_WEEK) != GregorianCalendar.MONDAY)
            g.add(GregorianCalendar.DAY_OF_YEAR, -1);
        g.add(GregorianCalendar.DAY_OF_YEAR, -7);
        LinearLayout kalendarzLL = (LinearLayout) widoczny.findViewById(R.id.calendarLL);
        kalendarzLL.removeAllViews();

        // Six rows of seven cells, or 42 consecutive days.
        for (int week = 0; week < 6; week++) {
            CalendarWeekView weekView = new CalendarWeekView(getActivity(), null);
            for (int i = 0; i < 7; i++) {
                weekView.setDay(i, g.get(GregorianCalendar.DATE));
                // Today is drawn yellow, earlier days grey, and later days keep the default
                // colour.
                if (userData.getTime().areDatesEqual(userData.getTime().getCurrentDateString(), g)) {
                    weekView.setDayTextColor(i, Color.YELLOW);
                } else {
                    if (g.before(userData.getTime().getCalendar()))
                        weekView.setDayTextColor(i, Color.GRAY);
                }
                // Looks up a match for the chosen team, including friendlies, on the cell's date.
                // A match without a competition gets its own tint, and every tint uses alpha 150.
                final Match m = userData.getCompetitions().isMatchInDay(userData.getChosenTeam(), userData.getFriendlies(), userData.getTime().getDateString(g));
                if (m != null) {
                    if (m.getCompetition() == null) {
                        weekView.setDayBackgroundColor(i, Color.argb(150, 200, 200, 80));
                    } else if (m.getCompetition().getCompetitionType() == CompetitionType.LEAGUE || m.getCompetition().getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF) {
                        weekView.setDayBackgroundColor(i, Color.argb(150, 80, 200, 80));
                    } else if (m.getCompetition().getCompetitionType() == CompetitionType.DOMESTIC_CUP) {
                        weekView.setDayBackgroundColor(i, Color.argb(150, 200, 80, 80));
                    } else if (m.getCompetition().getCompetitionType() == CompetitionType.CONTINENTAL_CUP) {
                        weekView.setDayBackgroundColor(i, Color.argb(150, 80, 200, 200));
                    } else if (m.getCompetition().getCompetitionType() == CompetitionType.CHAMPIONS_CUP) {
                        // Among champions-cup competitions, the one with id "WORLD_CUP" gets a
                        // different tint from the rest.
                        if (m.getCompetition().getCompetitionInfo().getId().equals("WORLD_CUP")) {
                            weekView.setDayBackgroundColor(i, Color.argb(150, 200, 80, 200));
                        } else {
                            weekView.setDayBackgroundColor(i, Color.argb(150, 80, 80, 200));
                        }
                    }
                    // A click listener is added only on match days; m is final within each
                    // iteration, so each cell opens its own match.
                    weekView.addOnClickListener(i, new View.OnClickListener() {
                        public void onClick(View v) {
                            DayMatchDialog d = new DayMatchDialog(getActivity(), m);
                            d.show();
                        }
                    });
                }
                // Advancing after every cell carries the date across row boundaries.
                g.add(GregorianCalendar.DAY_OF_YEAR, 1);
            }
            kalendarzLL.addView(weekView);
        }
    }
}
