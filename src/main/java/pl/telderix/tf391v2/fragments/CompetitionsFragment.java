/*
 * Android fragment that shows a list of competitions one at a time, with pages for the league
 * table, the week-by-week fixtures with group tables, and player statistics lists. onCreateView
 * takes the shared UserData from the application and calls initView, which sorts the competitions
 * by id, wires the competition arrows and calls showCompetitionDetails; that method refills every
 * page for the competition at showedCompetition. The fixtures page reuses one FixturesView whose
 * week and group spinners both lead to showWeek, which lays out one match list per day and, for
 * group weeks, a group table whose week range and group count come from per-continent and
 * per-country lookup methods. Table rows are coloured from the competition's highlighted-places
 * array, which updateHighlightedPlaces fills from continental berth tables. Each arrow pair is
 * enabled or disabled at the ends of its flipper or spinner, so stepping stops at the first and
 * last entry.
 */
package pl.telderix.tf391v2.fragments;

import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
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
import pl.telderix.tf391v2.adapters.FixtureAdapter;
import pl.telderix.tf391v2.adapters.InternationalFixtureAdapter;
import pl.telderix.tf391v2.adapters.InternationalTableAdapter;
import pl.telderix.tf391v2.adapters.PlayerStatsAdapter;
import pl.telderix.tf391v2.adapters.TableAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.enums.CompetitionType;
import pl.telderix.tf391v2.enums.MatchEventType;
import pl.telderix.tf391v2.enums.OrderType;
import pl.telderix.tf391v2.enums.TableType;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.helpers.TableHelper;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.CompetitionQuery;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.LeagueTableItem;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.PlayerRating;
import pl.telderix.tf391v2.objects.PlayerStatsTableItem;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.Week;
import pl.telderix.tf391v2.views.CustomFontTextView;
import pl.telderix.tf391v2.views.FixturesView;

public class CompetitionsFragment extends Fragment{

	/**
	 * Keeps a reference to the caller's list rather than a copy, so the in-place sort in initView
	 * also reorders the caller's list. leagueTables decides whether the separate table page stays
	 * in the display flipper.
	 */
	public CompetitionsFragment(List<Competition> competitions, boolean leagueTables)
	{
		super();
		this.competitions = competitions;
		this.leagueTables = leagueTables;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_competitions, container, false);
		// The application object is cast to UserData, and every later method reads the chosen
		// team, transfers, world and competitions from it, so it must be assigned before initView
		// runs.
		ud = (UserData)getActivity().getApplication();
		
		initView(v);
		
		return v;		
	}

	UserData ud;
	List<Competition> competitions;
	/**
	 * Index into the sorted competitions list of the competition now on screen; only the first
	 * pair of arrows changes it, and each change is followed by a full redraw.
	 */
	int showedCompetition = 0;
	/**
	 * Pair one steps through competitions, pair two through the display pages, pair three through
	 * the statistics pages, and pair four toggles the West/East group of the league table.
	 */
	Button arrowLeft, arrowRight, arrowLeft2, arrowRight2, arrowLeft3, arrowRight3, arrowLeft4, arrowRight4;
	Button weeksLeftButton, weeksRightButton;
	TextView competitionsHeader, displayTypeHeader, statsTypeHeader; //displayType means tables/fixtures/stats
	/**
	 * displayTypeVF holds table, fixtures and stats pages, or only fixtures and stats once
	 * initView removes the table page; statsTypeVF holds one page per statistics list.
	 */
	ViewFlipper displayTypeVF, statsTypeVF;
	Spinner weeksSpinner, groupSpinner;
	LinearLayout groupLL;
	/**
	 * A single FixturesView is built once and re-added to the fixtures container on each redraw,
	 * so the week and group spinner fields below always point at its controls.
	 */
	FixturesView fv;
	/**
	 * Holds the last player dialog opened from a statistics list, so a tap while it is still
	 * showing does not open a second one.
	 */
	PlayerInfoDialog pid;
	boolean leagueTables; // if true, the league table view comes before the fixtures view
	/**
	 * Stays -1 until initSpinner makes its first choice; after that it keeps the West/East index
	 * so redraws of the table show the same group again.
	 */
	int showedGroup = -1; // for american league tables
	public static int[] OCEANIAN_CHAMPIONS_CUP_BERTHS = {2, 2, 2, 2, 2, 2, 2, 1, 1, 0, 0};
	/**
	 * Each berth array is indexed by a country's position in its continental ranking, as computed
	 * in updateHighlightedPlaces, and the entry is used as a number of table places for that
	 * country's league.
	 */
	int[] EUROPEAN_CHAMPIONS_CUP_BERTHS = {4, 4, 4, 4, 3, 3, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
			1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 0};
	int[] EUROPEAN_CONTINENTAL_CUP_BERTHS = {3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1};
	int[] EUROPEAN_COMMUNITY_CUP_BERTHS = {1, 1, 1, 1, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3,
			3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 3, 2, 2, 2, 2, 2, 1};
	/**
	 * The arrays ending in 2021 are read only when the game version is "9.0" or "10.0"; other
	 * versions use the matching arrays on CompetitionQuery.
	 */
	int[] EAST_ASIA_CHAMPIONS_CUP_BERTHS_2021 = {4, 4, 4, 4, 3, 2, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	int[] EAST_ASIA_CONTINENTAL_CUP_BERTHS_2021 = {0, 0, 0, 0, 0, 1, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 1, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0};
	int[] WEST_ASIA_CHAMPIONS_CUP_BERTHS_2021 = {4, 4, 4, 4, 3, 2, 1, 1, 1, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	int[] WEST_ASIA_CONTINENTAL_CUP_BERTHS_2021 = {0, 0, 0, 0, 0, 1, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 2, 1, 1, 1, 1, 0,
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
			0};

    void initView(View v)
    {	    	
    	// The comparator returns the sign of the ids' compareTo, so competitions end up in
    	// ascending id order, for example "EUR_EC" before "EUR_FC", and index 0 is the lowest id.
    	Collections.sort(competitions, new Comparator()
    	{
			public int compare(Object arg0, Object arg1) {
				Competition c0 = (Competition)arg0;
				Competition c1 = (Competition)arg1;
				
				if(c0.getCompetitionInfo().getId().compareTo(c1.getCompetitionInfo().getId()) < 0)
				{
					return -1;
				}
				else if(c0.getCompetitionInfo().getId().compareTo(c1.getCompetitionInfo().getId()) > 0)
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}    		
    	});
    	competitionsHeader = (TextView)v.findViewById(R.id.competitionsHeader);
    	arrowLeft = (Button)v.findViewById(R.id.arrowLeft);
    	arrowRight = (Button)v.findViewById(R.id.arrowRight);
    	displayTypeHeader = (TextView)v.findViewById(R.id.displayTypeHeader);
    	arrowLeft2 = (Button)v.findViewById(R.id.arrowLeft2);
    	arrowRight2 = (Button)v.findViewById(R.id.arrowRight2);
    	statsTypeHeader = (TextView)v.findViewById(R.id.statsTypeHeader);
    	arrowLeft3 = (Button)v.findViewById(R.id.arrowLeft3);
    	arrowRight3 = (Button)v.findViewById(R.id.arrowRight3);
    	arrowLeft4 = (Button)v.findViewById(R.id.arrowLeft4);
    	arrowRight4 = (Button)v.findViewById(R.id.arrowRight4);
    	displayTypeVF = (ViewFlipper)v.findViewById(R.id.displayTypeVF);
    	statsTypeVF = (ViewFlipper)v.findViewById(R.id.statsTypeVF);
    	
    	// The FixturesView is built with no attributes, and its spinners and arrow buttons are
    	// fetched once here, so every competition reuses the same control objects.
    	fv = new FixturesView(getActivity(), null);
    	weeksSpinner = fv.getWeekSpinner();
    	groupSpinner = fv.getGroupSpinner();
    	groupLL = fv.getGroupLL();
    	weeksLeftButton = fv.getWeekLeftButton();
    	weeksRightButton = fv.getWeekRightButton();    	
    	
    	if(!leagueTables)
    	{
    		// Dropping child 0 leaves two pages in the flipper, and showDisplayHeader picks its
    		// labels from that child count.
    		displayTypeVF.removeViewAt(0);
    	}
    	
    	// With one competition the arrows are hidden rather than disabled, and no click listeners
    	// are attached to them.
    	if(competitions.size() == 1)
    	{
    		arrowLeft.setVisibility(View.GONE);
    		arrowRight.setVisibility(View.GONE);
    	}
    	else
    	{
    		arrowLeft.setOnClickListener(new View.OnClickListener()
    		{
				@Override
				public void onClick(View arg0) {
					// The index changes before the redraw so showCompetitionDetails reads the new
					// competition; reaching 0 disables the left arrow, and the right arrow is
					// re-enabled because a step left always leaves at least one competition to the
					// right.
					showedCompetition--;					
					showCompetitionDetails(v);
					if(showedCompetition == 0)
					{
						disableLeftButton(arrowLeft);
					}
					enableRightButton(arrowRight);
				}    		
    		});
    		
    		arrowRight.setOnClickListener(new View.OnClickListener()
    		{
				@Override
				public void onClick(View arg0) {
					showedCompetition++;					
					showCompetitionDetails(v);
					// Comparing with size()-1 disables the right arrow on the last competition,
					// and the left arrow is re-enabled because a step right always leaves one
					// behind.
					if(showedCompetition == competitions.size()-1)
					{
						disableRightButton(arrowRight);
					}
					enableLeftButton(arrowLeft);
				}    			
    		});
    		
    		// The view starts on index 0, so the left arrow starts disabled.
    		disableLeftButton(arrowLeft);
    	}
    	
    	// Draws the first competition; competitions.get(0) throws on an empty list, so the
    	// fragment needs at least one competition.
    	showCompetitionDetails(v);
    }

    private void showNextDisplayType()
    {
    	// ViewFlipper.showNext wraps from the last page to the first; the second arrow pair is
    	// disabled at each end so the wrap is never reached through it.
    	displayTypeVF.showNext();
    	
    	showDisplayHeader();
    }
    
    private void showPreviousDisplayType()
    {
    	displayTypeVF.showPrevious();
    	
    	showDisplayHeader();
    }
    
    private void showNextStatsType()
    {
    	statsTypeVF.showNext();
    	
    	showStatsHeader();
    }
    
    private void showPreviousStatsType()
    {
    	statsTypeVF.showPrevious();
    	
    	showStatsHeader();
    }
    
    private void showDisplayHeader()
    {
    	// Three children means the table page is present (table, fixtures, stats); two means it
    	// was removed in initView (combined fixtures and tables, stats).
    	if(displayTypeVF.getChildCount()==3)
    	{
	    	if(displayTypeVF.getDisplayedChild() == 0)
	    	{
	    		displayTypeHeader.setText(R.string.table);
	    	}
	    	else if(displayTypeVF.getDisplayedChild() == 1)
	    	{
	    		displayTypeHeader.setText(R.string.fixtures);
	    	}
	    	else if(displayTypeVF.getDisplayedChild() == 2)
	    	{
	    		displayTypeHeader.setText(R.string.stats);
	    	}
    	}
    	else if(displayTypeVF.getChildCount()==2)
    	{
    		if(displayTypeVF.getDisplayedChild() == 0)
	    	{
	    		displayTypeHeader.setText(R.string.fixturesAndTables);
	    	}
	    	else if(displayTypeVF.getDisplayedChild() == 1)
	    	{
	    		displayTypeHeader.setText(R.string.stats);
	    	}
    	}
    }
    
    private void showStatsHeader()
    {
    	// The label order goals, assists, ratings, yellow cards, red cards, clean sheets has to
    	// match the child order of statsTypeVF in the layout, since only the displayed index is
    	// checked.
    	if(statsTypeVF.getDisplayedChild() == 0)
    	{
    		statsTypeHeader.setText(R.string.goals);
    	}
    	else if(statsTypeVF.getDisplayedChild() == 1)
    	{
    		statsTypeHeader.setText(R.string.assists);
    	}
    	else if(statsTypeVF.getDisplayedChild() == 2)
    	{
    		statsTypeHeader.setText(R.string.playerRatings);
    	}
    	else if(statsTypeVF.getDisplayedChild() == 3)
    	{
    		statsTypeHeader.setText(R.string.yellowCards);
    	}
    	else if(statsTypeVF.getDisplayedChild() == 4)
    	{
    		statsTypeHeader.setText(R.string.redCards);
    	}
    	else if(statsTypeVF.getDisplayedChild() == 5)
    	{
    		statsTypeHeader.setText(R.string.cleanSheets);
    	}
    }
    
    private void showCompetitionDetails(final View v)
    {
    	// The header text comes from StringHelper, looked up by the competition id.
    	competitionsHeader.setText(StringHelper.getNameForCompetition(competitions.get(showedCompetition).getCompetitionInfo().getId(), getActivity()));
    	
    	if(leagueTables)
    	{
    		displayTypeHeader.setText(R.string.table);
        	// Every redraw returns the flipper to its first page, which is why the header is set
        	// directly above instead of through showDisplayHeader.
        	displayTypeVF.setDisplayedChild(0);
    		// With league tables, the table, fixtures and stats pages are all refilled for the
    		// newly selected competition.
    		showTable(v);
    		showFixtures(v);
    		showStats(v);
    	}
    	else
    	{
    		displayTypeHeader.setText(R.string.fixturesAndTables);
        	displayTypeVF.setDisplayedChild(0);
    		showFixtures(v);
    		showStats(v);
    	}
    	
    	// These listeners are set again on every redraw; setOnClickListener keeps only the latest
    	// one, so handlers do not pile up.
    	arrowLeft2.setOnClickListener(new View.OnClickListener()
 		{
			@Override
			public void onClick(View arg0) {
				showPreviousDisplayType();
				if(displayTypeVF.getDisplayedChild() == 0)
				{
					disableLeftButton(arrowLeft2);
				}
				enableRightButton(arrowRight2);
			}    		
 		});
 		
 		arrowRight2.setOnClickListener(new View.OnClickListener()
 		{
			@Override
			public void onClick(View arg0) {
				showNextDisplayType();
				// Using getChildCount()-1 makes the end check work for both the two-page and
				// three-page flipper.
				if(displayTypeVF.getDisplayedChild() == displayTypeVF.getChildCount()-1)
				{
					disableRightButton(arrowRight2);
				}
				enableLeftButton(arrowLeft2);
			}    			
 		});
 		
 		// Resets the arrows to match page 0; with two or three pages there is always a page to the
 		// right, so the right arrow is enabled.
 		disableLeftButton(arrowLeft2);
 		enableRightButton(arrowRight2);
    }
    
    private void showStats(View v)
    {
    	Competition c = competitions.get(showedCompetition);

    	// Each list is found by its own view id, so the order of these calls does not need to
    	// match the flipper order; only showStatsHeader depends on that.
    	showStatsList((ListView)v.findViewById(R.id.playerStatsGoalsLV), c, MatchEventType.GOAL);
    	showStatsList((ListView)v.findViewById(R.id.playerStatsAssistsLV), c, MatchEventType.ASSIST);
    	showStatsList((ListView)v.findViewById(R.id.playerStatsYellowCardsLV), c, MatchEventType.YELLOW_CARD);
    	showStatsList((ListView)v.findViewById(R.id.playerStatsRedCardsLV), c, MatchEventType.RED_CARD);
    	showStatsList((ListView)v.findViewById(R.id.playerStatsCleanSheetsLV), c, MatchEventType.CLEAN_SHEET);
    	showStatsList((ListView)v.findViewById(R.id.playerStatsRatingsLV), c, null);
 
    	arrowLeft3.setOnClickListener(new View.OnClickListener()
 		{
			@Override
			public void onClick(View arg0) {
				showPreviousStatsType();
				if(statsTypeVF.getDisplayedChild() == 0)
				{
					disableLeftButton(arrowLeft3);
				}
				enableRightButton(arrowRight3);
			}    		
 		});
 		
 		arrowRight3.setOnClickListener(new View.OnClickListener()
 		{
			@Override
			public void onClick(View arg0) {
				showNextStatsType();
				if(statsTypeVF.getDisplayedChild() == statsTypeVF.getChildCount()-1)
				{
					disableRightButton(arrowRight3);
				}
				enableLeftButton(arrowLeft3);
			}    			
 		});
 		
 		// Like the display flipper, the statistics flipper returns to its first page (goals) on
 		// every redraw, with arrows and header reset to match.
 		statsTypeVF.setDisplayedChild(0);
 		disableLeftButton(arrowLeft3);
 		enableRightButton(arrowRight3);
 		statsTypeHeader.setText(R.string.goals);
    }
    
    private void showStatsList(ListView lv, final Competition c, final MatchEventType matchEventType)
    {
    	// A cache colour hint of 0 and no scrolling cache are the usual ListView settings for a
    	// transparent background, so rows are not drawn with a solid colour while scrolling.
    	lv.setCacheColorHint(0);
    	lv.setScrollingCacheEnabled(false);
        lv.setSelector(R.layout.whole_list_bg);
        // no event type means the player ratings list
        final List playerStatsTable = matchEventType!=null ? TableHelper.getPlayerStatsList(c, matchEventType, (byte)0, c.getCurrentWeek(), 25) : TableHelper.getPlayerRatingsList(c, (byte)0, c.getCurrentWeek(), 25);
        
        // Rows, adapter and click listener are set only when the helper returned entries.
        if(playerStatsTable.size() > 0)
        {
	        final List<Map<String, Object>> list = new ArrayList<Map<String,Object>>();
	        for(int a=0;a<playerStatsTable.size();a++)
	    	{
	   		 	Map<String, Object> row = new HashMap<String, Object>();
	   		 	
	   		 	// The list holds PlayerRating objects when no event type was given and
	   		 	// PlayerStatsTableItem objects otherwise, so each row casts by the same test.
	   		 	if(matchEventType == null)
	   		 	{
		   		 	final PlayerRating pr = (PlayerRating)playerStatsTable.get(a);
		   		 	// The rating is formatted to two decimals in the default locale, so 7.456
		   		 	// shows as "7.46", or with a comma separator in locales that use one.
		   		 	row.put("result", String.format("%.2f", pr.getRating()));
		   		 	row.put("name", pr.getPlayer().getName());
		   		 	row.put("country", pr.getPlayer().getNationality());
		   		 	row.put("edited", pr.getPlayer().isEdited());
		   		 	// The team column shows "-" for a player with no team, the loan club's name
		   		 	// when Transfers reports a loan, and the owning team otherwise.
		   		 	if(pr.getPlayer().getTeam() == null)
		   		 	{
			   		 	row.put("team", "-");	   		 		
		   		 	}
		   		 	else if(ud.getTransfers().isOnLoan(pr.getPlayer()))
		   		 	{
		   		 		row.put("team", ud.getTransfers().getLoanContract(pr.getPlayer()).getTeam().getName());
		   		 	}
		   		 	else
		   		 	{
			   		 	row.put("team", pr.getPlayer().getTeam().getName());
		   		 	}
		   		 	// The row is marked as the user's player when either the owning team or the
		   		 	// loan club is the chosen team, compared by reference.
		   		 	if(pr.getPlayer().getTeam() == ud.getChosenTeam() || (ud.getTransfers().isOnLoan(pr.getPlayer()) && ud.getTransfers().getLoanContract(pr.getPlayer()).getTeam() == ud.getChosenTeam()))	row.put("player", "true");
	   		 		else row.put("player", "false");
	   		 	}
	   		 	else
	   		 	{
		   		 	final PlayerStatsTableItem psti = (PlayerStatsTableItem)playerStatsTable.get(a);
		   		 	row.put("result", psti.getResult());
		   		 	row.put("name", psti.getPlayer().getName());
		   		 	row.put("country", psti.getPlayer().getNationality());
		   		 	row.put("edited", psti.getPlayer().isEdited());
		   		 	if(psti.getPlayer().getTeam() == null)
		   		 	{
		   		 		row.put("team", "-");
		   		 	}
		   		 	else if(ud.getTransfers().isOnLoan(psti.getPlayer()))
		   		 	{
		   		 		row.put("team", ud.getTransfers().getLoanContract(psti.getPlayer()).getTeam().getName());
		   		 	}
		   		 	else
		   		 	{
			   		 	row.put("team", psti.getPlayer().getTeam().getName());
		   		 	}
		   		 	if(psti.getPlayer().getTeam() == ud.getChosenTeam() || (ud.getTransfers().isOnLoan(psti.getPlayer()) && ud.getTransfers().getLoanContract(psti.getPlayer()).getTeam() == ud.getChosenTeam()))	row.put("player", "true");
	   		 		else row.put("player", "false");
	   		 	}
	   		 	list.add(row);
	    	}
	        // Rows are added in the same order as playerStatsTable and there is no header row, so
	        // a click position indexes playerStatsTable directly.
	        PlayerStatsAdapter ta = new PlayerStatsAdapter(getActivity(), 0, list);
	        lv.setAdapter(ta);
	        lv.setOnItemClickListener(new AdapterView.OnItemClickListener()
	    	{
				public void onItemClick(AdapterView<?> a,  View v, int pos,	long lng)
				{
					if(matchEventType == null)
					{
						// A new dialog is built only when none exists or the previous one is
						// closed, and pid is replaced, so at most one of these dialogs shows at a
						// time.
						if(pid==null || !pid.isShowing())
						{
							 pid = new PlayerInfoDialog(getActivity(), null, -1, ((PlayerRating)playerStatsTable.get(pos)).getPlayer());
							 pid.show();
						}
					}
					else
					{
						if(pid==null || !pid.isShowing())
						{
						 pid = new PlayerInfoDialog(getActivity(), null, -1, ((PlayerStatsTableItem)playerStatsTable.get(pos)).getPlayer());
						 pid.show();

						}
					}
				}
	    	});
        }
    }
    
    private void showFixtures(View v)
    {
    	Competition c = competitions.get(showedCompetition);

    	LinearLayout llayout = (LinearLayout)v.findViewById(R.id.fixturesLL);
    	// fv can only have one parent, so it is removed here by clearing the container before
    	// being added again below; adding it a second time without this throws
    	// IllegalStateException.
    	llayout.removeAllViews();
    	    	
    	// The week spinner is filled first because getGroupAmountForCompetition reads the week
    	// spinner's position for Oceanian cups.
    	initWeeksSpinner(c);
    	initGroupSpinner(c);

    	llayout.addView(fv);
    }
    
    private void initGroupSpinner(final Competition c)
    {
    	// The group count is worked out from the chosen team's country, not from the competition's
    	// own country.
    	int numberOfGroups = getGroupAmountForCompetition(ud.getChosenTeam().getCountry(), c);
    	String[] groups = new String[numberOfGroups];

    	for(int a=0;a<numberOfGroups;a++)
    	{
    		// 65 is the character code of 'A', so group a gets the letter A, B, C and so on; with
    		// 4 groups the labels are A to D.
    		groups[a] = String.format(getResources().getString(R.string.groupX), (char)(65+a));
    	}
    	
    	final Button groupsLeftButton = fv.getGroupLeftButton();
    	final Button groupsRightButton = fv.getGroupRightButton();
    			
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_small, groups);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        groupSpinner.setAdapter(aa);
        // Each new selection, including ones made by the group arrows, goes through this listener,
        // which updates the arrow states and redraws the current week for the chosen group.
        groupSpinner.setSelection(0);
        groupSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int p, long arg3) {
				// One group disables both arrows; the first position disables only left, the last
				// disables only right, and any middle position enables both.
				if(groupSpinner.getCount() == 1)
				{
					disableRightButton(groupsRightButton);
					disableLeftButton(groupsLeftButton);
				}
				else if(groupSpinner.getSelectedItemPosition() == 0)
				{
					disableLeftButton(groupsLeftButton);
					enableRightButton(groupsRightButton);
				}
				else if(groupSpinner.getSelectedItemPosition() == groupSpinner.getCount()-1)
				{
					enableLeftButton(groupsLeftButton);
					disableRightButton(groupsRightButton);
				}
				else
				{
					enableLeftButton(groupsLeftButton);
					enableRightButton(groupsRightButton);
				}
				showWeek(weeksSpinner.getSelectedItemPosition(), fv, c, p);				
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}        	
        });
    	groupsLeftButton.setOnClickListener(new View.OnClickListener()
    	{

			@Override
			public void onClick(View view) {
				// The arrow only steps while a neighbour exists; it sets the arrow states at once,
				// and the listener sets them again when the selection event arrives.
				if(groupSpinner.getSelectedItemPosition() > 0)
				{
					groupSpinner.setSelection(groupSpinner.getSelectedItemPosition()-1);
					if(groupSpinner.getSelectedItemPosition() == 0)
					{
						disableLeftButton(groupsLeftButton);
						enableRightButton(groupsRightButton);
					}
					else
					{
						enableLeftButton(groupsLeftButton);
						enableRightButton(groupsRightButton);
					}
				}
			}    		
    	});
    	groupsRightButton.setOnClickListener(new View.OnClickListener()
    	{

			@Override
			public void onClick(View v) {
				if(groupSpinner.getSelectedItemPosition() < groupSpinner.getCount()-1)
				{
					groupSpinner.setSelection(groupSpinner.getSelectedItemPosition()+1);
					if(groupSpinner.getSelectedItemPosition() == groupSpinner.getCount()-1)
					{
						enableLeftButton(groupsLeftButton);
						disableRightButton(groupsRightButton);
					}
					else
					{
						enableLeftButton(groupsLeftButton);
						enableRightButton(groupsRightButton);
					}
				}
			}    		
    	});
    }
    
    private void initWeeksSpinner(final Competition c)
    {
    	// One label is made per fixture week; StringHelper is given the previous week (null for
    	// week 0), the week itself and its index.
    	String[] weekNames = new String[c.getFixtures().getWeeks().size()];
    	for(int a=0;a<weekNames.length;a++)
    	{
    		String weekName = StringHelper.getStringForWeek(a==0 ? null : c.getFixtures().getWeeks().get(a-1), c.getFixtures().getWeeks().get(a), a, getActivity());
    		weekNames[a] = weekName;
    	}
    	        
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item_small, weekNames);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        weeksSpinner.setAdapter(aa);
        // The competition's current week is used directly as a spinner position, so it must lie
        // between 0 and the number of weeks minus 1.
        weeksSpinner.setSelection(c.getCurrentWeek());
        weeksSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int p,
					long arg3) {
				// the number of groups depends on the selected week here
				if(c.getCompetitionInfo().getId().equals("OCE_CC"))
				{
					// Rebuilding puts the group spinner back on its first entry and recomputes the
					// group count from the newly selected week, so it has to run after the week
					// selection has changed.
					initGroupSpinner(c);
				}
				if(weeksSpinner.getCount() == 1)
				{
					disableRightButton(weeksRightButton);
					disableLeftButton(weeksLeftButton);
				}
				else if(weeksSpinner.getSelectedItemPosition() == 0)
				{
					disableLeftButton(weeksLeftButton);
					enableRightButton(weeksRightButton);
				}
				else if(weeksSpinner.getSelectedItemPosition() == weeksSpinner.getCount()-1)
				{
					enableLeftButton(weeksLeftButton);
					disableRightButton(weeksRightButton);
				}
				else
				{
					enableLeftButton(weeksLeftButton);
					enableRightButton(weeksRightButton);
				}
				// getSelectedItemPosition returns -1 when the group spinner has no selection, for
				// example with zero groups, and the week is then drawn for group 0.
				if(fv.getGroupSpinner().getSelectedItemPosition() >= 0)
				{
					showWeek(p, fv, c, fv.getGroupSpinner().getSelectedItemPosition());
				}
				else
				{
					showWeek(p, fv, c, 0);
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {}
        });
        
        weeksLeftButton.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v) {
				if(weeksSpinner.getSelectedItemPosition() > 0)
				{
					// As with the group arrows, the week is changed through the spinner so the
					// listener redraws it; the button states are set at once as well.
					weeksSpinner.setSelection(weeksSpinner.getSelectedItemPosition()-1);
					if(weeksSpinner.getSelectedItemPosition() == 0)
					{
						disableLeftButton(weeksLeftButton);
						enableRightButton(weeksRightButton);
					}
					else
					{
						enableLeftButton(weeksLeftButton);
						enableRightButton(weeksRightButton);
					}
				}
			}        	
        });
        
        weeksRightButton.setOnClickListener(new View.OnClickListener()
        {

			@Override
			public void onClick(View v) {
				if(weeksSpinner.getSelectedItemPosition() < weeksSpinner.getCount()-1)
				{
					weeksSpinner.setSelection(weeksSpinner.getSelectedItemPosition()+1);
					if(weeksSpinner.getSelectedItemPosition() == weeksSpinner.getCount()-1)
					{
						enableLeftButton(weeksLeftButton);
						disableRightButton(weeksRightButton);
					}
					else
					{
						enableLeftButton(weeksLeftButton);
						enableRightButton(weeksRightButton);
					}
				}
			}        	
        });
    }
    
    /**
     * p is the fixture week index and p2 the group index; the method redraws fv's match container
     * from scratch for that pair.
     */
    void showWeek(int p, FixturesView fv, Competition c, int p2)
    {
    	LinearLayout llayout = fv.getLlayout();
    	llayout.removeAllViews();

    	Week w = c.getFixtures().getWeeks().get(p);
    	final Spinner groupSpinner = fv.getGroupSpinner();
    	final Button groupLeftButton = fv.getGroupLeftButton();
    	final Button groupRightButton = fv.getGroupRightButton();
    	// Group controls are hidden by default and only shown again when the week is a group-table
    	// week.
    	groupSpinner.setVisibility(View.GONE);
    	groupLeftButton.setVisibility(View.GONE);
    	groupRightButton.setVisibility(View.GONE);
    	fv.getGroupLL().setVisibility(View.GONE);
    	TextView tv = fv.getNoMatches();

	    if(w.getMatches().size() > 0)
    	{
    		tv.setVisibility(View.GONE);
    		// Champions and continental cups mix clubs from many nations, so their rows get flags;
    		// domestic cups get a division tag per team.
    		boolean manyTeamsNations = (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP);
    	    boolean playoffs = (c.getCompetitionType() == CompetitionType.DOMESTIC_CUP);

    	    if(w.getTableType() != TableType.GROUP_TABLE)
    	    {
    	    	groupSpinner.setVisibility(View.GONE);
    	    	groupLeftButton.setVisibility(View.GONE);
    	    	groupRightButton.setVisibility(View.GONE);
    	    	fv.getGroupLL().setVisibility(View.GONE);
    	    	// Weeks without group tables show every match of the week, split into one date
    	    	// header and one match list per day.
    	    	final List<List<Match>> days = getDaysForWeek(w);
    		    for(int a=0;a<days.size();a++)
    		    {    			
    		   	    //add day
    		   	    addDayTextView(llayout, days.get(a));
    		   	    //add day matches
    		   	    addDayListView(llayout, days.get(a), manyTeamsNations, playoffs);
    		    }
    	    }
    	    else //group table(s)
    	    {
    	    	groupSpinner.setVisibility(View.VISIBLE);
    	    	groupLeftButton.setVisibility(View.VISIBLE);
    	    	groupRightButton.setVisibility(View.VISIBLE);
    	    	fv.getGroupLL().setVisibility(View.VISIBLE);

    	    	Country nation = ud.getChosenTeam().getCountry();
    	    	// The group phase's first and last weeks depend on the chosen team's country, the
    	    	// competition and, for Oceania, on the week index p.
    	    	int startWeek = getGroupPhaseStartWeekForCompetition(nation, c, p);
    	    	int endWeek = getGroupPhaseEndWeekForCompetition(nation, c, p);
    	    	int teamsInGroupPhase = ud.getWorld().getNumberOfTeamsInGroupPhaseForCompetition(nation, c);
    	    	
    	    	// Only the matches that belong to the selected group are taken from the week, then
    	    	// split into days the same way.
    	    	final List<List<Match>> days = getDaysForWeekForGroup(w, p2, teamsInGroupPhase);
    	    	
		        for(int a=0;a<days.size();a++)
			    {    			
			   	    //add day
			   	    addDayTextView(llayout, days.get(a));
			   	    //add day matches
			   	    addDayListView(llayout, days.get(a), manyTeamsNations, playoffs);
			    }
		        // The group table is added after the day lists, so it appears under that group's
		        // matches.
		        addTableListView(llayout, c, startWeek, endWeek, teamsInGroupPhase, p2, manyTeamsNations);
    	    }
    	}
    	else
    	{
    		// A week with no matches shows only the "no matches" text, with all group controls
    		// still hidden.
    		tv.setVisibility(View.VISIBLE);
    		tv.setText(R.string.noMatchesToShow);
    	}
    }
    
    public int getGroupAmountForCompetition(Country country, Competition c)
    {
    	// Null when the competition has no teams; the national checks below then never match.
    	Country teamCountry = (!c.getTeams().isEmpty() ? c.getTeams().get(0).getCountry() : null);
    	
    	
    	// Continental branches test the country passed in, which callers here give as the chosen
    	// team's country, and take precedence over the national branches. Asian cups have 10
    	// groups only in game versions "9.0" and "10.0"; in other versions they fall through to
    	// later checks.
    	if(country.getContinent().getCode().equals("asia") && (ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0")) && (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP))
    	{
    		return 10;
    	}
    	else if(country.getContinent().getCode().equals("africa") && (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP))
    	{
    		// African cups have 4 groups in versions "3.0" to "10.0" and 2 groups in any other
    		// version.
    		return ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") || ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 4 : 2;
    	}
    	else if(country.getContinent().getCode().equals("oceania") && (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP))
    	{
    		// Oceanian cups have 1 group while the week spinner is at position 0, 1 or 2 and 4
    		// groups from position 3 onward, which is why the week listener rebuilds the group
    		// spinner for "OCE_CC".
    		return weeksSpinner.getSelectedItemPosition() <= 2 ? 1 : 4;
    	}
    	else if(country.getContinent().getCode().equals("europe") && (c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP || c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP))
    	{
    		return 8;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("TUR") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
    	{
    		// From here the checks use the country of the competition's first team and its type:
    		// TUR and PER domestic cups and COL and IDN league playoffs have 2 groups, MAS, IND
    		// and CRC domestic cups 4, PHI domestic cups 1.
    		return 2;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
    	{
    		return 2;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
    	{
    		return 2;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("PER") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
    	{
    		return 2;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("MAS") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
    	{
    		return 4;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("IND") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
    	{
    		return 4;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("CRC") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
    	{
    		return 4;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("PHI") && c.getCompetitionType() == CompetitionType.DOMESTIC_CUP)
    	{
    		return 1;
    	}
    	else
    	{
    		// Any case not matched above, including North American cups, has 8 groups.
    		return 8;
    	}
    }
    
    /**
     * Returns the fixture week index where the group phase starts; it is paired with
     * getGroupPhaseEndWeekForCompetition and both are passed to TableHelper.getChampionsCupTable
     * as the table's week range.
     */
    public int getGroupPhaseStartWeekForCompetition(Country country, Competition c, int p)
    {
    	Country teamCountry = (!c.getTeams().isEmpty() ? c.getTeams().get(0).getCountry() : null);
    	
    	if(teamCountry != null && teamCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
    	{
    		// COL and IDN league playoffs are checked before the cup-type split and use weeks 0 to
    		// 5.
    		return 0;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
    	{
    		return 0;
    	}
    	else if(c.getCompetitionType() != CompetitionType.DOMESTIC_CUP)
    	{
    		// A continental branch that finds no matching competition type does not return, so
    		// that case reaches the final fallback of 1.
    		if(country.getContinent().getCode().equals("africa")) 
    		{
	    		if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
	    		{
	    			// African champions cups start at week 2 in versions "3.0" to "10.0",
	    			// otherwise at week 4; with the end weeks 7 and 9 the phase covers the same
	    			// six weeks either way, and continental cups move the same way, from 4 to 6.
	    			return ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") || ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 2 : 4;
	    		}
	    		else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
	    		{
	    			return ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") || ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 4 : 6;
	    		}
    		} 
    		if(country.getContinent().getCode().equals("asia"))
    		{
	    		if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
	    		{
	    			// Asian champions cups start at week 2 in versions "9.0" and "10.0" and at
	    			// week 3 otherwise; Asian continental cups always start at week 2.
	    			return ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 2 : 3;
	    		}
	    		else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
	        	{
	        		return 2;
	        	}
    		}
    		if(country.getContinent().getCode().equals("north_america"))
    		{
    			return 0;
    		}
    		if(country.getContinent().getCode().equals("oceania"))
    		{
    			// In versions "8.0" to "10.0" the Oceanian group phase is split in two: weeks 0 to
    			// 2 start at 0, later weeks start at 3, matching end weeks 2 and 5. Other versions
    			// use week 0.
    			return ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? (p >= 0 && p <= 2 ? 0 : 3) : 0;
    		}
    		if(country.getContinent().getCode().equals("south_america"))
    		{
    			// In versions "5.0" to "10.0", South American competitions whose id contains "_CC"
    			// start at week 6 and all others at week 2; older versions always use 2.
    			return ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? (c.getCompetitionInfo().getId().contains("_CC") ? 6 : 2) : 2;
    		}
    		if(country.getContinent().getCode().equals("europe"))
    		{
    			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
	    		{
	    			// European champions cups start at week 10 in versions "5.0" to "10.0", or
	    			// when the fixture list has exactly 23 weeks, and at week 8 otherwise.
	    			return ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") || c.getFixtures().getWeeks().size()==23 ? 10 : 8;
	    		}
	    		else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
	        	{
	    			if(c.getCompetitionInfo().getId().equals("EUR_EC"))
	    			{
	    				// For "EUR_EC", versions "9.0" and "10.0" start at week 4; otherwise
	    				// versions "5.0" to "8.0" or a 25-week fixture list start at 10, and
	    				// anything else at 8. "EUR_FC" always starts at week 8.
	    				return ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 4 : (ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || c.getFixtures().getWeeks().size()==25 ? 10 : 8);
	    			}
	    			else if(c.getCompetitionInfo().getId().equals("EUR_FC"))
	    			{
	    				return 8;
	    			}
	    		}
    		}
    	}
    	else //DOMESTIC CUP
    	{
    		// Domestic cups start at week 3 for TUR and at week 0 for SWE, PER, MAS, IND, CRC, CHI
    		// and PHI, judged by the first team's country.
    		if(teamCountry != null && teamCountry.getCode().equals("TUR"))
        	{
        		return 3;
        	}
    		else if(teamCountry != null && teamCountry.getCode().equals("SWE"))
	    	{
	    		return 0;
	    	}
    		else if(teamCountry != null && teamCountry.getCode().equals("PER"))
        	{
        		return 0;
        	}
    		else if(teamCountry != null && teamCountry.getCode().equals("MAS"))
	    	{
	    		return 0;
	    	}
    		else if(teamCountry != null && teamCountry.getCode().equals("IND"))
	    	{
	    		return 0;
	    	}
    		else if(teamCountry != null && teamCountry.getCode().equals("CRC"))
	    	{
	    		return 0;
	    	}
    		else if(teamCountry != null && teamCountry.getCode().equals("CHI"))
	    	{
	    		return 0;
	    	}
    		else if(teamCountry != null && teamCountry.getCode().equals("PHI"))
	    	{
	    		return 0;
	    	}
        }
    	
    	// Fallback start week for every case no branch returned for; it pairs with the end-week
    	// fallback of 6.
    	return 1;
    }

    /**
     * Mirrors the start-week method branch for branch, returning the last group week; for example,
     * North America runs from 0 to 5 and European champions cups from 10 to 15 or 8 to 13.
     */
    public int getGroupPhaseEndWeekForCompetition(Country country, Competition c, int p)
    {
    	Country teamCountry = (!c.getTeams().isEmpty() ? c.getTeams().get(0).getCountry() : null);
    	
    	if(teamCountry != null && teamCountry.getCode().equals("COL") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
    	{
    		return 5;
    	}
    	else if(teamCountry != null && teamCountry.getCode().equals("IDN") && c.getCompetitionType() == CompetitionType.LEAGUE_PLAYOFF)
    	{
    		return 5;
    	}
    	else if(c.getCompetitionType() != CompetitionType.DOMESTIC_CUP)
    	{
    		if(country.getContinent().getCode().equals("africa")) 
    		{
	    		if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
	    		{
	    			return ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") || ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 7 : 9;
	    		}
	    		else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
	    		{
	    			return ud.getGameVersion().equals("3.0") || ud.getGameVersion().equals("4.0") || ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 9 : 11;
	    		}
    		} 
    		if(country.getContinent().getCode().equals("asia"))
    		{
	    		if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
	    		{
	    			return ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 7 : 8;
	    		}
	    		else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
	        	{
	        		return 7;
	        	}
    		}
    		if(country.getContinent().getCode().equals("north_america"))
    		{
    			return 5;
    		}
    		if(country.getContinent().getCode().equals("oceania"))
    		{
    			// In versions "8.0" to "10.0" the Oceanian end is 2 for weeks 0 to 2 and 5 later;
    			// older versions end at 2.
    			return ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? (p >= 0 && p <= 2 ? 2 : 5) : 2;
    		}
    		if(country.getContinent().getCode().equals("south_america"))
    		{
    			// South American "_CC" competitions end at week 11 in versions "5.0" to "10.0",
    			// all others at 7.
    			return ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? (c.getCompetitionInfo().getId().contains("_CC") ? 11 : 7) : 7;
    		}
    		if(country.getContinent().getCode().equals("europe"))
    		{
    			if(c.getCompetitionType() == CompetitionType.CHAMPIONS_CUP)
	    		{
	    			return ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") || c.getFixtures().getWeeks().size()==23 ? 15 : 13;
	    		}
	    		else if(c.getCompetitionType() == CompetitionType.CONTINENTAL_CUP)
	        	{
	    			if(c.getCompetitionInfo().getId().equals("EUR_EC"))
	    			{
	    				// The "EUR_EC" end weeks follow the same version and week-count tests as
	    				// its start: 9, 15 or 13; "EUR_FC" ends at 13.
	    				return ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? 9 : (ud.getGameVersion().equals("5.0") || ud.getGameVersion().equals("6.0") || ud.getGameVersion().equals("7.0") || ud.getGameVersion().equals("8.0") || c.getFixtures().getWeeks().size()==25 ? 15 : 13);
	    			}
	    			else if(c.getCompetitionInfo().getId().equals("EUR_FC"))
	    			{
	    				return 13;
	    			}
	    		}
    		}
    	}
    	else //DOMESTIC CUP
    	{
	    	// Domestic cup ends: TUR 8, SWE 2, PER 13, MAS 5, IND 2, CRC 2, CHI 5 and PHI 6, all
	    	// by the first team's country.
	    	if(teamCountry != null && teamCountry.getCode().equals("TUR"))
	    	{
	    		return 8;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("SWE"))
	    	{
	    		return 2;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("PER"))
	    	{
	    		return 13;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("MAS"))
	    	{
	    		return 5;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("IND"))
	    	{
	    		return 2;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("CRC"))
	    	{
	    		return 2;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("CHI"))
	    	{
	    		return 5;
	    	}
	    	else if(teamCountry != null && teamCountry.getCode().equals("PHI"))
	    	{
	    		return 6;
	    	}
	    }
    	
    	// Fallback end week, paired with the start-week fallback of 1.
    	return 6;
    }
    
    void updateHighlightedPlaces(final Competition c)
    {
    	// A 0 in slot 0 counts as "not set", so values are computed only then; competitions whose
    	// result writes 0 there again are recomputed on every call.
    	if(c.getCompetitionInfo().getHighlightedPlaces()[0] == 0)//update only if not already set
    	{
    		int places = -1, startCCQualTable = -1;
	    	
			// The country is looked up from the first three characters of the competition id, for
			// example "POL" from "POL_1".
			Country c2 = ud.getWorld().getCountryByCode(c.getCompetitionInfo().getId().substring(0, 3));
	    	Continent cont = c2.getContinent();
	    	List<Country> ranking = new ArrayList<Country>();
	    	// East Asian, South-East Asian and Australian zones share one ranking; the Central
	    	// Asian, South Asian and Middle East zones share another; every other country uses its
	    	// continent's full ranking.
	    	if(c2.getZone().getCode().equals("east_asia") || c2.getZone().getCode().equals("south_east_asia") || c2.getZone().getCode().equals("australia"))
	    	{
	    		ranking = cont.getRanking("east_asia");
	    	}
	    	else if(c2.getZone().getCode().equals("central_asia") || c2.getZone().getCode().equals("south_asia") || c2.getZone().getCode().equals("middle_east") && !c2.getCode().equals("TUR"))
	    	{
	    		// Because && binds tighter than ||, the TUR exclusion applies only to the
	    		// middle_east test, so TUR falls through to the full continental ranking.
	    		ranking = cont.getRanking("west_asia");
	    	}
	    	else
	    	{
	    		ranking = cont.getRanking(null);
	    	}
	    	
	    	if(cont.getCode().equals("europe"))
	    	{
	    		// LIE is taken out of the ranking before indexing, so every country ranked below
	    		// it moves up one index in the berth arrays.
	    		ranking.remove(ud.getWorld().getCountryByCode("LIE"));
	    		// The country must appear in the ranking; indexOf returns -1 otherwise, and the
	    		// array lookup would then throw.
	    		int countryIndex = ranking.indexOf(c2);
	    		places = EUROPEAN_CHAMPIONS_CUP_BERTHS[countryIndex];
	    		// The continental berth count minus one is kept as startCCQualTable; slot 3 is
	    		// derived from it below.
	    		startCCQualTable = EUROPEAN_CONTINENTAL_CUP_BERTHS[countryIndex] - 1;//index from 0
	    	}
	    	else if(cont.getCode().equals("africa"))
	    	{
	    		int countryIndex = ranking.indexOf(c2);
	    		places = CompetitionQuery.AFRICA_CHAMPIONS_CUP_BERTHS[countryIndex];
	    		startCCQualTable = CompetitionQuery.AFRICA_CONTINENTAL_CUP_BERTHS[countryIndex] - 1;//index from 0
	    	}
	    	else if(cont.getCode().equals("oceania"))
	    	{
	    		// Only the champions cup count is set for Oceania; startCCQualTable stays -1,
	    		// which later gives an empty blue range.
	    		places = CompetitionQuery.OCEANIA_CHAMPIONS_CUP_BERTHS[ranking.indexOf(c2)];
	    	}
	    	else if(cont.getCode().equals("asia"))
	    	{
	    		int countryIndex = ranking.indexOf(c2);
	    		if(c2.getZone().getCode().equals("east_asia") || c2.getZone().getCode().equals("south_east_asia") || c2.getZone().getCode().equals("australia"))
	    		{
		    		// Versions "9.0" and "10.0" read this fragment's 2021 arrays, while other
		    		// versions read the CompetitionQuery arrays for the same zone.
		    		places = ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? EAST_ASIA_CHAMPIONS_CUP_BERTHS_2021[countryIndex] : CompetitionQuery.EAST_ASIA_CHAMPIONS_CUP_BERTHS[countryIndex];
		    		startCCQualTable = (ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? EAST_ASIA_CONTINENTAL_CUP_BERTHS_2021[countryIndex] : CompetitionQuery.EAST_ASIA_CONTINENTAL_CUP_BERTHS[countryIndex]) - 1;//index from 0
	    		}
	    		else if(c2.getZone().getCode().equals("central_asia") || c2.getZone().getCode().equals("south_asia") || c2.getZone().getCode().equals("middle_east"))
	    		{
	    			places = ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? WEST_ASIA_CHAMPIONS_CUP_BERTHS_2021[countryIndex] : CompetitionQuery.WEST_ASIA_CHAMPIONS_CUP_BERTHS[countryIndex];
	    			startCCQualTable = (ud.getGameVersion().equals("9.0") || ud.getGameVersion().equals("10.0") ? WEST_ASIA_CONTINENTAL_CUP_BERTHS_2021[countryIndex] : CompetitionQuery.WEST_ASIA_CONTINENTAL_CUP_BERTHS[countryIndex]) - 1;//index from 0
	    		}
	    	}
	    	else if(cont.getCode().equals("north_america"))
	    	{
	    		int countryIndex = ranking.indexOf(c2);
	    		places = CompetitionQuery.NORTH_AMERICA_CHAMPIONS_CUP_BERTHS[countryIndex];
	    		startCCQualTable = CompetitionQuery.NORTH_AMERICA_CONTINENTAL_CUP_BERTHS[countryIndex] - 1;//index from 0
	    	}
	    	
	    	// Example: 4 champions places and 3 continental berths give startCCQualTable 2, so the
	    	// slots become 1, 4, 4, 6. Rows 1 to 4 are green, and row 4 is skipped for blue
	    	// because green is tested first, so places 5 and 6 are blue.
	    	c.getCompetitionInfo().getHighlightedPlaces()[0] = places>0 ? (byte)1 : (byte)0;
	    	c.getCompetitionInfo().getHighlightedPlaces()[1] = (byte)(places);
	    	// When startCCQualTable is 0 or less, slot 2 is places+1 while slot 3 is at most
	    	// places, so the blue range is empty; 1 continental berth therefore shows no blue
	    	// rows, and 2 berths show one.
	    	c.getCompetitionInfo().getHighlightedPlaces()[2] = startCCQualTable > 0 ? c.getCompetitionInfo().getHighlightedPlaces()[1] : (byte)(c.getCompetitionInfo().getHighlightedPlaces()[1]+1);
	    	c.getCompetitionInfo().getHighlightedPlaces()[3] = (byte)(startCCQualTable+c.getCompetitionInfo().getHighlightedPlaces()[1]); 
	    }
    }
    
    /**
     * Builds the group table ListView for group p2 over the given week range and appends it to the
     * fixtures container.
     */
    private void addTableListView(LinearLayout llayout, final Competition c, int startGroupPhaseWeek, int endGroupPhaseWeek, int teamsInGroupPhase, int p2, boolean manyTeamsNations)
    {
    	ListView lv = new ListView(getActivity());
    	lv.setCacheColorHint(0);
    	lv.setScrollingCacheEnabled(false);
        lv.setSelector(R.layout.whole_list_bg);
        LinearLayout.LayoutParams lvlp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Non-small screens get a 20-pixel bottom margin under the table.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)
        {
            lvlp.setMargins(0, 0, 0, 20);
        }
        lv.setLayoutParams(lvlp);
        lv.setBackgroundResource(R.layout.shape_background_transparent);
        List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        // TableHelper builds the standings of group p2 from the fixtures between the group phase's
        // start and end weeks.
        List<LeagueTableItem> playoffTable = TableHelper.getChampionsCupTable(c.getFixtures(), startGroupPhaseWeek, endGroupPhaseWeek, p2, teamsInGroupPhase);
        // An empty item is inserted at index 0 as the column header row, so from there on each row
        // index equals the table place.
        playoffTable.add(0, new LeagueTableItem());
        
        // Makes sure the competition's highlighted places exist before the rows are coloured from
        // them.
        updateHighlightedPlaces(c);
        
        for(int a=0;a<playoffTable.size();a++)
        {
   		 	Map<String, Object> row = new HashMap<String, Object>();
   		 	LeagueTableItem item = playoffTable.get(a);
   		 	// The inserted header item is the only one expected to have no team name; it gets the
   		 	// localised column titles and no colour.
   		 	if(item.getTeamName() == null)
   		 	{
   		 		row.put("place", "");
   		 		row.put("team", "");
   		 		row.put("flag", "");
   		 		row.put("matches", getResources().getString(R.string.matchesTable));
   		 		row.put("wins", getResources().getString(R.string.winsTable));
   		 		row.put("draws", getResources().getString(R.string.drawsTable));
   		 		row.put("losses", getResources().getString(R.string.lossesTable));
   		 		row.put("goals", getResources().getString(R.string.goalsTable));
   		 		row.put("points", getResources().getString(R.string.pointsTable));
   		 		row.put("color", "none");
   		 		row.put("player", "false");
   		 	}
   		 	else
   		 	{
	   		 	// Since the header occupies index 0, a holds the 1-based place directly, shown as
	   		 	// "1.", "2." and so on.
	   		 	row.put("place", a+".");
	   		 	row.put("team", item.getTeamName());
	   		 	row.put("matches", String.valueOf(item.getWins()+item.getDraws()+item.getLosses()));
	   		 	row.put("wins", String.valueOf(item.getWins()));
	   		 	row.put("draws", String.valueOf(item.getDraws()));
	   		 	row.put("losses", String.valueOf(item.getLosses()));
	   		 	row.put("goals", item.getGoalsScored()+":"+item.getGoalsLost());
	   		 	// Points are 3 per win and 1 per draw, so 4 wins and 2 draws give 14; the matches
	   		 	// column is wins plus draws plus losses.
	   		 	row.put("points", String.valueOf(item.getWins()*3+item.getDraws()));
    	      	// The flag code is lower-cased with an English locale so the drawable name does
    	      	// not change with the device language; getIdentifier returns 0 when no drawable
    	      	// has that name.
    	      	row.put("flag", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(item.getFlag().toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
   		 		// The user's team is recognised by name equality, not by reference.
   		 		if(ud.getChosenTeam().getName().equals(item.getTeamName())) row.put("player", "true");
	   		 	else row.put("player", "false");

		   		// Ranges are tested in the order green, blue, orange, red, and the first range
		   		// that contains the place wins.
		   		if(a>=c.getCompetitionInfo().getHighlightedPlaces()[0] && a<=c.getCompetitionInfo().getHighlightedPlaces()[1])
		   		{
		   			row.put("color", "green");
		   		}
		   		else if(a>=c.getCompetitionInfo().getHighlightedPlaces()[2] && a<=c.getCompetitionInfo().getHighlightedPlaces()[3])
		   		{
		   			row.put("color", "blue");
		   		}
		   		else if(a>=c.getCompetitionInfo().getHighlightedPlaces()[4] && a<=c.getCompetitionInfo().getHighlightedPlaces()[5])
		   		{
		   			row.put("color", "orange");
		   		}
		   		else if(a>=c.getCompetitionInfo().getHighlightedPlaces()[6] && a<=c.getCompetitionInfo().getHighlightedPlaces()[7])
		   		{
		   			row.put("color", "red");
		   		}
		   		else
		   		{
		   			row.put("color", "none");
		   		}
   		 	}
   		 	list.add(row);
        }
        // International cups use the adapter that shows flags; all others use the plain table
        // adapter.
        if(manyTeamsNations)
        {
        	lv.setAdapter(new InternationalTableAdapter(getActivity(), 0, list));
        }
        else
        {
        	lv.setAdapter(new TableAdapter(getActivity(), 0, list));
        }
        llayout.addView(lv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
    
    /**
     * Turns one day's matches into a ListView of fixture rows and appends it to the container.
     */
    private void addDayListView(LinearLayout llayout, List<Match> matches, boolean manyTeamsNations, boolean playoffs)
    {
        ListView lv = new ListView(getActivity());
        lv.setCacheColorHint(0);
        lv.setScrollingCacheEnabled(false);
        lv.setSelector(R.layout.whole_list_bg);
        lv.setBackgroundResource(R.layout.shape_background_transparent);
        List<Map<String, Object>> fixtures = new ArrayList<Map<String, Object>>();
        for(int b=0;b<matches.size();b++)
 	    {
        	Map<String, Object> fixture = new HashMap<String, Object>();
        	Team homeTeam = matches.get(b).getHomeTeam();
        	// A match with a team not yet known shows "?" for that name and an empty country code.
        	String homeTeamName = homeTeam!=null ? matches.get(b).getHomeTeam().getName() : "?";
        	String homeTeamCode = manyTeamsNations && homeTeam!=null ? matches.get(b).getHomeTeam().getCountry().getCode() : "";
        	Team awayTeam = matches.get(b).getAwayTeam();
         	String awayTeamName = awayTeam!=null ? matches.get(b).getAwayTeam().getName() : "?";
         	String awayTeamCode = manyTeamsNations && awayTeam!=null ? matches.get(b).getAwayTeam().getCountry().getCode() : "";
            // A home goal count of -1 or less is treated as not yet played and shown as "-:-".
            byte homeTeamGoals = matches.get(b).getHomeGoals();
            byte awayTeamGoals = matches.get(b).getAwayGoals();
	    	if(manyTeamsNations)
         	{
	    		fixture.put("homeFlag", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(homeTeamCode.toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
	    		fixture.put("awayFlag", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(awayTeamCode.toLowerCase(new Locale("en")), "drawable", getActivity().getPackageName())));
         	}
	    	if(playoffs)
         	{
	    		fixture.put("homeDivision", homeTeam!=null ? getDivision(homeTeam) : "");
	    		fixture.put("awayDivision", awayTeam!=null ? getDivision(awayTeam) : "");
         	}
         	fixture.put("homeTeam", homeTeamName);
         	// Played results show as "home:away"; a star before the score marks a home win on
         	// penalties and a star after it an away win, so "*1:1" means the home team won the
         	// shoot-out.
         	if(homeTeamGoals > -1 && !matches.get(b).isHomeTeamWonByPenalties() && !matches.get(b).isAwayTeamWonByPenalties())
         	{
    	        fixture.put("result", (int)homeTeamGoals+":"+(int)awayTeamGoals);
         	}
         	else if(homeTeamGoals > -1 && matches.get(b).isHomeTeamWonByPenalties())
         	{
    	        fixture.put("result", "*"+(int)homeTeamGoals+":"+(int)awayTeamGoals);
         	}
         	else if(homeTeamGoals > -1 && matches.get(b).isAwayTeamWonByPenalties())
         	{
    	        fixture.put("result", (int)homeTeamGoals+":"+(int)awayTeamGoals+"*");
         	}
         	else
         	{
    	        fixture.put("result", "-:-");
         	}
    		fixture.put("awayTeam", awayTeamName);
    		// The qualifying side is underlined: the team that won on penalties or in extra time,
    		// or that the match reports as advancing.
    		if(matches.get(b).isHomeTeamWonByPenalties() || matches.get(b).isHomeTeamWonInExtraTime() || matches.get(b).homeTeamAdvanced())//home team qualifies
	   		{
    			fixture.put("underline", "home");
	   		}
	   		else if(matches.get(b).isAwayTeamWonByPenalties() || matches.get(b).isAwayTeamWonInExtraTime() || matches.get(b).awayTeamAdvanced())//away team qualifies
	   		{
    			fixture.put("underline", "away");
	   		}
	   		else //no underline
	   		{
    			fixture.put("underline", "none");
	   		}
    		// The chosen team is matched by reference; the away test runs second, so it decides if
    		// both were to match.
    		int playerTeamSide = matches.get(b).getHomeTeam() == ud.getChosenTeam() ? 0 : -1;
    		if(matches.get(b).getAwayTeam() == ud.getChosenTeam())
    		{
    			playerTeamSide = 1;
    		}
    		if(playerTeamSide == 0)//player
	 		{
    			fixture.put("player", "home");
	 		}
			else if(playerTeamSide == 1)//player
	 		{
    			fixture.put("player", "away");
	 		}
    		else
    		{
	    		fixture.put("player", "none");
    		}

    		fixtures.add(fixture);
 	    }
        if(manyTeamsNations)
        {
        	lv.setAdapter(new InternationalFixtureAdapter(getActivity(), 0, fixtures));
        }
        else
        {
        	lv.setAdapter(new FixtureAdapter(getActivity(), 0, fixtures));
        }
        
        LinearLayout.LayoutParams lvlp2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        llayout.addView(lv, lvlp2);
    }
 	
 	/**
 	 * Finds the team's league in its country's team groups and tags it with the fifth character of
 	 * the league id, so "POL_1" gives "(1)" and an "O" gives no tag; a team found in no group also
 	 * gets an empty tag.
 	 */
 	String getDivision(Team t)
 	{
 		Country c = t.getCountry();
 		for(String league_id : c.getTeamGroups().keySet())
		{
			if(c.getTeamGroups().get(league_id).contains(t))
			{
				// substring(4, 5) needs league ids of at least five characters.
				String division = league_id.substring(4, 5);
				if(division.equals("O"))
				{
					return "";
				}
				else
				{
					return "("+division+")";
				}
			}
		}
		
		return "";
 	}
    
    private void addDayTextView(LinearLayout llayout, List<Match> matches)
    {
    	CustomFontTextView tv = new CustomFontTextView(getActivity());
       	// The date header comes from the day's first match; callers pass day lists built with at
       	// least one match.
       	tv.setText(matches.get(0).getDate());
  		tv.setTextColor(Color.WHITE);
  		tv.setGravity(Gravity.CENTER);
  		// Text is 18 on large screens, 12 on small and 24 on extra-large; normal screens keep the
  		// view's default size.
  		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
  		{
  			tv.setTextSize(18);
  		}
  		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
  		{
  			tv.setTextSize(12);
  		}
  		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
  		{
  			tv.setTextSize(24);
  		}
  		LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The 10-pixel top margin that separates days is left out on small screens.
        if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) != Configuration.SCREENLAYOUT_SIZE_SMALL)
        {
        	tvParams.setMargins(0, 10, 0, 0);
        }
        llayout.addView(tv, tvParams);
    }

    /**
     * Sets up the West/East group spinner and its two arrows for the "USA_1" table; showTable
     * calls it on each redraw of that table.
     */
    void initSpinner(final Spinner s, final View v)
    {
    	String[] groups = {getResources().getString(R.string.westGroup), getResources().getString(R.string.eastGroup)};
        ArrayAdapter<String> aa = new ArrayAdapter<String>(getActivity(), R.layout.spinner_item, groups);
        aa.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // showTable calls this method and the listener below calls showTable, so the listener is
        // removed before the adapter and selection change and attached only in a Runnable posted
        // to the spinner's queue, after those changes.
        s.setOnItemSelectedListener(null);
        s.setAdapter(aa);
        if(showedGroup == -1)
        {
	        s.setSelection(0);
	        // On the first call the group follows the chosen team's league id: one ending in "E"
	        // selects East, anything else West.
	        if(ud.getChosenTeam().getLeagueId().endsWith("E"))
	        {
	        	s.setSelection(1);
	        }
	        showedGroup = s.getSelectedItemPosition();
        }
        else
        {
        	s.setSelection(showedGroup);
        }
        s.post(new Runnable() 
        {
            public void run()
            {
                s.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() 
                {
                         public void onItemSelected(AdapterView<?> parent, View view, int group, long id) 
                         {
                        	 showedGroup = group;
                        	 showTable(v);
                         }

                         public void onNothingSelected(AdapterView<?> parent)
                         {}
                });
            }
       });
       
       // With only two groups, both arrows swap to the other group; the resulting selection event
       // redraws the table through the posted listener.
       arrowLeft4.setOnClickListener(new View.OnClickListener()
       {
    	   public void onClick(View v)
    	   {
    		   if(s.getSelectedItemPosition()==0)
    		   {
    			   s.setSelection(1);
    		   }
    		   else if(s.getSelectedItemPosition()==1)
    		   {
    			   s.setSelection(0);
    		   }
    		   
    	   }
       });
       
       arrowRight4.setOnClickListener(new View.OnClickListener()
       {
    	   public void onClick(View v)
    	   {
    		   if(s.getSelectedItemPosition()==0)
    		   {
    			   s.setSelection(1);
    		   }
    		   else if(s.getSelectedItemPosition()==1)
    		   {
    			   s.setSelection(0);
    		   }
    	   }
       });
    }
    
    /**
     * Rebuilds the league table page for the current competition; the source table depends on the
     * competition id and its order type.
     */
    private void showTable(View v)
    {
    	Competition c = competitions.get(showedCompetition);
    	
    	List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
        List<LeagueTableItem> normalTable = new ArrayList<LeagueTableItem>();
        
        // The group spinner row is hidden by default and shown again only for "USA_1".
        v.findViewById(R.id.tableGroupSpinnerLayout).setVisibility(View.GONE);
        
        if(c.getCompetitionInfo().getId().equals("USA_1"))
        {
        	Spinner groupSpinner = (Spinner)v.findViewById(R.id.tableGroupSpinner);
        	initSpinner(groupSpinner, v);
        	// The American table covers weeks 0 to the last fixture week for the group in
        	// showedGroup, which initSpinner has set on the line above.
        	normalTable = TableHelper.getAmericanLeagueTable(c, (byte)0, (byte) c.getFixtures().getWeeks().size(), showedGroup);
        	v.findViewById(R.id.tableGroupSpinnerLayout).setVisibility(View.VISIBLE);
        }
        else if(c.getCompetitionInfo().getOrderType() == OrderType.SOUTH_AMERICAN)
    	{
    		// South American tables add the nation's "_1_1" and "_1_2" competitions together, with
    		// the nation code taken from the first three characters of the id.
    		String nationCode = c.getCompetitionInfo().getId().substring(0, 3);
    		try
    		{
    			normalTable = TableHelper.getSumOfTables(ud.getCompetitions().getCurrentCompetitions().get(nationCode + "_1_1"), ud.getCompetitions().getCurrentCompetitions().get(nationCode + "_1_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get(nationCode + "_1_1").getFixtures().getWeeks().size() + ud.getCompetitions().getCurrentCompetitions().get(nationCode + "_1_2").getFixtures().getWeeks().size()));
        		}
    		catch(NullPointerException npe)
    		{
    			// When either competition is missing the NullPointerException is printed and
    			// normalTable stays empty, so only the header row is shown.
    			System.err.println(npe);
    		}
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.SCOTTISH)
    	{
    		// Each of these tables sums this competition with the related competition named by id.
    		// The checks are independent ifs, so an id containing more than one listed code takes
    		// the last match, and one containing none leaves the table empty. The summed week
    		// count is cast to byte, so it must stay at most 127.
    		if(c.getCompetitionInfo().getId().contains("SCO"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("SCO_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("SCO_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("VIE"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("VIE_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("VIE_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("NIR_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("NIR_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("NIR_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("NIR_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("NIR_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("NIR_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("FIN_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("FIN_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("FIN_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("FIN_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("FIN_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("FIN_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("BEL_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("BEL_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("BEL_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("AND"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("AND_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("AND_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("WAL"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("WAL_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("WAL_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("UKR"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("UKR_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("UKR_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("UZB"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("UZB_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("UZB_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("AUT"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("AUT_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("AUT_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.KOREAN)
    	{
    		// Korean, Slovak, Romanian and Kazakh order types each add this competition to one
    		// fixed competition found by id.
    		normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("KOR_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("KOR_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.SLOVAK)
    	{
    		normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("SVK_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("SVK_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.POLISH)
    	{
    		if(c.getCompetitionInfo().getId().contains("POL"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("POL_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("POL_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("SRB_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("SRB_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("SRB_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("SRB_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("SRB_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("SRB_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("CZE_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("CZE_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("CZE_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("BUL_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("BUL_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("BUL_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("ROM_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ROM_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ROM_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("LTU_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("LTU_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("LTU_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("BIH"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("BIH_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("BIH_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("MLT"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("MLT_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("MLT_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("DEN_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("DEN_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("DEN_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("DEN_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("DEN_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("DEN_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("DEN_3"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("DEN_3"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("DEN_3").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("SVN_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("SVN_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("SVN_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("ARM"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ARM_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ARM_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		// In the Polish branch any id containing "FIN" is summed with "FIN_1".
    		if(c.getCompetitionInfo().getId().contains("FIN"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("FIN_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("FIN_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("LTU_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("LTU_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("LTU_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("ISL_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ISL_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ISL_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("KUW_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("KUW_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("KUW_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("TJK_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("TJK_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("TJK_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.ROMANIAN)
    	{
    		normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ROM_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ROM_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.ROMANIAN_2A)
    	{
    		normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ROM_2A"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ROM_2A").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.ROMANIAN_2B)
    	{
    		normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ROM_2B"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ROM_2B").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    	}
    	else if(c.getCompetitionInfo().getOrderType() == OrderType.CYPRIOT)
    	{
    		if(c.getCompetitionInfo().getId().contains("CYP"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("CYP_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("CYP_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("GIB"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("GIB_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("GIB_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("LIB"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("LIB_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("LIB_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("GRE_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("GRE_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("GRE_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("HKG_1"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("HKG_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("HKG_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    		if(c.getCompetitionInfo().getId().contains("GRE_2"))
    		{
    			normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("GRE_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("GRE_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
    		}
    	}
        else if(c.getCompetitionInfo().getOrderType() == OrderType.ISRAELI)
        {
            if(c.getCompetitionInfo().getId().contains("ISR_1"))
            {
                normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ISR_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ISR_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
            }
            if(c.getCompetitionInfo().getId().contains("ISR_2"))
            {
                normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("ISR_2"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("ISR_2").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
            }
        }
        else if(c.getCompetitionInfo().getOrderType() == OrderType.KAZAKH)
        {
            normalTable = TableHelper.getSumOfTables(c, ud.getCompetitions().getCurrentCompetitions().get("KAZ_1"), (byte)0, (byte)(ud.getCompetitions().getCurrentCompetitions().get("KAZ_1").getFixtures().getWeeks().size() + c.getFixtures().getWeeks().size()));
        }
        else if(c.getCompetitionInfo().getOrderType() == OrderType.GREEK)
        {
        	// The Greek table is built from all current competitions rather than from this one
        	// alone.
        	normalTable = TableHelper.getGreekPlayoffTable(ud.getCompetitions());
        }
        else
        {
        	// Any other order type uses the plain league table over weeks 0 to the last fixture
        	// week.
        	normalTable = TableHelper.getStandardLeagueTable(c, (byte)0, (byte)c.getFixtures().getWeeks().size());  
        }

        // The empty header item makes each row index equal the table place, as in
        // addTableListView.
        normalTable.add(0, new LeagueTableItem());
        
        updateHighlightedPlaces(c);
        
        for(int a=0;a<normalTable.size();a++)
        {
   		 	Map<String, Object> row = new HashMap<String, Object>();
   		 	LeagueTableItem item = normalTable.get(a);
   		 	if(item.getTeamName() == null)
   		 	{
   		 		row.put("place", "");
   		 		row.put("team", "");
   		 		row.put("matches", getResources().getString(R.string.matchesTable));
   		 		row.put("wins", getResources().getString(R.string.winsTable));
   		 		row.put("draws", getResources().getString(R.string.drawsTable));
   		 		row.put("losses", getResources().getString(R.string.lossesTable));
   		 		row.put("goals", getResources().getString(R.string.goalsTable));
   		 		row.put("points", getResources().getString(R.string.pointsTable));
   		 		row.put("color", "none");
   		 		row.put("player", "false");
   		 	}
   		 	else
   		 	{
	   		 	row.put("place", a+".");
	   		 	row.put("team", item.getTeamName());
	   		 	row.put("matches", String.valueOf(item.getWins()+item.getDraws()+item.getLosses()));
	   		 	row.put("wins", String.valueOf(item.getWins()));
	   		 	row.put("draws", String.valueOf(item.getDraws()));
	   		 	row.put("losses", String.valueOf(item.getLosses()));
	   		 	row.put("goals", item.getGoalsScored()+":"+item.getGoalsLost());
	   		 	row.put("points", String.valueOf(item.getWins()*3+item.getDraws()));
	   		 	if(ud.getChosenTeam().getName().equals(item.getTeamName())) row.put("player", "true");
	   		 	else row.put("player", "false");
	   		 	
	   		 	// Colours come from the same highlighted-places slots and the same green, blue,
	   		 	// orange, red order as the group tables.
	   		 	if(a>=c.getCompetitionInfo().getHighlightedPlaces()[0] && a<=c.getCompetitionInfo().getHighlightedPlaces()[1])
		   		{
		   			row.put("color", "green");
		   		}
		   		else if(a>=c.getCompetitionInfo().getHighlightedPlaces()[2] && a<=c.getCompetitionInfo().getHighlightedPlaces()[3])
		   		{
		   			row.put("color", "blue");
		   		}
		   		else if(a>=c.getCompetitionInfo().getHighlightedPlaces()[4] && a<=c.getCompetitionInfo().getHighlightedPlaces()[5])
		   		{
		   			row.put("color", "orange");
		   		}
		   		else if(a>=c.getCompetitionInfo().getHighlightedPlaces()[6] && a<=c.getCompetitionInfo().getHighlightedPlaces()[7])
		   		{
		   			row.put("color", "red");
		   		}
		   		else
		   		{
		   			row.put("color", "none");
		   		}
   		 	}
   		 	list.add(row);
        }
        // This page has no flags, so the plain table adapter is used for every competition.
        TableAdapter ta = new TableAdapter(getActivity(), 0, list);
        ((ListView)v.findViewById(R.id.tableList)).setAdapter(ta);
    }
 	
    /**
     * Groups a week's matches by equal dates and returns the day lists sorted by the first match's
     * date.
     */
    List<List<Match>> getDaysForWeek(Week w)
    {
    	List<List<Match>> days = new ArrayList<List<Match>>();
	    for(Match m : w.getMatches())
        {
     	       boolean sameDay = false;
	    	   // A match is added to every existing day list holding a match with the same date;
	    	   // since a new list is only started when none matches, each date ends up in exactly
	    	   // one list, with the week's order kept inside it.
	    	   for(List<Match> l : days)
	           {
	     	         List<Match> newMatches = new ArrayList<Match>(); 
	                 for(Match m2 : l)
	                 {
	          	            if(m2.getDate().equals(m.getDate()))
	          	            {
	          	            	sameDay = true;
	          	            	// The new matches are collected in a separate list and appended
	          	            	// afterwards, because adding to l while iterating over it would
	          	            	// throw ConcurrentModificationException.
	          	            	if(!newMatches.contains(m)) newMatches.add(m);
	          	            }
	                 }
	                 for(Match m2 : newMatches) l.add(m2);
	           }	   
	           if(!sameDay)
	           {
	     	         List<Match> temp_matches = new ArrayList<Match>();
	     	         temp_matches.add(m);
	          	     days.add(temp_matches);
	           }
	    }
	    // Days are ordered by comparing the date of each list's first match.
	    Collections.sort(days, new Comparator<List<Match>>()
        {
 	            public int compare(List match1, List match2)
                {
                 return ((Match)match1.get(0)).getDate().compareTo(((Match)match2.get(0)).getDate());
                }
        });
	    return days;
    }
    
    /**
     * Takes the block of teamsInGroupPhase/2 consecutive matches that belongs to one group, then
     * splits it into days in the order they first appear, without sorting.
     */
    List<List<Match>> getDaysForWeekForGroup(Week w, int group, int teamsInGroupPhase)
    {
    	List<List<Match>> days = new ArrayList<List<Match>>();
	    // For example, with teamsInGroupPhase 4 each group owns 2 matches per week, so group 2 (C)
	    // takes matches 4 and 5; the week's match list must be ordered by group and long enough,
	    // or get throws.
	    for(int a=group*(teamsInGroupPhase/2);a<(group*(teamsInGroupPhase/2))+teamsInGroupPhase/2;a++)
        {
     	       Match m = w.getMatches().get(a);
               boolean sameDay = false;
	    	   for(List<Match> l : days)
	           {
	     	         List<Match> newMatches = new ArrayList<Match>(); 
	                 for(Match m2 : l)
	                 {
	             	        if(m2.getDate().equals(m.getDate()))
	          	            {
	          	            	if(!newMatches.contains(m)) newMatches.add(m);
	          	            	sameDay = true;
	          	            }
	                 }
	                 for(Match m2 : newMatches) l.add(m2);
	           }	   
	           if(!sameDay)
	           {
	     	         List<Match> temp_matches = new ArrayList<Match>();
	     	         temp_matches.add(m);
	     	         days.add(temp_matches);
	           }
	    }
	    return days;
    }

    void disableLeftButton(Button b)
    {
    	// The arrow icon is removed as well as the button disabled, so an end-of-range arrow
    	// disappears instead of only greying out.
    	b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    	b.setEnabled(false);
    }
    
    void enableLeftButton(Button b)
    {
    	// The left arrow icon goes in the left compound drawable slot; enableRightButton puts its
    	// icon in the right slot.
    	b.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
    	b.setEnabled(true);
    }
    
    void disableRightButton(Button b)
    {
    	b.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    	b.setEnabled(false);
    }
    
    void enableRightButton(Button b)
    {
    	b.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
    	b.setEnabled(true);
    }
}
