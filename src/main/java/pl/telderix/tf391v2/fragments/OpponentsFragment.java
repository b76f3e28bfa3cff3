/*
 * Lets the user browse countries and their teams, open a team's squad, put teams under analysis
 * and manage the analyses kept in the application-wide UserData. onCreateView gets UserData, then
 * builds the country spinner, the team spinner (which reads the country spinner's position and the
 * countries list), the analysed-opponents list and the buttons, in that order. Changing country
 * rebuilds the team spinner, and confirming an analysis or a removal rebuilds both the team
 * spinner and the list, so analysed teams drop out of the choices. A click on a list row sets
 * selectedAnalysis, which the remove and results buttons read.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.adapters.TeamAnalysisAdapter;
import pl.telderix.tf391v2.adapters.TeamSpinnerAdapter;
import pl.telderix.tf391v2.dialogs.AnalysisResultDialog;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.objects.AI;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.TeamAnalysis;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CustomFontTextView;

public class OpponentsFragment extends Fragment{
	
	/**
	 * Teams offered in the team spinner, filled alongside the teams name list so that a spinner
	 * position indexes straight into this list; cleared and refilled on each rebuild.
	 */
	List<Team> teamsList = new ArrayList<Team>();
	/**
	 * Set only by a click on an analysed-list row; the remove and results buttons that read it
	 * start disabled and are disabled again after a removal.
	 */
	TeamAnalysis selectedAnalysis;
	
	Spinner countrySpinner;
	Spinner teamSpinner;
	
	/**
	 * Countries in collated display-name order; an index here equals a position in the country
	 * spinner.
	 */
	List<Country> countries;
	List<String> teams;
	/**
	 * Index of the country holding a team named like the user's team, but 0 also stands for no
	 * match, which the selection code below has to handle.
	 */
	int countryPosition = 0;
	
	UserData ud;
	
	Button arrowLeft1, arrowRight1,
			arrowLeft2, arrowRight2,
			showSquadButton, analyzeButton,
			removeButton, resultsButton;
	
	/**
	 * Host activity callback, assigned in onAttach, used to open a team's squad.
	 */
	MenuFragment.OnMenuButtonClickedListener mListener;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(R.layout.fragment_opponents, container, false);
		ud = (UserData) getActivity().getApplication();
		initView(v);
		
		return v;
		
	}
	
	void initView(View view){
		initSpinners(view);
	}
	
	private void initSpinners(View view){
		initCountrySpinner(view);
		initTeamSpinner(view);
		showAnalysedOpponents(view);
		initButtons(view);
		
	}
	
	/**
	 * Builds the list of countries that have a team, sorts them by localized name, preselects the
	 * user's country and wires the wrap-around arrows.
	 */
	private void initCountrySpinner(final View view){
		countrySpinner = (Spinner) view.findViewById(R.id.countrySpinner);
		countries = new ArrayList<Country>();
		
		for(Continent c : ud.getWorld().getContinents()){
			for(Country country : c.getCountries()){
				if(country.hasTeam()){
					countries.add(country);
				}
			}
		}
		
		// PRIMARY strength compares base letters only, so accents and case do not change the
		// order.
		final Collator collator = Collator.getInstance(getResources().getConfiguration().locale);
		collator.setStrength(Collator.PRIMARY);
		Collections.sort(countries, new Comparator<Object>() {
		    @Override
		    public int compare(Object o1, Object o2) {
		    	Country f1 = (Country)o1;
		    	Country f2 = (Country)o2;
		        // The displayed name is the string resource whose name equals the country code, so
		        // every listed code needs such a resource.
		        return collator.compare(getString(getResources().getIdentifier(f1.getCode(), "string", getActivity().getPackageName())), getString(getResources().getIdentifier(f2.getCode(), "string", getActivity().getPackageName())));
		    }
		});
		
		
		
		List<String> countriesStr = new ArrayList<String>();
		for(Country country : countries){
			countriesStr.add(country.getCode());
		}
		
		// Every team of every country is checked; if several match the chosen team's name, the
		// last match's country wins.
		countryPosition = 0;
		for(Country country : countries){
			for(Team team : country.getAllTeams()){
				if(team.getName().equals(ud.getChosenTeam().getName())){
					countrySpinner.setSelection(countriesStr.indexOf(country.getCode()));
					countryPosition = countriesStr.indexOf(country.getCode());
				}
			}
		}
		
		String [] countryArray = countriesStr.toArray(new String[countriesStr.size()]);
		
		CountrySpinnerAdapter countrySpinnerAdapter = new CountrySpinnerAdapter(getActivity(), R.layout.spinner_country_row, countryArray, false);
		countrySpinner.setAdapter(countrySpinnerAdapter);
		
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
					long id) {
				initTeamSpinner(view);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			});
		
		// A 0 here cannot tell index 0 from no match, so the user's own country code is tried,
		// then the first entry. Example: no name match and the user's country at index 3 selects
		// 3.
		if(countryPosition==0){
			if(countriesStr.contains(ud.getChosenTeam().getCountry().getCode())){
				countrySpinner.setSelection(countriesStr.indexOf(ud.getChosenTeam().getCountry().getCode()));
			}
			else{
				countrySpinner.setSelection(0);
			}
		}
		else{
			countrySpinner.setSelection(countryPosition);
		}
		countrySpinner.setEnabled(true);
		
		arrowLeft1 = (Button) view.findViewById(R.id.arrowLeft1);
		arrowRight1 = (Button) view.findViewById(R.id.arrowRight1);
		
		arrowLeft1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Wraps around: with 5 countries, left from position 0 goes to 4.
				if(countrySpinner.getSelectedItemPosition()-1 >=0)
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()-1, true);
				else
					countrySpinner.setSelection(countrySpinner.getCount()-1, true);
			}
			
		});
		
		arrowRight1.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Wraps around: right from the last position returns to 0.
				if(countrySpinner.getSelectedItemPosition()+1 < countrySpinner.getCount())
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition()+1, true);
				else
					countrySpinner.setSelection(0, true);
			}
			
		});
		
	}
	
	/**
	 * Rebuilds the team choices for the country at the country spinner's current position, leaving
	 * out analysed teams and the user's own team, and resets the selection to the first team.
	 */
	private void initTeamSpinner(final View view){
		teamSpinner = (Spinner) view.findViewById(R.id.teamSpinner);
		teams = new ArrayList<String>();
		teamsList.clear();
		List<Team> sortedList = countries.get(countrySpinner.getSelectedItemPosition()).getAllTeams();
		// teams already under analysis are not offered again
		for(TeamAnalysis a : ud.getAnalyzedTeams()){
			sortedList.remove(a.getAnalyzedTeam());
		}
		Comparator<Team> comparator = new Comparator<Team>(){
	        public int compare(Team t1, Team t2) {         
	        	// Plain String.compareTo, so names sort case-sensitively by character code, unlike
	        	// the collated country list.
	        	return t1.getName().compareTo(t2.getName());
	        }
	    };
		
		Collections.sort(sortedList, comparator);
		
		for(Team team : sortedList){
			// Reference comparison excludes the user's team object; names and teams are added
			// together to keep their indices aligned.
			if(team != ud.getChosenTeam()){
				teams.add(team.getName());
				teamsList.add(team);
			}
		}
		
		String [] teamArray = teams.toArray(new String[teams.size()]);
		
		TeamSpinnerAdapter teamSpinnerAdapter = new TeamSpinnerAdapter(getActivity(), R.layout.spinner_team_row, teamArray, teamsList);
		teamSpinner.setAdapter(teamSpinnerAdapter);
		// Every rebuild, including after a country change, starts at the first team.
		teamSpinner.setSelection(0, true);
		teamSpinner.setEnabled(true);
		teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View selectedView, int position,
					long id) {
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
			});
		
		arrowLeft2 = (Button) view.findViewById(R.id.arrowLeft2);
		arrowRight2 = (Button) view.findViewById(R.id.arrowRight2);
		
		arrowLeft2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				// Same wrap-around as the country arrows, over the team spinner.
				if(teamSpinner.getSelectedItemPosition()-1 >=0)
					teamSpinner.setSelection(teamSpinner.getSelectedItemPosition()-1, true);
				else
					teamSpinner.setSelection(teamSpinner.getCount()-1, true);
			}
			
		});
		
		arrowRight2.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View view) {
				if(teamSpinner.getSelectedItemPosition()+1 < teamSpinner.getCount())
					teamSpinner.setSelection(teamSpinner.getSelectedItemPosition()+1, true);
				else
					teamSpinner.setSelection(0, true);
			}
			
		});
		
	}
	
	/**
	 * Binds the four action buttons; remove and results stay disabled until an analysed row is
	 * clicked.
	 */
	private void initButtons(final View view){
		showSquadButton = (Button) view.findViewById(R.id.show_squad);
		analyzeButton = (Button) view.findViewById(R.id.analyze);
		removeButton = (Button) view.findViewById(R.id.remove);
		resultsButton = (Button) view.findViewById(R.id.results);
		
		showSquadButton.setEnabled(true);
		analyzeButton.setEnabled(true);
		removeButton.setEnabled(false);
		resultsButton.setEnabled(false);
		
		showSquadButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View button) {
				// Nothing to show when the selected country has no eligible team.
				if(teamSpinner.getSelectedItemPosition() < 0 || teamsList.isEmpty())
					return;
				Team selectedTeam = teamsList.get(teamSpinner.getSelectedItemPosition());
				// Players are generated lazily, for the selected team only, the first time its
				// squad is opened.
				if(selectedTeam.getPlayers()==null || selectedTeam.getPlayers().isEmpty()){
					PlayerGenerator pg = new PlayerGenerator(getActivity());
					List<Team> list = new ArrayList<Team>();
					list.add(selectedTeam);
					pg.generatePlayers(list, ud.getTime(), ud.getChosenTeam(), null, ud.getWorld().getEditedData(), ud.isUseEditedData());
				}
				// A league lineup is picked before the team is handed to the host activity to
				// display.
				AI.selectStartingLineup(selectedTeam, CompetitionType.LEAGUE);
				showTeam(selectedTeam);
			}
		});
		
		analyzeButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View button) {
				// At most five analyses: with 4 stored the confirmation opens, with 5 the alert
				// opens instead.
				if(ud.getAnalyzedTeams().size()<5){
					if(teamSpinner.getSelectedItemPosition() < 0 || teamsList.isEmpty())
						return;
					final Team selectedTeam = teamsList.get(teamSpinner.getSelectedItemPosition());
					
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_are_you_sure);
					CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.content);
					content.setText(String.format(getString(R.string.analysis_confirmation_dialog), selectedTeam.getName()));
					
					Button yes = (Button) dialog.findViewById(R.id.yes);
					Button no = (Button) dialog.findViewById(R.id.no);
					
					yes.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							// Adding the analysis first lets the rebuilt team spinner drop this
							// team and the refreshed list show it.
							ud.addAnalyzedTeam(selectedTeam);
							initTeamSpinner(view);
							showAnalysedOpponents(view);
							dialog.dismiss();
						}
						
					});
					
					no.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
						
					});
					
					dialog.show();
				}
				else{
					final Dialog dialog = new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_alert);
					CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.content);
					content.setText(R.string.youCanAnalyzeUpToFiveTeams);
					Button ok = (Button) dialog.findViewById(R.id.ok);
					
					ok.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
						});
					
					dialog.show();
				
				}
			}
		});
		
		removeButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View button) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_are_you_sure);
				CustomFontTextView content = (CustomFontTextView) dialog.findViewById(R.id.content);
				// Days left above 0 means the analysis is still running; otherwise the results
				// wording is used.
				if(selectedAnalysis.getDaysLeftToResults()>0)
					content.setText(String.format(getString(R.string.remove_analysis_confirmation_dialog), selectedAnalysis.getAnalyzedTeam().getName()));
				else
					content.setText(String.format(getString(R.string.remove_results_confirmation_dialog), selectedAnalysis.getAnalyzedTeam().getName()));
				
				Button yes = (Button) dialog.findViewById(R.id.yes);
				Button no = (Button) dialog.findViewById(R.id.no);
				
				yes.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						// After removal the team is offered again and the list is rebuilt, so the
						// buttons are disabled until a new row is picked.
						ud.removeAnalyzedTeam(selectedAnalysis.getAnalyzedTeam());
						initTeamSpinner(view);
						showAnalysedOpponents(view);
						removeButton.setEnabled(false);
						resultsButton.setEnabled(false);
						dialog.dismiss();
					}
					
				});
				
				no.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
					
				});
				
				dialog.show();
			}
		});
		
		resultsButton.setOnClickListener(new Button.OnClickListener(){

			@Override
			public void onClick(View button) {
				// Reached only when the clicked analysis has 0 days left to results.
				AnalysisResultDialog resultsDialog = new AnalysisResultDialog(getActivity(), ud, selectedAnalysis);
				resultsDialog.show();
			}
		});
		
	}
	
	/**
	 * Toggles the empty-list message, sorts the analyses and fills the list with one map per
	 * analysis, then sets up row clicks that choose selectedAnalysis.
	 */
	void showAnalysedOpponents(View view){
		
		CustomFontTextView noTeamsAnalysedTV = (CustomFontTextView) view.findViewById(R.id.noTeamsAnalysedTV);
		
		if(ud.getAnalyzedTeams().isEmpty()){
			noTeamsAnalysedTV.setVisibility(View.VISIBLE);
		}
		else{
			noTeamsAnalysedTV.setVisibility(View.GONE);
		}
		
		ListView teamsAnalysedLV = (ListView) view.findViewById(R.id.teamsAnalysedLV);
    	// Each row stores the team's emblem, name and remaining days
        List<Map<String,Object>> aList = new ArrayList<Map<String,Object>>();
        
        // Sorted in place below, so list row positions match indices in this list.
        final List<TeamAnalysis> analyzedTeams = ud.getAnalyzedTeams();
        
        // analyses with the most days left to results come first
        Comparator<TeamAnalysis> a = new Comparator<TeamAnalysis>(){

			@Override
			public int compare(TeamAnalysis t1, TeamAnalysis t2) {
				// Descending by days left: 3, 7 and 0 become 7, 3, 0.
				if(t1.getDaysLeftToResults() > t2.getDaysLeftToResults())
					return -1;
				else if(t1.getDaysLeftToResults() < t2.getDaysLeftToResults()){
					return 1;
				}
				return 0;
			}};
		
		Collections.sort(analyzedTeams, a);
		
        for (TeamAnalysis analysis : analyzedTeams) {
            // The adapter receives these keys, including days left to expiry.
            HashMap<String, Object> hm = new HashMap<String,Object>();
            hm.put("teamEmblem", analysis.getAnalyzedTeam().getEmblemFileName());
            hm.put("teamName", analysis.getAnalyzedTeam().getName());
            hm.put("daysLeftToResults", analysis.getDaysLeftToResults());
            hm.put("daysLeftToExpire", analysis.getDaysLeftToExpire());
            aList.add(hm);
        }
        
        	final TeamAnalysisAdapter analysedListAdapter = new TeamAnalysisAdapter(getActivity(), 0, aList);
        	analysedListAdapter.setNotifyOnChange(true);
            teamsAnalysedLV.setAdapter(analysedListAdapter);
            teamsAnalysedLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				// The adapter is told which row to mark as selected.
				analysedListAdapter.setSelectedPosition(position);
					
				if(position>-1){
					selectedAnalysis = analyzedTeams.get(position);
					// Results open only when exactly 0 days are left.
					if(selectedAnalysis.getDaysLeftToResults()==0){
						resultsButton.setEnabled(true);
					}
					else{
						resultsButton.setEnabled(false);
					}
					removeButton.setEnabled(true);
				}	
				
            }
        });
		
	}
	
	/**
	 * Needs onAttach to have run, since mListener is set only there.
	 */
	public void showTeam(Team team){
		 mListener.onOpponentSelected(team);
	}
	   
	/**
	 * Fails fast when the host activity does not implement the menu callback, naming the missing
	 * interface in the exception.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (MenuFragment.OnMenuButtonClickedListener)activity;
	    } catch (ClassCastException e) {
	      throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
	    }
	  }
	
}
