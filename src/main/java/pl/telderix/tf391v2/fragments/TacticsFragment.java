/*
 * Shows and edits the tactics of the team held in the application-wide UserData: the formation,
 * four team-wide settings, and eleven slots of individual orders. initView binds the widgets and
 * fills the spinners. It wires arrow buttons that step the spinners and a three-page ViewFlipper,
 * and it attaches spinner listeners that write each choice back into the tactics.
 * showIndividualOrders turns every slot into a map for IndividualOrdersAdapter, which calls back
 * the on...Click methods; each of these cycles one order and pushes the new text into the adapter.
 * Custom formations come from shared preferences, and creating a new one through
 * NewFormationDialog runs initView again.
 */
package pl.telderix.tf391v2.fragments;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.IndividualOrdersAdapter;
import pl.telderix.tf391v2.dialogs.NewFormationDialog;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.enums.Captain;
import pl.telderix.tf391v2.enums.CloseFreeKicks;
import pl.telderix.tf391v2.enums.CornerKicks;
import pl.telderix.tf391v2.enums.Diving;
import pl.telderix.tf391v2.enums.Dribbling;
import pl.telderix.tf391v2.enums.FarFreeKicks;
import pl.telderix.tf391v2.enums.Gameplay;
import pl.telderix.tf391v2.enums.OffsideTraps;
import pl.telderix.tf391v2.enums.Passes;
import pl.telderix.tf391v2.enums.PenaltyKicks;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.Pressing;
import pl.telderix.tf391v2.enums.Shots;
import pl.telderix.tf391v2.enums.Tackling;
import pl.telderix.tf391v2.enums.TimeWasting;
import pl.telderix.tf391v2.objects.Formation;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.UserData;

/**
 * Keeps every widget on the tactics screen plus the current row adapter, because the order-click
 * callbacks update that adapter in place instead of rebuilding it.
 */
public class TacticsFragment extends Fragment {
	/**
	 * For gameplay, pressing, timeWasting and offsideTraps the spinner position is the enum
	 * ordinal in both directions, so each resource array must list its entries in enum declaration
	 * order.
	 */
	Spinner formation, gameplay, pressing, timeWasting, offsideTraps, individualOrders;
	TextView teamIndividual;
	/**
	 * Cast from the Application in onCreateView; it is both the source and the sink of every
	 * tactics value on this screen.
	 */
	UserData ud;
	/**
	 * Has three pages, tracked only by index: 0 shows the formation heading, 1 the team orders
	 * heading, 2 the individual orders heading.
	 */
	ViewFlipper teamIndividualVF;
	/**
	 * Pair 1 pages the flipper; pairs 2 to 7 step formation, gameplay, pressing, timeWasting,
	 * offsideTraps and individualOrders in that order.
	 */
	Button arrowLeft1, arrowLeft2, arrowLeft3, arrowLeft4, arrowLeft5, arrowLeft6, arrowLeft7, arrowRight1, arrowRight2, arrowRight3, arrowRight4, arrowRight5, arrowRight6, arrowRight7;
	/**
	 * Passed as is to each new IndividualOrdersAdapter; this class only reads it.
	 */
	int showedParameter = 0;
	/**
	 * Kept so showPlayerInfo can tell whether a player dialog is already on screen.
	 */
	PlayerInfoDialog pid;
	/**
	 * Replaced on each showIndividualOrders call, so the click handlers below always work on the
	 * adapter of the latest row build.
	 */
	IndividualOrdersAdapter individualOrdersAdapter;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		View view = inflater.inflate(R.layout.fragment_tactics, container, false);
		
		// Must be set before initView, which reads the chosen team's tactics throughout.
		ud = (UserData)getActivity().getApplication();
		initView(view);
		return view;
	}
	
	/**
	 * Can run more than once on the same root view (after a new formation is saved). It finds the
	 * widgets again, builds fresh adapters and sets listeners again, which replace the earlier
	 * ones.
	 */
	void initView(final View v) {
		teamIndividual = (TextView)v.findViewById(R.id.teamIndividual);
		teamIndividual.setText(R.string.formation);
		teamIndividualVF = (ViewFlipper)v.findViewById(R.id.teamIndividualVF);
		arrowLeft1 = (Button)v.findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button)v.findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button)v.findViewById(R.id.arrowLeft3);
		arrowLeft4 = (Button)v.findViewById(R.id.arrowLeft4);
		arrowLeft5 = (Button)v.findViewById(R.id.arrowLeft5);
		arrowLeft6 = (Button)v.findViewById(R.id.arrowLeft6);
		arrowLeft7 = (Button)v.findViewById(R.id.arrowLeft7);
		arrowRight1 = (Button)v.findViewById(R.id.arrowRight1);
		arrowRight2 = (Button)v.findViewById(R.id.arrowRight2);
		arrowRight3 = (Button)v.findViewById(R.id.arrowRight3);
		arrowRight4 = (Button)v.findViewById(R.id.arrowRight4);
		arrowRight5 = (Button)v.findViewById(R.id.arrowRight5);
		arrowRight6 = (Button)v.findViewById(R.id.arrowRight6);
		arrowRight7 = (Button)v.findViewById(R.id.arrowRight7);
		formation = (Spinner)v.findViewById(R.id.formation);
		gameplay = (Spinner)v.findViewById(R.id.gameplay);
		pressing = (Spinner)v.findViewById(R.id.pressing);
		timeWasting = (Spinner)v.findViewById(R.id.timeWasting);
		offsideTraps = (Spinner)v.findViewById(R.id.offsideTraps);
		individualOrders = (Spinner)v.findViewById(R.id.individualOrders);
		
		// Built-in formations first, then custom ones appended. Listeners capture this list and
		// index it by spinner position, so it must stay in the same order as the name list below.
		final List<Formation> formations = Formation.getAllFormations();
		addCustomFormations(formations);
		List<String> finalFormations = new ArrayList<String>();
		for(Formation f : formations) finalFormations.add(f.getName());
		
		// The names are added in list order, so spinner position i and formations.get(i) refer to
		// the same formation.
		ArrayAdapter<String> formationsAdapter = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, finalFormations);
		formationsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		formation.setAdapter(formationsAdapter);
		// These four adapters and the individual orders adapter read their entries from
		// string-array resources instead of from the enums.
		ArrayAdapter<CharSequence> gameplaysAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.gameplays, R.layout.spinner_item_small);
		gameplaysAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		gameplay.setAdapter(gameplaysAdapter);
		ArrayAdapter<CharSequence> pressingsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.pressings, R.layout.spinner_item_small);
		pressingsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		pressing.setAdapter(pressingsAdapter);
		ArrayAdapter<CharSequence> timeWastingsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.timeWastings, R.layout.spinner_item_small);
		timeWastingsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		timeWasting.setAdapter(timeWastingsAdapter);
		ArrayAdapter<CharSequence> offsideTrapsAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.offsideTraps, R.layout.spinner_item_small);
		offsideTrapsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		offsideTraps.setAdapter(offsideTrapsAdapter);
		ArrayAdapter<CharSequence> individualOrdersSpinnerAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.individualOrders, R.layout.spinner_item_small);
		individualOrdersSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		individualOrders.setAdapter(individualOrdersSpinnerAdapter);
		
		// Steps the flipper back one page and then sets the heading and arrows from the page now
		// shown; for example, from page 1 a press lands on page 0, shows the formation heading and
		// hides the left arrow.
		arrowLeft1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(teamIndividualVF.getDisplayedChild() > 0) {
					teamIndividualVF.showPrevious();
					// The child index is read after showPrevious, so these branches describe the
					// new page, not the old one.
					if(teamIndividualVF.getDisplayedChild() == 1) {
						teamIndividual.setText(R.string.teamOrders);
						enableLeftButton(arrowLeft1);
						enableRightButton(arrowRight1);
					}
					else if(teamIndividualVF.getDisplayedChild() == 0) {
						teamIndividual.setText(R.string.formation);
						disableLeftButton(arrowLeft1);
						enableRightButton(arrowRight1);
					}
				}
			}
		});
		
		// Mirror of the left arrow with an upper bound of 2; reaching page 2 shows the individual
		// orders heading and hides the right arrow.
		arrowRight1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(teamIndividualVF.getDisplayedChild() < 2) {
					teamIndividualVF.showNext();
					if(teamIndividualVF.getDisplayedChild() == 1) {
						teamIndividual.setText(R.string.teamOrders);
						enableLeftButton(arrowLeft1);
						enableRightButton(arrowRight1);
					}
					else if(teamIndividualVF.getDisplayedChild() == 2) {
						teamIndividual.setText(R.string.individualOrders);
						disableRightButton(arrowRight1);
						enableLeftButton(arrowLeft1);
					}
				}
			}
		});
		
		// Page 0 is shown first, so only forward movement is possible at start.
		disableLeftButton(arrowLeft1);
		enableRightButton(arrowRight1);
		
		// Each stored enum's ordinal becomes the spinner position; these selections are made
		// before the write-back listeners further down are attached.
		gameplay.setSelection(ud.getChosenTeam().getTactics().getGameplay().ordinal());
		pressing.setSelection(ud.getChosenTeam().getTactics().getPressing().ordinal());
		timeWasting.setSelection(ud.getChosenTeam().getTactics().getTimeWasting().ordinal());
		offsideTraps.setSelection(ud.getChosenTeam().getTactics().getOffsideTraps().ordinal());
		
		// Starts on order column 0 and builds the rows for the formation currently stored in
		// tactics.
		individualOrders.setSelection(0);
		showIndividualOrders(v, 0);
		
		// Draws the shirts for the chosen formation, then stores it in tactics and rebuilds the
		// rows, because each row's position comes from the stored formation.
		formation.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				showFormation(v, formations.get(position));
				changeFormation(v, formations.get(position));
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// With the spinner disabled, the arrow buttons, which call setSelection in code, are how
		// the formation is changed.
		formation.setEnabled(false);
		
		// Switches which order column the existing adapter shows, without rebuilding the row maps.
		individualOrders.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				individualOrdersAdapter.setShowedOrder(individualOrders.getSelectedItemPosition());
				individualOrdersAdapter.notifyDataSetChanged();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		formation.setEnabled(false);
		
		// Pattern shared by pairs 2 to 7: move one step only when in range, then set both arrows
		// from the resulting position. For example, with the selection at 1, a press moves to 0,
		// so the left arrow is hidden and the right shown.
		arrowLeft2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The true argument animates the change; the new position reaches the spinner's
				// item-selected listener, here the one that redraws and stores the formation.
				if(formation.getSelectedItemPosition() - 1 >= 0) formation.setSelection(formation.getSelectedItemPosition() - 1, true);
				if(formation.getSelectedItemPosition() == 0) {
					disableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
				else {
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
		});
		
		// With 5 entries and the selection at 3, a press moves to 4, which equals getCount() - 1,
		// so the right arrow is hidden.
		arrowRight2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(formation.getSelectedItemPosition() + 1 < formation.getCount()) formation.setSelection(formation.getSelectedItemPosition() + 1, true);
				if(formation.getSelectedItemPosition() == formation.getCount() - 1) {
					disableRightButton(arrowRight2);
					enableLeftButton(arrowLeft2);
				}
				else {
					enableLeftButton(arrowLeft2);
					enableRightButton(arrowRight2);
				}
			}
		});
		
		// Gameplay pair; its spinner listener below stores Gameplay.values()[position] in tactics.
		arrowLeft3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gameplay.getSelectedItemPosition() - 1 >= 0) gameplay.setSelection(gameplay.getSelectedItemPosition() - 1, true);
				if(gameplay.getSelectedItemPosition() == 0) {
					disableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
				else {
					enableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
			}
		});
		
		arrowRight3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(gameplay.getSelectedItemPosition() + 1 < gameplay.getCount()) gameplay.setSelection(gameplay.getSelectedItemPosition() + 1, true);
				if(gameplay.getSelectedItemPosition() == gameplay.getCount() - 1) {
					disableRightButton(arrowRight3);
					enableLeftButton(arrowLeft3);
				}
				else {
					enableLeftButton(arrowLeft3);
					enableRightButton(arrowRight3);
				}
			}
		});
		
		// Pressing pair, same stepping and arrow rules as the formation pair.
		arrowLeft4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pressing.getSelectedItemPosition() - 1 >= 0) pressing.setSelection(pressing.getSelectedItemPosition() - 1, true);
				if(pressing.getSelectedItemPosition() == 0) {
					disableLeftButton(arrowLeft4);
					enableRightButton(arrowRight4);
				}
				else {
					enableLeftButton(arrowLeft4);
					enableRightButton(arrowRight4);
				}
			}
		});
		
		arrowRight4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pressing.getSelectedItemPosition() + 1 < pressing.getCount()) pressing.setSelection(pressing.getSelectedItemPosition() + 1, true);
				if(pressing.getSelectedItemPosition() == pressing.getCount() - 1) {
					disableRightButton(arrowRight4);
					enableLeftButton(arrowLeft4);
				}
				else {
					enableLeftButton(arrowLeft4);
					enableRightButton(arrowRight4);
				}
			}
		});
		
		// Time wasting pair, same stepping and arrow rules.
		arrowLeft5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(timeWasting.getSelectedItemPosition() - 1 >= 0) timeWasting.setSelection(timeWasting.getSelectedItemPosition() - 1, true);
				if(timeWasting.getSelectedItemPosition() == 0) {
					disableLeftButton(arrowLeft5);
					enableRightButton(arrowRight5);
				}
				else {
					enableLeftButton(arrowLeft5);
					enableRightButton(arrowRight5);
				}
			}
		});
		
		arrowRight5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(timeWasting.getSelectedItemPosition() + 1 < timeWasting.getCount()) timeWasting.setSelection(timeWasting.getSelectedItemPosition() + 1, true);
				if(timeWasting.getSelectedItemPosition() == timeWasting.getCount() - 1) {
					disableRightButton(arrowRight5);
					enableLeftButton(arrowLeft5);
				}
				else {
					enableLeftButton(arrowLeft5);
					enableRightButton(arrowRight5);
				}
			}
		});
		
		// Offside traps pair, same stepping and arrow rules.
		arrowLeft6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(offsideTraps.getSelectedItemPosition() - 1 >= 0) offsideTraps.setSelection(offsideTraps.getSelectedItemPosition() - 1, true);
				if(offsideTraps.getSelectedItemPosition() == 0) {
					disableLeftButton(arrowLeft6);
					enableRightButton(arrowRight6);
				}
				else {
					enableLeftButton(arrowLeft6);
					enableRightButton(arrowRight6);
				}
			}
		});
		
		arrowRight6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(offsideTraps.getSelectedItemPosition() + 1 < offsideTraps.getCount()) offsideTraps.setSelection(offsideTraps.getSelectedItemPosition() + 1, true);
				if(offsideTraps.getSelectedItemPosition() == offsideTraps.getCount() - 1) {
					disableRightButton(arrowRight6);
					enableLeftButton(arrowLeft6);
				}
				else {
					enableLeftButton(arrowLeft6);
					enableRightButton(arrowRight6);
				}
			}
		});
		
		// Individual orders pair; the spinner listener above then switches the adapter's shown
		// column.
		arrowLeft7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(individualOrders.getSelectedItemPosition() - 1 >= 0) individualOrders.setSelection(individualOrders.getSelectedItemPosition() - 1, true);
				if(individualOrders.getSelectedItemPosition() == 0) {
					disableLeftButton(arrowLeft7);
					enableRightButton(arrowRight7);
				}
				else {
					enableLeftButton(arrowLeft7);
					enableRightButton(arrowRight7);
				}
			}
		});
		
		arrowRight7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(individualOrders.getSelectedItemPosition() + 1 < individualOrders.getCount()) individualOrders.setSelection(individualOrders.getSelectedItemPosition() + 1, true);
				if(individualOrders.getSelectedItemPosition() == individualOrders.getCount() - 1) {
					disableRightButton(arrowRight7);
					enableLeftButton(arrowLeft7);
				}
				else {
					enableLeftButton(arrowLeft7);
					enableRightButton(arrowRight7);
				}
			}
		});
		
		// Restores the saved formation by comparing names. With no match the spinner stays where
		// it was; if two entries share a name, the later one is selected. The formation listener
		// then stores the matched list entry in tactics.
		for(int i = 0; i < formations.size(); i++) {
			if(formations.get(i).getName().equals(ud.getChosenTeam().getTactics().getFormation().getName())) formation.setSelection(i);
		}
		
		// values()[position] throws ArrayIndexOutOfBoundsException if the resource array has more
		// entries than the enum has constants.
		gameplay.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ud.getChosenTeam().getTactics().setGameplay(Gameplay.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		gameplay.setEnabled(false);
		
		pressing.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ud.getChosenTeam().getTactics().setPressing(Pressing.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		pressing.setEnabled(false);
		
		timeWasting.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ud.getChosenTeam().getTactics().setTimeWasting(TimeWasting.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		timeWasting.setEnabled(false);
		
		offsideTraps.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				ud.getChosenTeam().getTactics().setOffsideTraps(OffsideTraps.values()[position]);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
			
		});
		offsideTraps.setEnabled(false);
		
		// Only the ends are handled here: an arrow is hidden when its spinner starts at the first
		// or last entry, and otherwise it keeps its layout state.
		if(formation.getSelectedItemPosition() == 0) disableLeftButton(arrowLeft2);
		if(formation.getSelectedItemPosition() == formation.getCount() - 1) disableRightButton(arrowRight2);
		if(gameplay.getSelectedItemPosition() == 0) disableLeftButton(arrowLeft3);
		if(gameplay.getSelectedItemPosition() == gameplay.getCount() - 1) disableRightButton(arrowRight3);
		if(pressing.getSelectedItemPosition() == 0) disableLeftButton(arrowLeft4);
		if(pressing.getSelectedItemPosition() == pressing.getCount() - 1) disableRightButton(arrowRight4);
		if(timeWasting.getSelectedItemPosition() == 0) disableLeftButton(arrowLeft5);
		if(timeWasting.getSelectedItemPosition() == timeWasting.getCount() - 1) disableRightButton(arrowRight5);
		if(offsideTraps.getSelectedItemPosition() == 0) disableLeftButton(arrowLeft6);
		if(offsideTraps.getSelectedItemPosition() == offsideTraps.getCount() - 1) disableRightButton(arrowRight6);
	
		// Opens the dialog seeded with the formation currently shown in the spinner.
		Button createNewFormation = (Button)v.findViewById(R.id.createNewFormation);
		createNewFormation.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v1) {
				// formations.get uses the spinner position, which matches the list index as set up
				// above.
				final NewFormationDialog nfd = new NewFormationDialog(getActivity(), formations.get(formation.getSelectedItemPosition()));
				nfd.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Only a dialog that reports a created formation triggers a rebuild, so
						// cancelling leaves the screen as it is.
						if(nfd.isCreated()) {
							// v here is initView's root view (the click's view is v1), so the
							// whole screen is rebuilt and the new custom formation is read back
							// from preferences.
							initView(v);
						}
					}	
				});
				nfd.show();
			}
		});
		
	}
	
	/**
	 * SharedPreferences.getStringSet exists only from API 11, hence the version check; on older
	 * devices the list keeps only the built-in formations.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void addCustomFormations(List<Formation> formations) {
		if(Build.VERSION.SDK_INT >= 11) {
			SharedPreferences prefs = getActivity().getSharedPreferences("tf3Settings", Activity.MODE_PRIVATE);
			// A set of custom formation keys; each key is itself a preference key whose value is
			// the set of position strings for that formation.
			Set<String> customFormations = prefs.getStringSet("customFormations", new HashSet<String>());
			for(String f : customFormations) {
				Set<String> positions = prefs.getStringSet(f, new HashSet<String>());
				List<Position> positionsList = new ArrayList<Position>();
				// A HashSet has no order, so the positions are collected first and sorted below.
				for(String p : positions) {
					// Entries of three characters or fewer are skipped. For the rest, the text
					// after the first three characters must be an exact Position constant name, or
					// valueOf throws IllegalArgumentException.
					if(p.length() > 3) {
						positionsList.add(Position.valueOf(p.substring(3)));
					}
				}
				// Sorts by ordinal, so the slots follow Position declaration order whatever order
				// the set returned them in.
				Collections.sort(positionsList, new Comparator<Object>() {
					@Override
					public int compare(Object lhs, Object rhs) {
						Position left = (Position)lhs;
						Position right = (Position)rhs;
						
						if(left.ordinal() > right.ordinal()) return 1;
						else if(left.ordinal() < right.ordinal()) return -1;
						else return 0;
					}
				});
				// Always eleven slots: when fewer positions were read, the trailing slots stay
				// null, and more than eleven would exceed the array.
				Position[] playerPositions = new Position[11];
				for(int i = 0; i < positionsList.size(); i++) {
					playerPositions[i] = positionsList.get(i);
				}
				// The displayed name is the key with its first ten characters removed.
				formations.add(new Formation(f.substring(10), playerPositions));
			}
		}
	}

	/**
	 * Clears the arrow image and disables the button, so a hidden arrow also ignores taps; the
	 * left and right variants differ only in which side gets the drawable when enabled.
	 */
	void disableLeftButton(Button b) {
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		b.setEnabled(false);
	}
	void enableLeftButton(Button b) {
		// The drawable goes in the left slot of setCompoundDrawablesWithIntrinsicBounds, matching
		// a left-pointing arrow.
		b.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
		b.setEnabled(true);
	}
	
	void disableRightButton(Button b) {
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		b.setEnabled(false);
	}
	void enableRightButton(Button b) {
		// The drawable goes in the right slot (third argument).
		b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		b.setEnabled(true);
	}
	
	/**
	 * Builds one map per slot 0 to 10 with string keys that IndividualOrdersAdapter reads.
	 * showedOrder picks the order column shown, and a fresh adapter replaces the list's old one.
	 */
	void showIndividualOrders(View v, int showedOrder) {
		List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
		for(int i = 0; i < 11; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nr", i);
			// The position comes from the formation now stored in tactics, so the tactics
			// formation must be set before this runs; custom formations with fewer than eleven
			// positions give null here.
			map.put("position", ud.getChosenTeam().getTactics().getFormation().getPositions()[i]);
			Player p = null;
			// Finds the player whose selection equals the slot number; if several match, the last
			// one in the team list wins.
			for(Player p1 : ud.getChosenTeam().getPlayers()) {
				if(p1.getSelection() == i) p = p1;
			}		
			// Empty slots get "-" for name and nation and no "edited" entry at all.
			if(p != null) {
				map.put("name", p.getName());
				// Builds an android.resource URI from the drawable id found for the lower-cased
				// nationality. The English locale keeps lower-casing independent of the device
				// language, and getIdentifier returns 0 when no drawable has that name.
				map.put("nation", Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + 
				        "pl.telderix.tf391v2" + "/" + getResources().getIdentifier(p.getNationality().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
				map.put("edited", p.isEdited());
			}
			else {
				map.put("name", "-");
				map.put("nation", "-");
			}
			// Order values go in as enum objects here; the click handlers later replace them with
			// the enum's string form through changeValue.
			map.put("captain", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCaptain());
			map.put("closeFreeKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCloseFreeKicks());
			map.put("cornerKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCornerKicks());
			map.put("diving", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getDiving());
			map.put("dribbling", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getDribbling());
			map.put("farFreeKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getFarFreeKicks());
			map.put("passes", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPasses());
			map.put("penaltyKicks", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPenaltyKicks());
			map.put("shots", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getShots());
			map.put("tackling", ud.getChosenTeam().getTactics().getIndividualOrders()[i].getTackling());
			// The attribute is cast to int, dropping any fraction (72.9 becomes "72"), and stored
			// as text; empty slots get "-".
			map.put("tacklingParameter", p != null ? (((int)p.getTackling()) + "") : "-");
			map.put("strengthParameter", p != null ? (((int)p.getStrength()) + "") : "-");
			map.put("headingParameter", p != null ? (((int)p.getHeading()) + "") : "-");
			map.put("passingParameter", p != null ? (((int)p.getPassing()) + "") : "-");
			map.put("crossingParameter", p != null ? (((int)p.getCrossing()) + "") : "-");
			map.put("techniqueParameter", p != null ? (((int)p.getTechnique()) + "") : "-");
			map.put("agilityParameter", p != null ? (((int)p.getAgility()) + "") : "-");
			map.put("shootingParameter", p != null ? (((int)p.getShooting()) + "") : "-");
			map.put("charismaParameter", p != null ? (((int)p.getCharisma()) + "") : "-");
			orders.add(map);
		}
		ListView ordersLV = (ListView)v.findViewById(R.id.ordersLV);
		// The fragment itself is passed so rows can call the on...Click methods and
		// showPlayerInfo; those callbacks use this field, so it must be assigned here before any
		// row is tapped.
		individualOrdersAdapter = new IndividualOrdersAdapter(getActivity(), 0, orders, showedOrder, showedParameter, v, this);
		ordersLV.setAdapter(individualOrdersAdapter);
	}
	
	/**
	 * Toggles the captain order: the current ordinal plus 1, mod 2, indexes the local array, so NO
	 * (0) becomes YES and YES (1) becomes NO, provided the enum declares NO then YES.
	 */
	public void onCaptainClick(View v, int index) {
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getCaptain().ordinal() + 1) % 2;
		Captain[] captains = new Captain[]{Captain.NO, Captain.YES};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setCaptain(captains[ordinal]);
		// Setting one captain clears the other ten slots, so at most one slot is captain after a
		// YES; every other row is refreshed, changed or not.
		if(captains[ordinal] == Captain.YES) {
			for(int i = 0; i < 11; i++) {
				if(index != i) {
					ud.getChosenTeam().getTactics().getIndividualOrders()[i].setCaptain(Captain.NO);
					individualOrdersAdapter.changeValue("captain", i, ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCaptain() + "");
				}
			}
		}
		// The clicked row is updated last, after any reset of the others, and one notify redraws
		// all changed rows.
		individualOrdersAdapter.changeValue("captain", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getCaptain() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onCloseFreeKicksClick(View v, int index) {
		// Cycles STAY_AWAY, PENALTY_AREA, EXECUTE and back to STAY_AWAY; for example, from
		// PENALTY_AREA (1) the next index is 2, EXECUTE.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getCloseFreeKicks().ordinal() + 1) % 3;
		CloseFreeKicks[] closeFreeKicks = new CloseFreeKicks[]{CloseFreeKicks.STAY_AWAY, CloseFreeKicks.PENALTY_AREA, CloseFreeKicks.EXECUTE};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setCloseFreeKicks(closeFreeKicks[ordinal]);
		// Only one slot may execute close free kicks: any other slot on EXECUTE is reset to
		// STAY_AWAY, and only those rows are refreshed.
		if(closeFreeKicks[ordinal] == CloseFreeKicks.EXECUTE) {
			for(int i = 0; i < 11; i++) {
				if(index != i) {
					if(ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCloseFreeKicks() == CloseFreeKicks.EXECUTE) {
						ud.getChosenTeam().getTactics().getIndividualOrders()[i].setCloseFreeKicks(CloseFreeKicks.STAY_AWAY);
						individualOrdersAdapter.changeValue("closeFreeKicks", i, ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCloseFreeKicks() + "");
					}
				}
			}
		}
		individualOrdersAdapter.changeValue("closeFreeKicks", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getCloseFreeKicks() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onCornerKicksClick(View v, int index) {
		// Same three-step cycle and single-executor rule as close free kicks, applied to corner
		// kicks.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getCornerKicks().ordinal() + 1) % 3;
		CornerKicks[] cornerKicks = new CornerKicks[]{CornerKicks.STAY_AWAY, CornerKicks.PENALTY_AREA, CornerKicks.EXECUTE};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setCornerKicks(cornerKicks[ordinal]);
		if(cornerKicks[ordinal] == CornerKicks.EXECUTE) {
			for(int i = 0; i < 11; i++) {
				if(index != i) {
					if(ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCornerKicks() == CornerKicks.EXECUTE) {
						ud.getChosenTeam().getTactics().getIndividualOrders()[i].setCornerKicks(CornerKicks.STAY_AWAY);
						individualOrdersAdapter.changeValue("cornerKicks", i, ud.getChosenTeam().getTactics().getIndividualOrders()[i].getCornerKicks() + "");
					}
				}
			}
		}
		individualOrdersAdapter.changeValue("cornerKicks", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getCornerKicks() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onDivingClick(View v, int index) {
		// Three-step cycle with no rule across slots, so any number of players may share a value;
		// OFTEN wraps back to NEVER.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getDiving().ordinal() + 1) % 3;
		Diving[] diving = new Diving[]{Diving.NEVER, Diving.SOMETIMES, Diving.OFTEN};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setDiving(diving[ordinal]);
		individualOrdersAdapter.changeValue("diving", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getDiving() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onDribblingClick(View v, int index) {
		// Three-step cycle from NEVER to OFTEN, with no rule across slots.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getDribbling().ordinal() + 1) % 3;
		Dribbling[] dribbling = new Dribbling[]{Dribbling.NEVER, Dribbling.SOMETIMES, Dribbling.OFTEN};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setDribbling(dribbling[ordinal]);
		individualOrdersAdapter.changeValue("dribbling", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getDribbling() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onFarFreeKicksClick(View v, int index) {
		// Same single-executor rule as the other set pieces, for far free kicks.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getFarFreeKicks().ordinal() + 1) % 3;
		FarFreeKicks[] farFreeKicks = new FarFreeKicks[]{FarFreeKicks.STAY_AWAY, FarFreeKicks.PENALTY_AREA, FarFreeKicks.EXECUTE};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setFarFreeKicks(farFreeKicks[ordinal]);
		if(farFreeKicks[ordinal] == FarFreeKicks.EXECUTE) {
			for(int i = 0; i < 11; i++) {
				if(index != i) {
					if(ud.getChosenTeam().getTactics().getIndividualOrders()[i].getFarFreeKicks() == FarFreeKicks.EXECUTE) {
						ud.getChosenTeam().getTactics().getIndividualOrders()[i].setFarFreeKicks(FarFreeKicks.STAY_AWAY);
						individualOrdersAdapter.changeValue("farFreeKicks", i, ud.getChosenTeam().getTactics().getIndividualOrders()[i].getFarFreeKicks() + "");
					}
				}
			}
		}
		individualOrdersAdapter.changeValue("farFreeKicks", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getFarFreeKicks() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onPassesClick(View v, int index) {
		// Cycles SHORT_PASSES, MIXED, LONG_PASSES and wraps; each slot is independent.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getPasses().ordinal() + 1) % 3;
		Passes[] passes = new Passes[]{Passes.SHORT_PASSES, Passes.MIXED, Passes.LONG_PASSES};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setPasses(passes[ordinal]);
		individualOrdersAdapter.changeValue("passes", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getPasses() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onPenaltyKicksClick(View v, int index) {
		// Two-state toggle between STAY_AWAY and EXECUTE; turning EXECUTE on resets any other
		// executing slot to STAY_AWAY.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getPenaltyKicks().ordinal() + 1) % 2;
		PenaltyKicks[] penaltyKicks = new PenaltyKicks[]{PenaltyKicks.STAY_AWAY, PenaltyKicks.EXECUTE};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setPenaltyKicks(penaltyKicks[ordinal]);
		if(penaltyKicks[ordinal] == PenaltyKicks.EXECUTE) {
			for(int i = 0; i < 11; i++) {
				if(index != i) {
					if(ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPenaltyKicks() == PenaltyKicks.EXECUTE) {
						ud.getChosenTeam().getTactics().getIndividualOrders()[i].setPenaltyKicks(PenaltyKicks.STAY_AWAY);
						individualOrdersAdapter.changeValue("penaltyKicks", i, ud.getChosenTeam().getTactics().getIndividualOrders()[i].getPenaltyKicks() + "");
					}
				}
			}
		}
		individualOrdersAdapter.changeValue("penaltyKicks", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getPenaltyKicks() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onShotsClick(View v, int index) {
		// Four states, hence mod 4: from ALWAYS (3) the next index is 0, NEVER.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getShots().ordinal() + 1) % 4;
		Shots[] shots = new Shots[]{Shots.NEVER, Shots.SOMETIMES, Shots.OFTEN, Shots.ALWAYS};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setShots(shots[ordinal]);
		individualOrdersAdapter.changeValue("shots", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getShots() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	public void onTacklingClick(View v, int index) {
		// Three-step cycle LIGHT, NORMAL, AGGRESIVE, wrapping back to LIGHT.
		int ordinal = (ud.getChosenTeam().getTactics().getIndividualOrders()[index].getTackling().ordinal() + 1) % 3;
		Tackling[] tackling = new Tackling[]{Tackling.LIGHT, Tackling.NORMAL, Tackling.AGGRESIVE};
		ud.getChosenTeam().getTactics().getIndividualOrders()[index].setTackling(tackling[ordinal]);
		individualOrdersAdapter.changeValue("tackling", index, ud.getChosenTeam().getTactics().getIndividualOrders()[index].getTackling() + "");
		individualOrdersAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Clears the seven row layouts, then adds one shirt image per formation position to the row
	 * for its line. A position that matches no branch, including a null slot, adds nothing.
	 */
	void showFormation(View v, Formation f) {
		LinearLayout goalkeeper = (LinearLayout)v.findViewById(R.id.goalkeeper);
		LinearLayout sweepers = (LinearLayout)v.findViewById(R.id.sweepers);
		LinearLayout defenders = (LinearLayout)v.findViewById(R.id.defenders);
		LinearLayout defensiveMidfielders = (LinearLayout)v.findViewById(R.id.defensiveMidfielders);
		LinearLayout midfielders = (LinearLayout)v.findViewById(R.id.midfielders);
		LinearLayout offensiveMidfielders = (LinearLayout)v.findViewById(R.id.offensiveMidfielders);
		LinearLayout forwards = (LinearLayout)v.findViewById(R.id.forwards);
		
		goalkeeper.removeAllViews();
		sweepers.removeAllViews();
		defenders.removeAllViews();
		defensiveMidfielders.removeAllViews();
		midfielders.removeAllViews();
		offensiveMidfielders.removeAllViews();
		forwards.removeAllViews();
		
		// Checks run in order and stop at the first match, so each position lands in exactly one
		// row.
		for(int i = 0; i < f.getPositions().length; i++) {
			ImageView iv = new ImageView(getActivity());
			iv.setImageResource(R.drawable.shirt);
			// Every shirt starts centred at the shirt_size dimension; the side branches change
			// this same params object and apply it again.
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int)getResources().getDimension(R.dimen.shirt_size), (int)getResources().getDimension(R.dimen.shirt_size));
			lp.gravity = Gravity.CENTER;
			iv.setLayoutParams(lp);
			if(f.getPositions()[i] == Position.GK) goalkeeper.addView(iv);
			else if(f.getPositions()[i] == Position.SW) sweepers.addView(iv);
			else if(f.getPositions()[i] == Position.LB) {
				// Wide positions get double width and side gravity, so the shirt sits at the left
				// or right edge of its row instead of among the central shirts.
				lp.gravity = Gravity.LEFT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				defenders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.CB) defenders.addView(iv);
			else if(f.getPositions()[i] == Position.RB) {
				lp.gravity = Gravity.RIGHT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				defenders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.LWB) {
				lp.gravity = Gravity.LEFT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				defensiveMidfielders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.DM) defensiveMidfielders.addView(iv);
			else if(f.getPositions()[i] == Position.RWB) {
				lp.gravity = Gravity.RIGHT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				defensiveMidfielders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.LM) {
				lp.gravity = Gravity.LEFT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				midfielders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.CM) midfielders.addView(iv);
			else if(f.getPositions()[i] == Position.RM) {
				lp.gravity = Gravity.RIGHT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				midfielders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.LW) {
				lp.gravity = Gravity.LEFT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				offensiveMidfielders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.AM) offensiveMidfielders.addView(iv);
			else if(f.getPositions()[i] == Position.RW) {
				lp.gravity = Gravity.RIGHT;
				lp.width = (int)getResources().getDimension(R.dimen.shirt_size) * 2;
				iv.setLayoutParams(lp);
				offensiveMidfielders.addView(iv);
			}
			else if(f.getPositions()[i] == Position.CF) forwards.addView(iv);
		}
	}

	/**
	 * Stores the formation object in tactics and rebuilds the rows, keeping the order column
	 * currently chosen in the spinner.
	 */
	void changeFormation(View view, Formation f) {
		// The stored object is the list entry chosen in the spinner.
		ud.getChosenTeam().getTactics().setFormation(f);
		// Rebuilding after setFormation is what lets the rows read the new positions, and the
		// shown order column is kept.
		showIndividualOrders(view, individualOrders.getSelectedItemPosition());
	}
	
	/**
	 * Opens a PlayerInfoDialog for the player in the given slot. The isShowing check keeps a
	 * second dialog from opening while pid is visible, and nothing opens when no player has that
	 * selection.
	 */
	public void showPlayerInfo(int selection) {
		for(Player p : ud.getChosenTeam().getPlayers()) {
			if(p.getSelection() == selection) {
				if(pid == null || !pid.isShowing()) {
					pid = new PlayerInfoDialog(getActivity(), null, -1, p);
					pid.show();
				}
			}
		}
	}
	
}
