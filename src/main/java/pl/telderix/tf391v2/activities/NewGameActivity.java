/*
 * Runs the new-game screen. A background task first either reuses the world held by UserData or
 * generates a new one, and only then does initViews wire up three chained spinners (country,
 * league, team) and a picker for extra countries to observe. Picking a country rebuilds the league
 * list, which rebuilds the team list, and the selected team drives the budget, capacity, emblem
 * and star display. The start button runs a second background task that builds every part of the
 * career state on UserData, generates competitions and players, then opens MainActivity and
 * finishes this screen.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.apmem.tools.layouts.FlowLayout;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.adapters.TeamSpinnerAdapter;
import pl.telderix.tf391v2.dialogs.SelectCountriesDialog;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.generators.CompetitionGenerator;
import pl.telderix.tf391v2.generators.PeopleGenerator;
import pl.telderix.tf391v2.generators.PlayerGenerator;
import pl.telderix.tf391v2.generators.WorldGenerator;
import pl.telderix.tf391v2.generators.YouthGenerator;
import pl.telderix.tf391v2.helpers.MessageHelper;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.AI;
import pl.telderix.tf391v2.objects.Chairman;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.DressingRoom;
import pl.telderix.tf391v2.objects.Finances;
import pl.telderix.tf391v2.objects.Friendlies;
import pl.telderix.tf391v2.objects.History;
import pl.telderix.tf391v2.objects.Inbox;
import pl.telderix.tf391v2.objects.Jobs;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.MatchFixing;
import pl.telderix.tf391v2.objects.Media;
import pl.telderix.tf391v2.objects.Scouting;
import pl.telderix.tf391v2.objects.Sponsorships;
import pl.telderix.tf391v2.objects.Stadium;
import pl.telderix.tf391v2.objects.Supporters;
import pl.telderix.tf391v2.objects.Tactics;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.Time;
import pl.telderix.tf391v2.objects.Training;
import pl.telderix.tf391v2.objects.Transfers;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.Youth;

public class NewGameActivity extends Activity {
	
	/**
	 * Extra country codes chosen in the selection dialog. The list is emptied whenever the country
	 * spinner changes, and the start task adds every competition of each country in it.
	 */
	List<String> observedCountries = new ArrayList<String>();
	
	/**
	 * The Application object cast to UserData. It holds the world that is read here and receives
	 * all the state the start task builds.
	 */
	UserData ud;
	Spinner countrySpinner, leagueSpinner, teamSpinner;
	Button arrowLeft1, arrowLeft2, arrowLeft3, arrowRight1, arrowRight2, arrowRight3;
	Team chosenTeam;
	/**
	 * Each list is index-aligned with its spinner's positions. For example,
	 * leagues.get(leagueSpinner position) gives the team-group code that the team listeners look
	 * up.
	 */
	List<String> countries, leagues, teams;
	RadioButton editedRB, randomRB;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The display stays on while the long loading dialogs are shown. requestWindowFeature must
		// run before setContentView, so this order cannot change.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_game);
		ud = (UserData)getApplication();
		// No spinner or field is set up until this task's onPostExecute calls initViews, so
		// nothing may read countries, leagues or chosenTeam before then.
		new InitActivityProgressTask(NewGameActivity.this).execute();
	}
	
	private void initViews() {
		Button startBtn = (Button)findViewById(R.id.button_start);
		Button randomBtn = (Button)findViewById(R.id.button_random_pick);

		findViewById(R.id.newGameLayout).setVisibility(View.VISIBLE);
        findViewById(R.id.radioGroup).setVisibility(View.VISIBLE);
		startBtn.setVisibility(View.VISIBLE);
		randomBtn.setVisibility(View.VISIBLE);

		countrySpinner = (Spinner)findViewById(R.id.countrySpinner);
		leagueSpinner = (Spinner)findViewById(R.id.leagueSpinner);
		teamSpinner = (Spinner)findViewById(R.id.teamSpinner);
		arrowLeft1 = (Button)findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button)findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button)findViewById(R.id.arrowLeft3);
		arrowRight1 = (Button)findViewById(R.id.arrowRight1);
		arrowRight2 = (Button)findViewById(R.id.arrowRight2);
		arrowRight3 = (Button)findViewById(R.id.arrowRight3);
		editedRB = (RadioButton)findViewById(R.id.editedRB);
		randomRB = (RadioButton)findViewById(R.id.randomRB);

		editedRB.setChecked(true);
		
		countries = new ArrayList<>();
		// Reset continental rank points and team ranks to their original values
		for(Continent cont : ud.getWorld().getContinents()){
			for(Country country : cont.getCountries()){
				// The world can be reused from an earlier session, since the init task keeps it
				// when edited data exists. Ranks and rank points changed by a previous game are
				// put back before a team is picked.
				country.setContinentalRankPoints(country.getOriginalContinentalRankPoints());
				for(Team team : country.getAllTeams()){
					team.setRank(team.getOriginalRank());
				}
			}
		}

		for(Country country : ud.getWorld().getPlayableCountries()){
			countries.add(country.getCode());
		}

		// Canada and the USA are always offered, even when they are not playable.
		// initLeagueSpinner gives them fixed conference leagues instead of reading their playable
		// leagues.
		if(!countries.contains("CAN")) countries.add("CAN");
		if(!countries.contains("USA")) countries.add("USA");
		
		// Countries are ordered by their localized names, found in the string resource named by
		// each code, and not by the code itself. PRIMARY strength ignores case and accents, so the
		// order follows the device language.
		final Collator collator = Collator.getInstance(getResources().getConfiguration().locale);
		collator.setStrength(Collator.PRIMARY);
		Collections.sort(countries, new Comparator<String>() {
		    @Override
		    public int compare(String o1, String o2) {
		        return collator.compare(
		        		getString(getResources().getIdentifier(o1, "string", getPackageName())), 
		        		getString(getResources().getIdentifier(o2, "string", getPackageName())));
		    }
		});

		CountrySpinnerAdapter adapter = new CountrySpinnerAdapter(NewGameActivity.this, R.layout.spinner_country_row, countries.toArray(new String[countries.size()]), false);
		
		countrySpinner.setAdapter(adapter);
		// The first country is selected before the league and team lists are built, because both
		// read countries at the spinner's selected position.
		countrySpinner.setSelection(0, true);
		initLeagueSpinner();
		initTeamSpinner();
		initCountrySelect();
		
		countrySpinner.setEnabled(true);
		// The league spinner is disabled, so leagues change only through the arrow buttons, whose
		// setSelection calls still work.
		leagueSpinner.setEnabled(false);
		teamSpinner.setEnabled(true);
		
		countrySpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Changing the country drops any observed countries and refreshes their display.
				// Leagues are rebuilt before teams because initTeamSpinner reads the new leagues
				// list.
				observedCountries.clear();
					showSelectedCountries();
					initLeagueSpinner();
					initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		leagueSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				initTeamSpinner();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		teamSpinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner position indexes the world's team group directly. This works only
				// because initTeamSpinner sorted that same list in place, in the order the adapter
				// shows.
				chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(position);
				initTeamInfo();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		
		// The first team is computed directly, so budget, emblem and stars are filled even before
		// any selection event arrives.
		chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition());
		initTeamInfo();

		startBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				new InitNewGameProgressTask(NewGameActivity.this).execute();
			}
		});
		
		// Long random-pick labels are squeezed horizontally. A 22-character label fails the >25
		// test, passes >20, and gets scale 0.7.
		if(randomBtn.getText().length() > 25) randomBtn.setTextScaleX(0.6f);
		else if(randomBtn.getText().length() > 20) randomBtn.setTextScaleX(0.7f);
		else if(randomBtn.getText().length() > 15) randomBtn.setTextScaleX(0.8f);
		randomBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Random random = new Random();
				// The three random picks are posted at 0, 50 and 100 ms. Each later pick then runs
				// after the earlier one's listener has rebuilt the next list, and each index is
				// drawn from the count at run time.
				countrySpinner.post(new Runnable() {
					@Override
					public void run() {
						int number = random.nextInt(countrySpinner.getCount());
						if(number < countrySpinner.getCount()){
							countrySpinner.setSelection(number, true);
						}
					}
				});
				leagueSpinner.postDelayed(new Runnable() {
					@Override
					public void run() {
						int number = random.nextInt(leagueSpinner.getCount());
						if(number < leagueSpinner.getCount()){
							leagueSpinner.setSelection(number, true);
						}
					}
				}, 50);
				teamSpinner.postDelayed(new Runnable() {
					@Override
					public void run() {
						int number = random.nextInt(teamSpinner.getCount());
						if(number < teamSpinner.getCount()){
							teamSpinner.setSelection(number, true);
						}
					}
				}, 100);
			}
		});
		
		arrowLeft1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Arrows wrap around. At position 0 the left arrow jumps to the last country, and
				// at the last position the right arrow goes back to 0.
				if(countrySpinner.getSelectedItemPosition() - 1 >= 0){
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
				} else {
					countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
				}
			}
		});
		
		arrowLeft2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(leagueSpinner.getSelectedItemPosition() - 1 >= 0){
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() - 1, true);
				} else {
					leagueSpinner.setSelection(leagueSpinner.getCount() - 1, true);
				}
			}
		});
		
		arrowLeft3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Steps back one team at a time and repeats while the newly selected team's
				// original name ends with " II". For example, from index 2 with index 1 named "X
				// II", the selection lands on index 0. Past index 0 it wraps to the last team and
				// keeps checking.
				while(true){
					if(teamSpinner.getSelectedItemPosition() - 1 >= 0){
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
						if(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")){
							continue;
						}
					} else {
						teamSpinner.setSelection(teamSpinner.getCount() - 1, true);
						if(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")){
							continue;
						}
					} break;
				}
			}
		});
		
		arrowRight1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()){
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
				} else {
					countrySpinner.setSelection(0, true);
				}
			}
		});
		
		arrowRight2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(leagueSpinner.getSelectedItemPosition() + 1 < leagueSpinner.getCount()){
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() + 1, true);
				} else {
					leagueSpinner.setSelection(0, true);
				}
			}
		});
		
		arrowRight3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The forward twin of the left team arrow. It advances, wraps to index 0 after the
				// last team, and skips any team whose original name ends with " II".
				while(true){
					if(teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount()){
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
						if(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")){
							continue;
						}
					} else {
						teamSpinner.setSelection(0, true);
						if(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")){
							continue;
						}
					} break;
				}
			}
		});
		
	}

	/**
	 * Builds the league codes for the selected country. The USA and Canada get two fixed
	 * conference codes. Any other country keeps only playable leagues that start with its code,
	 * have a digit 1–9 as the fifth character (as '1' in "USA_1E"), and have a team group in the
	 * world.
	 */
	void initLeagueSpinner() {
		leagues = new ArrayList<>();
		String countryCode = countries.get(countrySpinner.getSelectedItemPosition());
		if(countryCode.equals("USA")){
			leagues.add("USA_1E");
			leagues.add("USA_1W");
		}
		else if(countryCode.equals("CAN")){
			leagues.add("CAN_1E");
			leagues.add("CAN_1W");
		} else {
			for(String league : ud.getWorld().getCountryByCode(countryCode).getPlayableLeagues()){
				if(league.startsWith(countryCode) && league.charAt(4) >= '1' && league.charAt(4) <= '9'){
					if(ud.getWorld().getTeamGroupByCode(league) != null)
						leagues.add(league);
				}
			}
		}
		// Plain lexicographic order on the codes, so a code with '1' at that position sorts before
		// one with '2'.
		Collections.sort(leagues, new Comparator<String>() {
			@Override
			public int compare(String lhs, String rhs) {
				if(lhs.compareTo(rhs) < 0) return -1;
				else if (lhs.compareTo(rhs) > 0) return 1;
				else return 0;
			}
		});
		// Display names are built in the same order as leagues, so a spinner position maps
		// straight back to a code.
		List<String> leagueNamesShown = new ArrayList<>();
		for(String word : leagues){
			leagueNamesShown.add(StringHelper.getNameForCompetition(word, NewGameActivity.this));
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(NewGameActivity.this, R.layout.spinner_item, leagueNamesShown);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leagueSpinner.setAdapter(adapter);
		leagueSpinner.setSelection(0, false);
		// With a single league the left and right arrows lose their icons.
		if(leagues.size() == 1) {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		}
	}
	
	/**
	 * Both the "add countries" box and the observed-countries area open the same dialog. The
	 * dialog receives the current list and the home country code. When it is dismissed, its result
	 * replaces observedCountries and the display is redrawn.
	 */
	void initCountrySelect(){
		final LinearLayout addCountriesLL = (LinearLayout)findViewById(R.id.addCountriesLL);
		final FlowLayout observedcountriesFL = (FlowLayout)findViewById(R.id.observedLeaguesFL);
		OnClickListener ocl = new OnClickListener() {
			@Override
			public void onClick(View v) {
				final SelectCountriesDialog scd = new SelectCountriesDialog(NewGameActivity.this, observedCountries, countries.get(countrySpinner.getSelectedItemPosition()));
				scd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						observedCountries = scd.getSelectedCountries();
						showSelectedCountries();
					}
				});
				scd.show();
			}
		};
		addCountriesLL.setOnClickListener(ocl);
		observedcountriesFL.setOnClickListener(ocl);
	}

	/**
	 * The local FlowLayout shadows the field, so this.observedCountries is the list of codes. Each
	 * redraw empties the layout and re-adds the add box first. That box is visible only when the
	 * list is empty; otherwise one chip is inflated per code.
	 */
	void showSelectedCountries(){
		FlowLayout observedCountries = (FlowLayout)findViewById(R.id.observedLeaguesFL);
		LinearLayout addCountriesLL = (LinearLayout)findViewById(R.id.addCountriesLL);
		observedCountries.removeAllViews();
		observedCountries.addView(addCountriesLL);
		if(this.observedCountries.isEmpty())
			addCountriesLL.setVisibility(View.VISIBLE);
		else {
			addCountriesLL.setVisibility(View.GONE);
			LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			for(String c : this.observedCountries){
				View selectedCountry = inflater.inflate(R.layout.selected_country, observedCountries, false);
				TextView nation = (TextView)selectedCountry.findViewById(R.id.nation);
				try {
					// A chip's name comes from the string resource named by the upper-case code.
					// If the lookup throws, the raw code is shown instead.
					nation.setText(getString(getResources().getIdentifier(c.toUpperCase(new Locale("en")), "string", getPackageName())));
				} catch (Exception e){
					nation.setText(c.toString());
				}
				ImageView flag = (ImageView)selectedCountry.findViewById(R.id.flag);
		        // The flag is loaded through an android.resource URI that points at the drawable
		        // named by the lower-case code.
		        flag.setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(c.toLowerCase(new Locale("en")), "drawable", getPackageName())));
				observedCountries.addView(selectedCountry);
			}
		}
	}

	void initTeamSpinner() {
		teams = new ArrayList<>();
		// A position of -1 (nothing selected yet) falls back to the first league.
		int leaguePos = leagueSpinner.getSelectedItemPosition() < 0 ? 0 : leagueSpinner.getSelectedItemPosition();
		String leagueCode = leagues.get(leaguePos);
		List<Team> teamGroup = ud.getWorld().getTeamGroupByCode(leagueCode);
		// The sort runs in place on the world's own list, so spinner positions and list indices
		// agree for every later lookup by position.
		Collections.sort(teamGroup, new Comparator<Team>() {
			@Override
			public int compare(Team a, Team b) {
				return a.getName().compareTo(b.getName());
			}
		});
		for(Team team : teamGroup) teams.add(team.getName());

		String[] teamNames = new String[teams.size()];
		for (int i = 0; i < teams.size(); i++) teamNames[i] = teams.get(i);
		TeamSpinnerAdapter adapter = new TeamSpinnerAdapter(NewGameActivity.this, R.layout.spinner_team_row, teamNames, teamGroup);
		
		teamSpinner.setAdapter(adapter);
		teamSpinner.setSelection(0, true);

		// Skip reserve (" II") teams
		while(true){
			// Moves forward past teams whose original name ends with " II", so a reserve side is
			// never the default pick.
			if(ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II")){
				teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
			} else break;
		}
	}

	/**
	 * A custom emblem file named after the team's original name wins over the built-in drawable.
	 * The file is looked up in a fixed subfolder of external app storage when that storage is
	 * mounted, otherwise in internal files. A PNG is tried before a JPG.
	 */
	private void showEmblem(ImageView imgView, Team team) {
		File file;
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(isSDPresent)
			file = new File(getExternalFilesDir(null), "True Football 3");
		else 
			file = getFilesDir();
		File png = new File(file, team.getOriginalName() + ".png");
		File jpg = new File(file, team.getOriginalName() + ".jpg");
		if(png.exists()){
			Bitmap bm = BitmapFactory.decodeFile(png.getAbsolutePath());
			imgView.setImageBitmap(bm);
		}
		else if(jpg.exists()){
			Bitmap bm = BitmapFactory.decodeFile(jpg.getAbsolutePath());
			imgView.setImageBitmap(bm);
		}
		else {
			imgView.setImageResource(getResources().getIdentifier(team.getEmblemFileName(), "drawable", getPackageName()));
		}
	}
	
	/**
	 * The budget is shown with a euro sign in MoneyHelper's short format. The stars show the
	 * team's skill on a half-point scale.
	 */
	void initTeamInfo() {
		TextView teamBudget = (TextView) findViewById(R.id.teamBudget);
		TextView teamCapacity = (TextView) findViewById(R.id.teamStadiumCapacity);
		teamBudget.setText("\u20ac" + MoneyHelper.shortFormat((long) (chosenTeam.getBudget() * 1.0), "EUR"));
		teamCapacity.setText(chosenTeam.getCapacity() + "");
		ImageView emblem = (ImageView) findViewById(R.id.emblem);
		showEmblem(emblem, chosenTeam);
		LinearLayout stars = (LinearLayout) findViewById(R.id.stars);
		stars.removeAllViews();
		// The (int) cast binds before the division, so the number of gold stars is the whole skill
		// divided by 2 with integer division. For example, skill 7.5 gives (int)7.5 = 7, and 7 / 2
		// = 3 gold stars.
		for (int i = 0; i < (int) chosenTeam.getSkill() / 2; i++) {
			ImageView star = new ImageView(this);
			star.setImageResource(R.drawable.star_gold);
			stars.addView(star);
		}
		
		// At most one partial star follows the gold stars, chosen by the remainder above the even
		// base. For skill 7.5 the base is 3 * 2 = 6, and 6 + 1.5 matches, giving the gold-silver
		// star. Skill 7.0 matches 6 + 1.0 (half gold), and 6.5 matches 6 + 0.5 (half silver).
		// Skill 6.0 matches none, so no partial star is added. The exact equality checks assume
		// skill values lie on 0.5 steps.
		if ((int) chosenTeam.getSkill() / 2 * 2 + 1.5 == chosenTeam.getSkill()) {
			ImageView silverStar = new ImageView(this);
			silverStar.setImageResource(R.drawable.star_gold_silver);
			stars.addView(silverStar);
		}
		
		if ((int) chosenTeam.getSkill() / 2 * 2 + 1.0 == chosenTeam.getSkill()) {
			ImageView halfStar = new ImageView(this);
			halfStar.setImageResource(R.drawable.star_half_gold);
			stars.addView(halfStar);
		}
		
		if ((int) chosenTeam.getSkill() / 2 * 2 + 0.5 == chosenTeam.getSkill()) {
			ImageView halfStar = new ImageView(this);
			halfStar.setImageResource(R.drawable.star_half_silver);
			stars.addView(halfStar);
		}
	}
	
	void initFlagView() {
		ImageView flagView = (ImageView) findViewById(R.id.flag);
		// Looks up the large flag drawable named "<lower-case code>_big" for the selected country.
		int resID = getResources().getIdentifier(
				countries.get(countrySpinner.getSelectedItemPosition())
						.toLowerCase(new Locale("en")) + "_big", "drawable",
				getPackageName());
		flagView.setBackgroundResource(resID);
	}

	/**
	 * Reads an optional league_names.txt, one "code|name" pair per line, into UserData's
	 * league-name map, adding or overwriting entries. A line without '|' makes parts[1] throw; the
	 * catch then stops reading, and earlier lines stay applied.
	 */
	private void initLeagueNames(){
		File f;
		Boolean isSDPresent = android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
		if(isSDPresent)
			f = new File(getExternalFilesDir(null), "True Football 3/league_names.txt");
		else 
			f = new File(getFilesDir(), "league_names.txt");
		BufferedReader br = null;
		try {
			if (f.exists()) {
				br = new BufferedReader(new FileReader(f));
				HashMap<String, String> leagueNames = ((UserData) getApplication())
						.getLeagueNames();
				String line = br.readLine();
				while (line != null) {
					String[] parts = line.split("\\|");
					leagueNames.put(parts[0], parts[1]);
					line = br.readLine();
				}
				br.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (br != null) br.close();
			} catch (Exception e) {
			}
		}
	}
	
	@Override
	protected void onResume() {
		((LinearLayout)findViewById(R.id.mainLayout)).setBackgroundResource(R.drawable.main_background);
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Detaches the background drawable's callback while paused. onResume sets the background
		// again.
		LinearLayout layout = (LinearLayout)findViewById(R.id.mainLayout);
		if (layout.getBackground() != null)
			layout.getBackground().setCallback(null);
		super.onPause();
	}
	
	/**
	 * Loads the world for this screen behind a dialog that cannot be cancelled, then calls
	 * initViews on the UI thread once the work ends, including when it failed.
	 */
	public class InitActivityProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {
		private int progress = 0;
		private NewGameActivity activity;
		private Dialog dialog;
		
		public InitActivityProgressTask(NewGameActivity activity) {
			this.activity = activity;
			dialog= new Dialog(activity);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// progress is a running total. Each report adds its value, and the total is clamped at
			// 100. For example, reports of 1, 1 and then the final 100 give 100, not 102.
			progress += values[0];
			if (progress > 100) progress = 100;
			
			TextView tv = (TextView) dialog.findViewById(R.id.loadingTV);
			tv.setText(progress + "%");
			super.onProgressUpdate(values);
		}
		
		public void doProgress(int position) {
			// This is the ProgressTask hook passed to generators such as generateWorld.
			// publishProgress lets them report from the background thread, and the update runs on
			// the UI thread.
			publishProgress(position);
		}
		
		@Override
		protected void onPreExecute() {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			TextView tv = (TextView) dialog.findViewById(R.id.loadingTV);
			tv.setText(R.string.loading_new_game);

			dialog.show();		
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
			}

			initViews();
		}
		
		@Override
		protected String doInBackground(Context... params) {
			try {
				
				// A world with edited data is kept, and every team's players are cleared. Squads
				// then come only from player generation in the start task. Without edited data a
				// new world is generated and stored on UserData.
				if(((UserData)getApplication()).getWorld() != null && ((UserData)getApplication()).getWorld().getEditedData() != null){
					for(Continent cont : ud.getWorld().getContinents()){
						for(Country country : cont.getCountries()){
							for(Team team : country.getAllTeams()){
								team.getPlayers().clear();
							}
						}
					}
				} else {
					doProgress(1);
					WorldGenerator wg = new WorldGenerator(activity);
					doProgress(1);
					wg.generateWorld(this);
					
					((UserData)getApplication()).setWorld(wg.getWorld());
				}
				initLeagueNames();
	    		
				this.doProgress(100);
			} catch (Exception e) {
				// Errors are only logged. onPostExecute still runs initViews afterwards.
				Log.e("tag", "error", e);
			}
			return null;
		}
	}

	/**
	 * Builds a whole new career for chosenTeam on UserData, then hands over to MainActivity with a
	 * flag telling whether the build succeeded.
	 */
	public class InitNewGameProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {
		private int progress = 0;
		private NewGameActivity activity;
		private Dialog dialog;
		
		public InitNewGameProgressTask(NewGameActivity activity) {
			this.activity = activity;
			dialog= new Dialog(activity);
		}
		
		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) {
			}
			
			// A generation that threw returns its message, and MainActivity then closes at once as
			// after a failed load, instead of showing a half-built game.
			Intent intent = new Intent(NewGameActivity.this, MainActivity.class);
			intent.putExtra("loaded", result == null);
			// finish() removes this screen from the back stack once MainActivity starts.
			NewGameActivity.this.startActivity(intent);
			NewGameActivity.this.finish();
		}
		
		@Override
		protected void onPreExecute() {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			
			Window window = dialog.getWindow();
			window.setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			
			TextView tv = (TextView) dialog.findViewById(R.id.loadingTV);
			tv.setText(R.string.loading_new_game);

			dialog.show();		
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			progress += values[0];
			if (progress > 100) progress = 100;
			
			TextView tv = (TextView) dialog.findViewById(R.id.loadingTV);
			tv.setText(progress + "%");
			super.onProgressUpdate(values);
		}
		
		@Override
		public void doProgress(int position) {
			publishProgress(position);
		}
		
		@SuppressWarnings("deprecation")
		@Override
		protected String doInBackground(Context... params) {
			try {
				UserData ud = (UserData)getApplication();

				
				// The country's begin date is parsed by fixed positions: year from characters 0–3,
				// month from 5–6 and day from 8–9. One is subtracted from the month because
				// GregorianCalendar months start at 0.
				GregorianCalendar gc = new GregorianCalendar(Integer.parseInt(chosenTeam.getCountry().getBeginDate().substring(0, 4)), Integer.parseInt(chosenTeam.getCountry().getBeginDate().substring(5, 7)) - 1, Integer.parseInt(chosenTeam.getCountry().getBeginDate().substring(8, 10)));

				// Monday as the first day and at least four days in the first week give ISO-8601
				// week numbering.
				gc.setFirstDayOfWeek(GregorianCalendar.MONDAY);
				gc.setMinimalDaysInFirstWeek(4);
				ud.setGameVersion("10.0");
				ud.setGameOver(false);
				
				ud.setChosenTeam(chosenTeam);
				ud.setTime(new Time(gc));
			
				// Time and Finances are created first because Stadium needs Finances, and
				// Sponsorships needs both Finances and Time.
				ud.setFinances(new Finances(ud.getChosenTeam()));
				ud.setFriendlies(new Friendlies());
				ud.setDressingRoom(new DressingRoom());
				ud.setStadium(new Stadium(ud.getChosenTeam(), ud.getFinances()));
				ud.setSponsorships(new Sponsorships(ud.getFinances(), ud.getTime(), activity));
				ud.setTraining(new Training());
				// The team is given the same Training object that UserData holds.
				chosenTeam.setTraining(ud.getTraining());
				ud.setTransfers(new Transfers());
				ud.setJobs(new Jobs());
				ud.setInbox(new Inbox());
				
				ud.setCurrentHistory(new History());
				ud.getCurrentHistory().setManagedTeam(chosenTeam);
				ud.getCurrentHistory().setBeginDate(ud.getTime().getCurrentDateString());
				ud.setPastHistories(new ArrayList<History>());

				ud.setMatchFixing(new MatchFixing());
				
				ud.setSupporters(new Supporters());
				ud.setChairman(new Chairman(ud.getChosenTeam().getCountry().getFaces()));

				ud.setAi(new AI());
				ud.setExtras(new ArrayList<>());
				ud.getExtras().add(new Boolean(false));
				
				ud.setTrophies(new ArrayList<>());
				
				ud.getChosenTeam().setTactics(Tactics.USER_TACTICS_451);
				
				// Gathers the codes of the home country's competitions without duplicates. The
				// team's own league is left out because it is passed to generateCompetitions on
				// its own.
				List<String> competitions = new ArrayList<>();
				for(String competition : chosenTeam.getCountry().getCompetitions()){
					if(!competition.equals(chosenTeam.getLeagueId()) && !competitions.contains(competition))
						competitions.add(competition);
				}
				
				// Adds continental cups by continent. Europe gets its four codes only when the
				// country's begin date contains "07.01", and North America gets its two only when
				// it contains "01.01". South America, Asia, Africa and Oceania always get theirs.
				switch (chosenTeam.getCountry().getContinent().getCode()) {
				case "europe":{
					if(chosenTeam.getCountry().getBeginDate().contains("07.01")){
						competitions.add("EUR_CC");
						competitions.add("EUR_EC");
						competitions.add("EUR_FC");
						competitions.add("EUR_SUP");
					}
					break;
				}
				case "south_america":{
					competitions.add("SAM_CC");
					competitions.add("SAM_EC");
					competitions.add("SAM_SUP");
					break;
				}
				case "north_america":{
					if(chosenTeam.getCountry().getBeginDate().contains("01.01")){
						competitions.add("NAM_CC");
						competitions.add("NAM_EC");
					} else {
						if(chosenTeam.getCountry().getBeginDate().contains("07.01")){
							
						}
					}
					break;
				}
				case "asia":{
					competitions.add("ASI_CC");
					competitions.add("ASI_EC");
					break;
				}
				case "africa":{
					competitions.add("AFR_CC");
					competitions.add("AFR_EC");
					competitions.add("AFR_SUP");
					break;
				}
				case "oceania":{
					competitions.add("OCE_CC");
					break;
				}
				}


				// Adds every competition of each observed country, skipping duplicates. The two
				// USA conference codes are added explicitly when the USA is observed.
				for(String countryName : observedCountries){
					for(String competition : ud.getWorld().getCountryByCode(countryName).getCompetitions()){
						if(!competitions.contains(competition)){
							competitions.add(competition);
						}
					}
					if(countryName.equals("USA") && !competitions.contains("USA_1W")){
						competitions.add("USA_1W");
					}
					if(countryName.equals("USA") && !competitions.contains("USA_1E")){
						competitions.add("USA_1E");
					}
				}
				competitions.add("WORLD_CUP");
				
				// Choosing the random option drops the world's edited data, so the later
				// generation steps get null for it.
				ud.setUseEditedData(editedRB.isChecked());
				if(!ud.isUseEditedData()){
					ud.getWorld().setEditedData(null);
				}
				
				// Progress reports here total 4, then 15, then a continent-specific amount, then
				// 115. Generators may report more through this task. A European team reaches 29
				// before the player step, and the final 115 clamps the total to 100.
				doProgress(1);
				PeopleGenerator pg = new PeopleGenerator(activity);
				
				// Club staff is created before youth, because Youth takes the club staff. The name
				// lists loaded here are reused by PlayerGenerator.
				pg.generateClubStaff(ud.getChosenTeam(), ud.getWorld(), true, this);
				ud.setClubStaff(pg.getClubStaff());
				doProgress(1);
				ud.getClubStaff().setScouting(new Scouting(pg.getScouts()));
				pg.generateJournalists(ud.getChosenTeam(), ud.getWorld(), 6);
				ud.setMedia(new Media(pg.getJournalists()));
				
				doProgress(1);

				YouthGenerator yg = new YouthGenerator(activity);
				yg.generateNameLists(ud.getChosenTeam());
				ud.setYouth(new Youth(ud.getChosenTeam(), ud.getClubStaff(), yg.getFirstNames(), yg.getLastNames(), yg.getNationalities(),ud.getTime()));
				doProgress(1);
				
				CompetitionGenerator cg = new CompetitionGenerator(activity);
				// Competitions must exist before players are made, because player generation picks
				// its teams from ud.getCompetitions().
				cg.generateCompetitions(chosenTeam.getLeagueId(), competitions, ud, this);
				
				ud.getSupporters().setRivalries(ud.getRivalries(ud.getChosenTeam(), activity));
				
				doProgress(15);
				if(ud.getChosenTeam().getCountry().getContinent().getCode().equals("europe")){
					doProgress(10);
				}
				if(ud.getChosenTeam().getCountry().getContinent().getCode().equals("south_america")){
					doProgress(40);
				}
				if(ud.getChosenTeam().getCountry().getContinent().getCode().equals("north_america")){
					doProgress(40);
				}
				if(ud.getChosenTeam().getCountry().getContinent().getCode().equals("africa")){
					doProgress(10);
				}
				if(ud.getChosenTeam().getCountry().getContinent().getCode().equals("asia")){
					doProgress(20);
				}
				if(ud.getChosenTeam().getCountry().getContinent().getCode().equals("oceania")){
					doProgress(20);
				}
				PlayerGenerator pg2 = new PlayerGenerator(activity);
				pg2.setFirstNames(pg.getFirstNames());
				pg2.setLastNames(pg.getLastNames());
				pg2.generatePlayers(pg2.getTeamsToGeneratePlayers(ud.getCompetitions(), ud.getWorld()), ud.getTime(), ud.getChosenTeam(), this, ud.getWorld().getEditedData(), editedRB.isChecked());
				doProgress(115);
				ud.getCompetitions().updateCompetitions(activity, ud, this);

				// The type of the next match's competition is used for the starting lineup. When
				// that match has no competition, the type stays null.
				Match match = ud.getCompetitions().getNextMatch(ud.getChosenTeam(), ud.getFriendlies());
				CompetitionType tempType = null;
				if(match.getCompetition() != null)
					tempType = match.getCompetition().getCompetitionType();
				
				// Favourite players and the lineup can only be chosen after the chosen team's
				// players have been generated.
				ud.getSupporters().selectFavouritePlayers(ud.getChosenTeam().getPlayers());
				ud.getAi().selectStartingLineup(ud.getChosenTeam(), tempType);
				
				// The first monthly finances are computed only after every component they read has
				// been created above.
				ud.getFinances().makeMonthlyFinances(ud.getTime(), ud.getSupporters(), ud.getYouth(), ud.getClubStaff(), ud.getStadium(), ud.getSponsorships(), ud.getTransfers(), ud.getChosenTeam());
				
				ud.getInbox().addMessage(MessageHelper.buildChairmanStartingMessage(ud.getTime().getCurrentDateString(), ud.getChosenTeam()));
				ud.getInbox().addMessage(MessageHelper.buildAssistantStartingMessage(ud.getTime().getCurrentDateString()));
			} catch (Exception e) {
				Log.e("tag", "error", e);
				// Any failure returns the exception text, so onPostExecute sends loaded=false to
				// MainActivity.
				return e.toString();
			}
			return null;
		}
		
		
		
	}

}
