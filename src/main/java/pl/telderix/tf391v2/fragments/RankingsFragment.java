/*
 * Shows two continental rankings on pages of a flipper: countries ordered by continental rank
 * points and clubs ordered by team rank, both drawn from the continent of the player's chosen team
 * in the shared UserData. onCreateView fetches that state and calls initView, which wires the
 * arrow buttons, sets up the first page's header and arrows, then fills both lists with map rows
 * (player, points, rank, name, flag) for RankingAdapter. Arrow clicks flip the page, toggle which
 * arrow is shown and relabel the header through showHeader.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.ContentResolver;
import android.net.Uri;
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
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.RankingAdapter;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class RankingsFragment extends Fragment {
	
	/**
	 * Application-wide game state, read for the chosen team, its country and its continent.
	 */
	UserData ud;
	ViewFlipper rankingsVF;
	Button rightButton, leftButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_rankings, container, false);
		
		// The application object is cast to UserData, so this needs the fragment to be attached to
		// its activity.
		ud = (UserData) getActivity().getApplication();

		initView(view);
		
		return view;
	}

	void initView(final View v) {
		
		rankingsVF	=	(ViewFlipper) v.findViewById(R.id.rankingsVF);
		leftButton	=	(Button) v.findViewById(R.id.arrowLeft);
		rightButton	=	(Button) v.findViewById(R.id.arrowRight);
		
		// After flipping back, landing on page 0 hides the left arrow; any other page is treated
		// as the far end, so the right arrow is hidden. This pairing of states matches a flipper
		// with two pages.
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				rankingsVF.showPrevious();
				if(rankingsVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				}
				else {
					enableLeftButton();
					disableRightButton();
				}
				
				showHeader(v, rankingsVF.getDisplayedChild());				
			}
		});
		
		// Mirror of the left handler: landing on the last child hides the right arrow, and any
		// other page hides the left arrow.
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View button) {
				rankingsVF.showNext();
				if(rankingsVF.getDisplayedChild() == rankingsVF.getChildCount() -1) {
					disableRightButton();
					enableLeftButton();
				}
				else {
					disableLeftButton();
					enableRightButton();
				}
				
				showHeader(v, rankingsVF.getDisplayedChild());				
			}
		});
			
		// Starting state for page 0: country header with its help button, and no left arrow.
		showHeader(v, 0);
		disableLeftButton();
		enableRightButton();
		
		initCountryRanking(v);
		initClubRanking(v);
	}	

	/**
	 * Builds the club table. Each team is added once (contains compares with equals), then the
	 * teams are sorted by rank, highest first, and numbered from 1.
	 */
	private void initClubRanking(View v) {
		final List<Map<String, Object>> dataPaged = new ArrayList<Map<String, Object>>();
		
		final List<Team> data = new ArrayList<Team>();
		
		/* Collect teams from every country on the continent: all teams for USA and Canada, otherwise only teams from playable leagues */
		for(Country country : ud.getChosenTeam().getCountry().getContinent().getCountries()) {
			
			// USA and Canada contribute every team; every other country contributes only the teams
			// in groups whose name matches one of its playable leagues.
			if(country.getCode().equals("USA") || country.getCode().equals("CAN")) {
				
				for(Team team : country.getAllTeams()) {
					
					if(! data.contains(team)) {
						data.add(team);
					}
					
				}				
			}
			else {
				
				for(String playableTeamGroup : country.getPlayableLeagues()) {
					
					// Group names are matched with equals against each playable league, so a
					// league with no group of the same name adds nothing.
					for(String teamGroupName : country.getTeamGroups().keySet()) {
						
						if(teamGroupName.equals(playableTeamGroup)) {
							
							for(Team team : country.getTeamGroups().get(teamGroupName)) {
								
								if(! data.contains(team)) {
									data.add(team);
								}
								
							}
							
						}
						
					}
					
				}
				
			}
			
		}
		
		// Highest rank comes first. Collections.sort is stable, so teams with equal rank keep the
		// order in which they were collected.
		Collections.sort(data, new Comparator<Object>() {
			@Override
			public int compare(Object r1, Object r2) {
				
				Team t1 = (Team) r1;
				Team t2 = (Team) r2;				
				
			    if (t1.getRank() > t2.getRank()) {
			    	return -1;
			    }
			    else if (t1.getRank() < t2.getRank()) {
			    	return 1;
			    }
			    else {
			    	return 0;
			    }
			}
		});	
		
		int counter	=	1;
			
		for(Team team : data) {
			Map<String, Object> map = new HashMap<String, Object>();
			
			// Reference comparison: only the exact chosen Team instance is marked as the player's
			// row.
			if(ud.getChosenTeam() == team) {
				map.put("player", "true");
			}
			else {
				map.put("player", "false");
			}
			
			map.put("points", team.getRank());	
			// The rank label is the 1-based position after sorting; for example, the third team
			// gets "3.".
			map.put("rank", counter+".");			
			map.put("name", team.getName());			
			// The flag is an android.resource URI to the drawable named by the lower-cased country
			// code. The English locale keeps the case conversion independent of the device
			// language.
			map.put("flag", Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ "pl.telderix.tf391v2" +"/" + getResources().getIdentifier((team.getCountry().getCode().toLowerCase(new Locale("en"))), "drawable", getActivity().getPackageName())));
			
			counter++;
			
			dataPaged.add(map);
		}
		
		ListView lv	=	(ListView) v.findViewById(R.id.clubRanking);
		lv.setAdapter(new RankingAdapter(getActivity(), 0, dataPaged));
	}

	/**
	 * Builds the country table, sorted by current continental rank points with the highest first.
	 */
	private void initCountryRanking(View v) {
		final List<Map<String, Object>> dataPaged = new ArrayList<Map<String, Object>>();
		
		final List<Country> data = ud.getChosenTeam().getCountry().getContinent().getCountries();
		
		Collections.sort(data, new Comparator<Object>() {
			@Override
			public int compare(Object r1, Object r2) {
				
				Country c1 = (Country) r1;
				Country c2 = (Country) r2;				
				
			    if (c1.getContinentalRankPoints() > c2.getContinentalRankPoints()) {
			    	return -1;
			    }
			    else if (c1.getContinentalRankPoints() < c2.getContinentalRankPoints()) {
			    	return 1;
			    }
			    else {
			    	return 0;
			    }
			}
		});	
		
		int counter	=	1;
		
		for(Country country : data) {

			// Countries whose original points equal 100 get no row. The counter does not advance
			// for them, so the shown ranks stay consecutive: if the second country is skipped, the
			// third shows "2.".
			if(country.getOriginalContinentalRankPoints() == 100) {
				continue;
			}
			
			Map<String, Object> map = new HashMap<String, Object>();
			
			if(ud.getChosenTeam().getCountry() == country) {
				map.put("player", "true");
			}
			else {
				map.put("player", "false");
			}
			
			map.put("points", country.getContinentalRankPoints());	
			map.put("rank", counter+".");
			// The name comes from the string resource named by the upper-cased code, and the flag
			// from the drawable named by the lower-cased code.
			map.put("name", getString(getResources().getIdentifier((country.getCode().toUpperCase(new Locale("en"))), "string", getActivity().getPackageName())));
			map.put("flag", Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ "pl.telderix.tf391v2" +"/" + getResources().getIdentifier((country.getCode().toLowerCase(new Locale("en"))), "drawable", getActivity().getPackageName())));
			
			counter++;
			
			dataPaged.add(map);
		}

		
		ListView lv	=	(ListView) v.findViewById(R.id.countryRanking);
		lv.setAdapter(new RankingAdapter(getActivity(), 0, dataPaged));
	}
	
	/**
	 * Clearing the drawable hides the arrow as well as disabling it; the enable methods put the
	 * arrow image back on the matching side.
	 */
	void disableLeftButton() {
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftButton.setEnabled(false);
	}
	
	void enableLeftButton() {
		leftButton.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		leftButton.setEnabled(true);
	}
	
	void disableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setEnabled(false);
	}
	
	void enableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		rightButton.setEnabled(true);
	}
	
	/**
	 * Sets the header for a page index: 0 shows the country title and the help button, 1 shows the
	 * club title with the button gone; any other value changes nothing.
	 */
	void showHeader(View view, int page) {
				
		final TextView tv 	= 	(TextView) view.findViewById(R.id.rankingsHeader);
		final Button b		=	(Button) view.findViewById(R.id.helpHeader);
		
		switch (page) {
			case 0:
				tv.setText(R.string.countryRanking);
				b.setVisibility(View.VISIBLE);
				// The listener is set again each time page 0 is shown, replacing the previous one.
				// The dialog shows the assistant face for the player's country alongside the
				// country ranking description.
				b.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Dialog dialog = new Dialog(getActivity());
						dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
						
						dialog.setContentView(R.layout.dialog_help);
						
						ImageView face						=	(ImageView) dialog.findViewById(R.id.face);
						face.setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));
						
						TextView text						=	(TextView) dialog.findViewById(R.id.help);
						text.setText(R.string.countryRankingDescription);
						
						dialog.show();					
					}
				});
				break;
			case 1:
				tv.setText(R.string.clubRanking);
				b.setVisibility(View.GONE);
				break;
		}		
	}
}
