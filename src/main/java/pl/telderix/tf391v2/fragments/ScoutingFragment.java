/*
 * Builds a scouting screen with two lists taken from the application-wide UserData. The first
 * lists the club's scouts with their current assignment and days left. The second lists every
 * recommendation from scouts that have an assignment, sorted highest level first. Each row is a
 * map of display values handed to an adapter. A scout tap is forwarded to the hosting activity
 * through the listener set in onAttach. This fragment is passed to the recommendations adapter as
 * an IPreviewFragment, and showPlayerInfo takes a row number that indexes the recommendations
 * field.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.RecommendationsAdapter;
import pl.telderix.tf391v2.adapters.ScoutsAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.ScoutRecommendation;
import pl.telderix.tf391v2.objects.UserData;

public class ScoutingFragment extends Fragment implements IPreviewFragment {

	ScoutsAdapter scoutsAdapter;
	RecommendationsAdapter recommendationsAdapter;	
	UserData ud;
	/**
	 * Set in onAttach from the hosting activity and used to forward scout taps, so onAttach must
	 * run before any tap.
	 */
	MenuFragment.OnMenuButtonClickedListener mListener;
	/**
	 * Last player dialog opened, kept so a second one is not stacked on it while it is still
	 * showing.
	 */
	PlayerInfoDialog pid;
	/**
	 * Flattened and sorted recommendations; positions here equal the "nr" values in the row maps,
	 * which is how showPlayerInfo finds the player.
	 */
	List<ScoutRecommendation> recommendations;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_scouting, container, false);
		// UserData is the Application object, so this game state is shared with every other
		// screen.
		ud = (UserData)getActivity().getApplication();
		initView(v);
		return v;
	}
	
	void initView(final View v) {		
		// Both init methods read ud, so it must be assigned before initView runs.
		initScoutList(v);
		initRecommendations(v);
		
		Button help = (Button)v.findViewById(R.id.helpHeader);
		help.setVisibility(View.VISIBLE);
		help.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				final Dialog dialog = new Dialog(getActivity());
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_help);				
				((ImageView)dialog.findViewById(R.id.face)).setBackgroundResource(ResourceHelper.getAssistantFaceResource(ud.getChosenTeam().getCountry()));				
				((TextView)dialog.findViewById(R.id.help)).setText(R.string.scoutingDescription);								
				dialog.show();
			}
		});
	}
	
	private void initRecommendations(View v) {
		List<Map<String, Object>> recList = new ArrayList<Map<String, Object>>();	
		
		recommendations = new ArrayList<ScoutRecommendation>();
		// Scouts without an assignment add nothing; recommendations of the others are concatenated
		// in scout order.
		for (Scout s : ud.getClubStaff().getScouting().getScouts()) {
			if (s.getCurrentAssignment()!=null) {
				for (ScoutRecommendation r : s.getCurrentAssignment().getRecommendations()) {
					recommendations.add(r);
				}
			}
		}
		 
		//sort recommendations by level, highest first
		Collections.sort(recommendations, new Comparator<Object>() {
			      // Orders by descending level, so levels 2, 5, 3 become 5, 3, 2; Collections.sort
			      // is stable, so equal levels keep scout order.
			      public int compare(Object o1, Object o2) {	    	  	
			    	  ScoutRecommendation s1 = (ScoutRecommendation) o1;
			    	  ScoutRecommendation s2 = (ScoutRecommendation) o2;			    	  
			    	  if(s1.getRecommendationLevel()>s2.getRecommendationLevel()) return -1;
			          else if(s1.getRecommendationLevel()<s2.getRecommendationLevel()) return 1;
			          else return 0;
			      }
			  });
		
		int index = 0;
		
		//recommendations
		SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", 0);
    	// Player values are scaled by the stored modifier (default 1.0) and labelled with the
    	// stored currency name (default EUR).
    	float modifier = settings.getFloat("currencyModifier", 1.0f);
    	String currency = settings.getString("currencyName", "EUR");
    	
		for (ScoutRecommendation r : recommendations) {	
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", r.getPlayer().getName());	
			// Row number is the position in the sorted list, tying the row back to the
			// recommendations field.
			map.put("nr", index);
			map.put("position", r.getPlayer().getFirstPosition().name());
			map.put("skill", r.getPlayer().getSkill());
			map.put("value", MoneyHelper.format(r.getPlayer().getValue(modifier), currency));
			// The flag drawable is named after the lowercased nationality; the English locale
			// keeps lowercasing independent of the device language. If no drawable matches,
			// getIdentifier yields 0.
			Uri iconUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "pl.telderix.tf391v2" + "/"
					+ getResources().getIdentifier(r.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName()));	
			map.put("nation", iconUri);
			map.put("edited", r.getPlayer().isEdited());				
			
			// Levels 1 to 5 map to star drawables; any other level leaves this empty, and the row
			// then gets an empty string instead of an icon URI.
			String recommendationLevel = "";
			if (r.getRecommendationLevel()==1) recommendationLevel = "one_star";
			else if (r.getRecommendationLevel()==2) recommendationLevel = "two_stars";
			else if (r.getRecommendationLevel()==3) recommendationLevel = "three_stars";
			else if (r.getRecommendationLevel()==4) recommendationLevel = "four_stars";
			else if (r.getRecommendationLevel()==5) recommendationLevel = "five_stars";

			if (recommendationLevel.equals("")) map.put("recommendationLevel", "");
			else {
				iconUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "pl.telderix.tf391v2" + "/"
			    		+ getResources().getIdentifier(recommendationLevel, "drawable", getActivity().getPackageName()));
			    map.put("recommendationLevel", iconUri);
			}	
			recList.add(map);
			index++;
		}		
		ListView lv = (ListView)v.findViewById(R.id.recommendationsLV);
		recommendationsAdapter = new RecommendationsAdapter(getActivity(), 0, recList, this);		
		recommendationsAdapter.setNotifyOnChange(true);
		lv.setAdapter(recommendationsAdapter);
				
		TextView no = (TextView)v.findViewById(R.id.noRecommendations);
		// With nothing recommended, the placeholder text replaces the list.
		if (recommendations.isEmpty()) {
			no.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
		}
		else {
			lv.setVisibility(View.VISIBLE);
			no.setVisibility(View.GONE);
		}
	}

	private void initScoutList(View v) {
		List<Map<String, Object>> scoList = new ArrayList<Map<String, Object>>();	
		
		// Final so the click listener can index it; rows are built in the same order, so a list
		// position is also a scout index.
		final List<? extends Scout> scouts = ud.getClubStaff().getScouting().getScouts();
		for (Scout s : scouts) {	
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("name", s.getName());	
			map.put("experience", s.getExperience());
			Uri iconUri = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + "pl.telderix.tf391v2" + "/"
					+ getResources().getIdentifier(s.getNationality().getCode().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName()));	
			map.put("nation", iconUri);
			String assignment = getString(R.string.currentAssignment)+" ";
			// Without an assignment the call fails, the exception is swallowed and "-" is appended
			// below instead of a region.
			try {
				assignment += getString(s.getCurrentAssignment().getRegion());
			}
			catch (Exception e) {
								
			}			
			if (s.getCurrentAssignment()==null) assignment += "-";
			map.put("assignment", assignment);	
			
			String daysLeft = "";
			// Days left are shown only for a scout on assignment; otherwise the field stays empty.
			if (s.getCurrentAssignment()!=null) {
				daysLeft += getString(R.string.daysLeft)+" ";
				daysLeft += s.getCurrentAssignment().getDaysLeft();				
			}
			map.put("days", daysLeft);	
			
			scoList.add(map);
		}		
		ListView lv = (ListView)v.findViewById(R.id.scoutsLV);
		scoutsAdapter = new ScoutsAdapter(getActivity(), 0, scoList);		
		scoutsAdapter.setNotifyOnChange(true);
		lv.setAdapter(scoutsAdapter);		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				mListener.onScoutSelected(scouts.get(position));
			}
		});
		// Only ever made visible, since the view was just inflated.
		if (scouts.isEmpty()) v.findViewById(R.id.noScoutsInClub).setVisibility(View.VISIBLE);				
	}	

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Fails at attach time with a clear message if the activity does not implement the
			// listener.
			mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnMenuButtonClickedListener");
		}
	}

	@Override
	public void showPlayerInfo(int number) {
		// Opens a new dialog only when none exists or the last one is closed; number must be a
		// valid index into recommendations.
		if (pid==null || (pid!=null && !pid.isShowing())) {						
			pid = new PlayerInfoDialog(getActivity(), null, -1, recommendations.get(number).getPlayer());		
			pid.show();
		}			
	}
	
}
