/*
 * Displays one scout: personal details, either the current assignment or a dialog for starting
 * one, and the players recommended across the scout's assignments. onCreateView reads the currency
 * modifier and name from preferences and the shared UserData, then initView fills the details and
 * the assignment section. The assignment section always ends by rebuilding the recommendations
 * list, so confirming a new assignment refreshes both. Money is shown as the amount times the
 * modifier, truncated to long. Recommendation rows carry their list index, which maps back to a
 * player in showPlayerInfo.
 */
package pl.telderix.tf391v2.fragments;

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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.DefaultSpinnerAdapter;
import pl.telderix.tf391v2.adapters.RecommendationsAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.FinanceItem;
import pl.telderix.tf391v2.objects.Scout;
import pl.telderix.tf391v2.objects.ScoutAssignment;
import pl.telderix.tf391v2.objects.ScoutRecommendation;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.Zone;

public class ScoutDetailsFragment extends Fragment implements IPreviewFragment {
	
	UserData ud;
	Scout scout;
	
	/**
	 * Currency name and multiplier come from "tf3Settings", with defaults "EUR" and 1.0. Displayed
	 * amounts are multiplied by the modifier: a salary of 2000 with a modifier of 4.5 shows as
	 * 9000.
	 */
	String currency;
	float modifier;
	
	/**
	 * The last player dialog opened, kept so that a second dialog is not stacked over one that is
	 * still visible.
	 */
	PlayerInfoDialog pid;
	
	/**
	 * Recommendations in display order; the "nr" value of each row is an index into this list.
	 */
	List<ScoutRecommendation> recommendations;
	
	/**
	 * The scout is passed through the constructor and kept; every redraw reads it.
	 */
	public ScoutDetailsFragment(Scout scout) {
		this.scout	=	scout;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v  =   inflater.inflate(R.layout.fragment_scout_details, container, false);
				
		SharedPreferences settings	=	getActivity().getSharedPreferences("tf3Settings", 0);
		modifier					=	settings.getFloat("currencyModifier", 1.0f);
		currency					=	settings.getString("currencyName", "EUR");
		
		ud				=	(UserData) getActivity().getApplication();
		
		initView(v);
		
		return v;
	}
	
	void initView(final View v) {
		initScoutDetails(v);
		initCurrentAssignment(v);
	}
	
	private void initScoutDetails(final View v) {
		
		final TextView name						=	(TextView) v.findViewById(R.id.scoutNameTV);
		final ImageView nationality				=	(ImageView) v.findViewById(R.id.scoutNationalityIV);
		final TextView age						=	(TextView) v.findViewById(R.id.scoutAgeTV);
		final TextView experience				=	(TextView) v.findViewById(R.id.scoutExperienceTV);
		final TextView salary					=	(TextView) v.findViewById(R.id.scoutSalaryTV);

		// The flag is resolved by its fully qualified resource name, built from the lower-cased
		// nationality code.
		nationality.setImageResource(getResources().getIdentifier("pl.telderix.tf391v2:drawable/" + scout.getNationality().getCode().toLowerCase(new Locale("en")), null, null));
		name.setText(scout.getName());		
		// Age and experience are cast to int, dropping any fraction; experience also takes its
		// text color from its value.
		age.setText("" + (int) scout.getAge());
		experience.setText("" + (int) scout.getExperience());
		experience.setTextColor(ColorHelper.getColor(scout.getExperience()));
		salary.setText(MoneyHelper.format((long) (scout.getMonthlySalary() * modifier), currency));
	}

	/**
	 * Shows either the running assignment or the panel with the Assign button, toggling the two
	 * layouts so that only one is visible.
	 */
	private void initCurrentAssignment(final View v) {
		if(scout.getCurrentAssignment() != null) {
			final LinearLayout currentAssignmentLayout			=	(LinearLayout) v.findViewById(R.id.currentAssignmentLL);
			final LinearLayout noAssignmentLayout				=	(LinearLayout) v.findViewById(R.id.noAssignmentLL);
					
			currentAssignmentLayout.setVisibility(View.VISIBLE);
			noAssignmentLayout.setVisibility(View.GONE);
			
			final TextView daysLeft								=	(TextView) v.findViewById(R.id.assignmentDaysLeftTV);
			final TextView countriesExplored					=	(TextView) v.findViewById(R.id.assignmentCountriesExploredTV);
			final TextView financing							=	(TextView) v.findViewById(R.id.assignmentFinancingTV);
			
			daysLeft.setText("" + scout.getCurrentAssignment().getDaysLeft());
			
			// Any exception thrown here is swallowed, leaving the region text as it was inflated.
			try {
				countriesExplored.setText(scout.getCurrentAssignment().getRegion());
			}
			catch(Exception e) {}
			
			// Financing is shown as a whole-number percentage.
			financing.setText((int) scout.getCurrentAssignment().getFinancing() + "%");	
		}
		else {
			final LinearLayout currentAssignmentLayout			=	(LinearLayout) v.findViewById(R.id.currentAssignmentLL);
			final LinearLayout noAssignmentLayout				=	(LinearLayout) v.findViewById(R.id.noAssignmentLL);
			
			currentAssignmentLayout.setVisibility(View.GONE);
			noAssignmentLayout.setVisibility(View.VISIBLE);
			
			final Button assign									=	(Button) v.findViewById(R.id.assign);
			
			assign.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View view) {
					final Dialog dialog	=	new Dialog(getActivity());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					
					dialog.setContentView(R.layout.dialog_new_assignment);
					
					final Button arrowLeft						=	(Button) dialog.findViewById(R.id.arrowLeft);
					final Button arrowRight						=	(Button) dialog.findViewById(R.id.arrowRight);
					final TextView durationDaysTV				=	(TextView) dialog.findViewById(R.id.durationDaysTV);
					final TextView totalCost					=	(TextView) dialog.findViewById(R.id.totalCostTV);
					// Draft assignment edited by the controls below; its initial days and
					// financing seed the seek bars and the day label.
					final ScoutAssignment scoutAssignment		=	new ScoutAssignment(null, 40, (byte) 50, -1);
					
					final Spinner regionToExplore				=	(Spinner) dialog.findViewById(R.id.regionToExplore);
					
					// Each zone appears once, in the order it is first met while walking all
					// continents and their countries.
					final List<Zone> regions					=	new ArrayList<Zone>();
					
					for(Continent continent : ud.getWorld().getContinents()) {
						for(Country country : continent.getCountries()) {
							if(! regions.contains(country.getZone())) {
								regions.add(country.getZone());
							}
						}	
					}
					
					List<String> regionNames					=	new ArrayList<String>();
					
					for(Zone zone : regions) {
						// The label is the string resource named by the zone code.
						regionNames.add(getActivity().getString(getActivity().getResources().getIdentifier(zone.getCode(), "string", getActivity().getPackageName())));
					}
					
					String[] regionNamesArray					=	regionNames.toArray(new String[regionNames.size()]);
					
					regionToExplore.setAdapter(new DefaultSpinnerAdapter(getActivity(), R.layout.spinner_default_item, regionNamesArray));
					regionToExplore.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

						@Override
						public void onItemSelected(AdapterView<?> parent, View itemView, int position, long id) {
							
							// Each selection replaces the draft's country list and its region,
							// which is stored as the zone's string resource id. Countries coded
							// "ZAN" are skipped, and the shown cost is recalculated.
							scoutAssignment.setCountries(new ArrayList<Country>());
							scoutAssignment.setRegion(getActivity().getResources().getIdentifier(regions.get(position).getCode(), "string", getActivity().getPackageName()));
							
							for(Country country : regions.get(position).getCountries()) {
								if(! country.getCode().equals("ZAN")) {
									scoutAssignment.getCountries().add(country);
								}
							}
							
							totalCost.setText(MoneyHelper.format((long) (scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry()) * modifier), currency));
						}

						@Override
						public void onNothingSelected(AdapterView<?> parent) {}				
					});
					
					// The arrows step through the regions and wrap around: left from 0 goes to the
					// last entry, and right from the last goes to 0. With 5 regions, pressing left
					// at 0 selects 4.
					arrowLeft.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							if((regionToExplore.getSelectedItemPosition() - 1) >= 0) {
								regionToExplore.setSelection(regionToExplore.getSelectedItemPosition() - 1, true);
							}
							else {
								regionToExplore.setSelection(regionToExplore.getCount() -1, true);
							}
						}
					});
					
					arrowRight.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View v) {
							if((regionToExplore.getSelectedItemPosition() + 1) < regionToExplore.getCount()) {
								regionToExplore.setSelection(regionToExplore.getSelectedItemPosition() + 1, true);
							}
							else {
								regionToExplore.setSelection(0, true);
							}
						}
					});
					
					// The spinner is disabled, so the region changes only through the arrows,
					// which call setSelection directly.
					regionToExplore.setEnabled(false);
					
					SeekBar duration							=	(SeekBar) dialog.findViewById(R.id.duration);
					// Progress 0..60 maps to 10..70 days by adding 10. The default is written back
					// as days minus 10, so 40 days sets progress 30.
					duration.setMax(60);
					duration.setProgress(scoutAssignment.getDaysLeft() - 10);
					duration.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							// The same offset in reverse: progress 30 gives 40 days, and the cost
							// is recalculated for the new length.
							scoutAssignment.setDaysLeft(progress + 10);
							durationDaysTV.setText("" + scoutAssignment.getDaysLeft());
							totalCost.setText(MoneyHelper.format((long) (scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry()) * modifier), currency));
						}
					});
					
					SeekBar financing							=	(SeekBar) dialog.findViewById(R.id.financing);
					// Financing runs from 0 to 100, so the byte cast never overflows.
					financing.setMax(100);
					financing.setProgress(scoutAssignment.getFinancing());
					financing.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {						
						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {}
						
						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {}
						
						@Override
						public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
							scoutAssignment.setFinancing((byte) progress);
							totalCost.setText(MoneyHelper.format((long) (scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry()) * modifier), currency));
						}
					});
					
					durationDaysTV.setText("" + scoutAssignment.getDaysLeft());
					
					Button ok									=	(Button) dialog.findViewById(R.id.ok);
					ok.setOnClickListener(new View.OnClickListener() {					
						@Override
						public void onClick(View view) {
							// Confirming assigns the draft and books its cost as a negative
							// finance entry dated today, in base units without the currency
							// modifier. It then redraws the assignment section, which also
							// rebuilds the recommendations.
							scout.assign(scoutAssignment);
							ud.getFinances().add(new FinanceItem(ud.getTime().getCurrentDateString(), -scoutAssignment.calculateTotalCost(ud.getChosenTeam().getCountry()), "scouting"));
							initCurrentAssignment(v);
							dialog.dismiss();
						}
					});
					
					Button cancel								=	(Button) dialog.findViewById(R.id.cancel);
					cancel.setOnClickListener(new View.OnClickListener() {						
						@Override
						public void onClick(View v) {
							dialog.cancel();							
						}
					});
					
					dialog.show();
				}
			});
		}
		
		initRecommendations(v);		
	}
	
	/**
	 * Adapter for the recommendations list, replaced on each call to initRecommendations.
	 */
	RecommendationsAdapter recommendationsAdapter;
	
	private void initRecommendations(final View view) {
		List<Map<String, Object>> data				=	new ArrayList<Map<String, Object>>();
		
		recommendations								=	new ArrayList<ScoutRecommendation>();
		
		
		// The current assignment's recommendations come first, followed by those of past
		// assignments in their stored order.
		if(scout.getCurrentAssignment() != null) {
			for(ScoutRecommendation recommendation : scout.getCurrentAssignment().getRecommendations()) {
				recommendations.add(recommendation);
			}
		}
		
		for(ScoutAssignment pastAssignment : scout.getPastAssignments()) {
			for(ScoutRecommendation recommendation : pastAssignment.getRecommendations()) {
				recommendations.add(recommendation);
			}
		}
		
		int index		=	0;
		
		for(ScoutRecommendation recommendation : recommendations) {
			Map<String, Object> row		=	new HashMap<String, Object>();
			row.put("name", recommendation.getPlayer().getName());
			row.put("nr", index);
			row.put("position", recommendation.getPlayer().getFirstPosition().name());
			row.put("skill", recommendation.getPlayer().getSkill());
			// The value is formatted after conversion by the modifier.
			row.put("value", MoneyHelper.format(recommendation.getPlayer().getValue(modifier), currency));
			row.put("nation", Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ "pl.telderix.tf391v2" +"/" + getResources().getIdentifier((recommendation.getPlayer().getNationality().toLowerCase(new Locale("en"))), "drawable", getActivity().getPackageName())));
			row.put("edited", recommendation.getPlayer().isEdited());
			
			String starImage			=	"";
			
			// Levels 1 to 5 map to star drawables; any other level leaves the row's level as an
			// empty string.
			if(recommendation.getRecommendationLevel() == 1) {
				starImage				=	"one_star";
			}
			else if(recommendation.getRecommendationLevel() == 2) {
				starImage				=	"two_stars";
			}
			else if(recommendation.getRecommendationLevel() == 3) {
				starImage				=	"three_stars";
			}
			else if(recommendation.getRecommendationLevel() == 4) {
				starImage				=	"four_stars";
			}
			else if(recommendation.getRecommendationLevel() == 5) {
				starImage				=	"five_stars";
			}
			
			if(starImage.equals("")) {
				row.put("recommendationLevel", "");
			}
			else {
				row.put("recommendationLevel", Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://"+ "pl.telderix.tf391v2" +"/" + getResources().getIdentifier(starImage, "drawable", getActivity().getPackageName())));
			}
			
			data.add(row);
			
			index++;
		}
		
		ListView recommendationsLV		=	(ListView) view.findViewById(R.id.recommendationsLV);
		recommendationsAdapter			=	new RecommendationsAdapter(getActivity(), 0, data, this);
		recommendationsAdapter.setNotifyOnChange(true);
		recommendationsLV.setAdapter(recommendationsAdapter);
		
		TextView noRecommendations		=	(TextView) view.findViewById(R.id.noRecommendations);
		
		// An empty list hides the ListView and shows the placeholder text instead.
		if(recommendations.isEmpty()) {
			noRecommendations.setVisibility(View.VISIBLE);
			recommendationsLV.setVisibility(View.GONE);
		}
		else {
			recommendationsLV.setVisibility(View.VISIBLE);
			noRecommendations.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Opens a player dialog for the recommendation at this index unless one is already showing;
	 * the index is a position in recommendations, matching the rows' "nr" values.
	 */
	@Override
	public void showPlayerInfo(int index) {
		
		if(pid == null || !pid.isShowing()) {
			
			pid				=	new PlayerInfoDialog(getActivity(), null, -1, recommendations.get(index).getPlayer());
			pid.show();
			
		}
		
	}

}
