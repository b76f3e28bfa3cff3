/*
 * Lets the player choose another team from the same country to swap with a given team. The
 * constructor builds the list of league codes, fills the team spinner for the current league
 * without the team being swapped, and records the chosen Team as the selection changes. The arrows
 * step through leagues and teams with wrap-around, and the team arrows skip reserve sides. Confirm
 * closes the dialog and sets move. The caller then reads isMove and getSelectedTeam.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class SwapWithOtherTeamDialog extends Dialog {

	/**
	 * True only when the dialog was closed by confirm; closing it in any other way leaves it
	 * false.
	 */
	boolean move = false;
	
	UserData ud;

	/**
	 * leagues holds league codes in sorted order and teams holds the names shown in the team
	 * spinner, so a position in either spinner is an index into these lists.
	 */
	List<String> leagues, teams;

	Spinner leagueSpinner, teamSpinner;
	Button arrowLeft2, arrowRight2, arrowLeft3, arrowRight3;

	Team selectedTeam;
	Team teamToSwap;
	String selectedCountryCode;

	public SwapWithOtherTeamDialog(Context context, final Team teamToSwap, final String selectedCountryCode) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_swap_with_other_team);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		ud = (UserData) getContext().getApplicationContext();

		this.teamToSwap = teamToSwap;
		this.selectedCountryCode = selectedCountryCode;

		leagueSpinner = (Spinner) findViewById(R.id.leagueSpinner);
		teamSpinner = (Spinner) findViewById(R.id.teamSpinner);
		arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
		arrowRight2 = (Button) findViewById(R.id.arrowRight2);
		arrowRight3 = (Button) findViewById(R.id.arrowRight3);

		initLeagueSpinner();
		initTeamSpinner();

		// The league spinner cannot be opened, so the league changes only through its arrows, and
		// each change rebuilds the team list through the listener.
		leagueSpinner.setEnabled(false);
		teamSpinner.setEnabled(true);

		leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				selectedTeam = teamAt(position);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});

		arrowLeft2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stepping back from the first league wraps to the last one.
				if(leagueSpinner.getSelectedItemPosition() - 1 >= 0) {
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() - 1, true);
				}
				else {
					leagueSpinner.setSelection(leagueSpinner.getCount() - 1, true);
				}
			}
		});

		arrowLeft3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// skip reserve teams
				do {
					if(teamSpinner.getSelectedItemPosition() - 1 >= 0) {
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
					}
					else {
						teamSpinner.setSelection(teamSpinner.getCount() - 1, true);
					}
				} while(teamAt(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
			}
		});

		arrowRight2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stepping past the last league wraps to the first one.
				if(leagueSpinner.getSelectedItemPosition() + 1 < leagueSpinner.getCount()) {
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() + 1, true);
				}
				else {
					leagueSpinner.setSelection(0, true);
				}
			}
		});

		arrowRight3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				do {
					if(teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount()) {
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
					}
					else {
						teamSpinner.setSelection(0, true);
					}
				} while(teamAt(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
			}
		});

		Button confirm = (Button) findViewById(R.id.confirm);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// dismiss runs before move is set, but both happen in the same click, so move is
				// already true by the time any later code reads isMove.
				dismiss();
				move = true;
			}
		});
		
		// Default selection in case the user confirms without touching the team spinner: the first
		// team it offers, or none when the league holds only the swapped team.
		selectedTeam = teams.isEmpty() ? null : teamAt(0);
	}

	/**
	 * Builds the league codes for the selected country. USA and CAN always get their two fixed
	 * codes; any other country gets the keys of its team groups.
	 */
	void initLeagueSpinner() {
		leagues = new ArrayList<String>();

		if(selectedCountryCode.equals("USA")) {
			leagues.add("USA_1E");
			leagues.add("USA_1W");
		} 
		else if(selectedCountryCode.equals("CAN")) {
			leagues.add("CAN_1E");
			leagues.add("CAN_1W");
		} 
		else {
			for(String formattedCode : ud.getWorld().getCountryByCode(selectedCountryCode).getTeamGroups().keySet()) {
				leagues.add(formattedCode);
			}
		}

		// Sorts by plain String order, e.g. CAN_1E comes before CAN_1W.
		Collections.sort(leagues, new Comparator<Object>() {

			@Override
			public int compare(Object league1, Object league2) {
				String l1 = (String) league1;
				String l2 = (String) league2;
				if (l1.compareTo(l2) < 0) {
					return -1;
				} 
				else if (l1.compareTo(l2) > 0) {
					return 1;
				} 
				return 0;
			}
		});

		List<String> leagueTranslatedNames = new ArrayList<String>();

		for(String league : leagues) {
			leagueTranslatedNames.add(StringHelper.getNameForCompetition(league, getContext()));
		}

		ArrayAdapter<String> arrayAdapter =  new ArrayAdapter<String>(getContext(), R.layout.spinner_item, leagueTranslatedNames);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leagueSpinner.setAdapter(arrayAdapter);
		// Passing false selects the first league without animation.
		leagueSpinner.setSelection(0, false);

		// With a single league the arrows lose their icons; a click still wraps to the same
		// league.
		if(leagues.size() == 1) {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		else {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getContext().getResources().getDrawable(R.drawable.arrow_left), null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, getContext().getResources().getDrawable(R.drawable.arrow_right), null);
		}
	}

	/**
	 * Rebuilds the team list for the selected league. The league's teams are sorted by name in
	 * place, their names are copied, and the swapped team's name is removed, so the swapped team
	 * is never offered.
	 */
	void initTeamSpinner() {
		teams = new ArrayList<String>();

		int selectedItemPosition = leagueSpinner.getSelectedItemPosition();
		// getSelectedItemPosition is negative while nothing is selected, so the first league is
		// used then.
		if(selectedItemPosition < 0) {
			selectedItemPosition = 0;
		}
		String formattedCode = leagues.get(selectedItemPosition);

		List<Team> teamsInLeague = ud.getWorld().getTeamGroupByCode(formattedCode);

		Collections.sort(teamsInLeague, new Comparator<Object>() {

			@Override
			public int compare(Object team1, Object team2) {
				Team t1 = (Team) team1;
				Team t2 = (Team) team2;
				return t1.getName().compareTo(t2.getName());
			}
		});

		for(Team team : teamsInLeague) {
			teams.add(team.getName());
		}
		// Removes only the first entry equal to that name; if the name is not in this league, the
		// list stays unchanged.
		teams.remove(teamToSwap.getName());

		ArrayAdapter<String> arrayAdapter =  new ArrayAdapter<String>(getContext(), R.layout.spinner_item, teams);
		arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(arrayAdapter);
		// Resets the team choice to the first entry of the new list every time the league changes.
		teamSpinner.setSelection(0, true);
	}

	/**
	 * The team shown at this position of the team spinner. The spinner lacks the swapped team, so
	 * positions at or after it are shifted by one in the league's group list.
	 */
	Team teamAt(int position) {
		// Maps the spinner position back to a Team. This relies on the group being in the same
		// name order as the spinner list, which initTeamSpinner sets by sorting it.
		List<Team> group = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition()));
		int index = position;
		// The loop checks indexes up to the target only. With group [A, B, C] and B swapped, the
		// spinner shows [A, C]; position 1 meets B at i = 1 and becomes index 2, giving C, while
		// position 0 stops after A and stays 0.
		for(int i = 0; i < group.size() && i <= index; i++) {
			if(group.get(i).getName().equals(teamToSwap.getName())) {
				index++;
				break;
			}
		}
		return group.get(index);
	}

	/**
	 * @return the selectedTeam
	 */
	public Team getSelectedTeam() {
		return selectedTeam;
	}

	/**
	 * @param selectedTeam the selectedTeam to set
	 */
	public void setSelectedTeam(Team selectedTeam) {
		this.selectedTeam = selectedTeam;
	}

	/**
	 * @return the move
	 */
	public boolean isMove() {
		return move;
	}

	/**
	 * @param move the move to set
	 */
	public void setMove(boolean move) {
		this.move = move;
	}

}
