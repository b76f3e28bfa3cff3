/*
 * Shows a club's current sponsorships and pending sponsorship offers on pages of a ViewFlipper,
 * with arrow buttons to move between pages and a header naming the page. Both lists are built from
 * the shared UserData into row maps for SponsorshipInfoAdapter, with money scaled by the stored
 * currency modifier. Selecting an offer enables accept and reject. Accepting moves the offer into
 * current sponsorships if its type still has room, rejecting drops it, and each case rebuilds the
 * affected lists. Tapping a current sponsor opens a details dialog, and the whole view is rebuilt
 * on dismiss when that dialog asks for it.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SponsorshipInfoAdapter;
import pl.telderix.tf391v2.dialogs.SponsorInfoDialog;
import pl.telderix.tf391v2.enums.SponsorshipType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.helpers.ResourceHelper;
import pl.telderix.tf391v2.objects.Sponsorship;
import pl.telderix.tf391v2.objects.SponsorshipOffer;
import pl.telderix.tf391v2.objects.UserData;

public class SponsorshipsFragment extends Fragment {

	String currency;
	float modifier;
	UserData ud;
	/**
	 * Page to open on first layout; -1 means stay on the first page.
	 */
	int childToDisplay = -1;	
	
	ViewFlipper sponsorshipsAndOffersVF;	
	Button leftButton;
	Button rightButton;
	
	Button acceptOfferButton;
	Button rejectOfferButton;
		
	/**
	 * The page index is applied once in initLists and then reset.
	 */
	public SponsorshipsFragment(int childToDisplay) {		
		this.childToDisplay = childToDisplay;
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_sponsorships, container, false);
		ud = (UserData)getActivity().getApplication();				
		initView(v);
		return v;
	}
	
	void initView(final View v) {		
		// Kept in fields because both lists format money with them.
		SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", 0);
    	modifier = settings.getFloat("currencyModifier", 1.0f);
    	currency = settings.getString("currencyName", "EUR");
		
		initLists(v);		
	}

	void initSponsorshipList(final View v) {
		List<Map<String, Object>> sponsorsList = new ArrayList<Map<String, Object>>();
		// Sorts the shared list in place by SponsorshipType declaration order, so row positions
		// match positions in ud's list; showSponsorshipInfo relies on that.
		Collections.sort(ud.getSponsorships().getSponsorships(), new Comparator<Object>() {
		    public int compare(Object o1, Object o2) {
		    	Sponsorship s1 = (Sponsorship) o1;
		    	Sponsorship s2 = (Sponsorship) o2;
		    	return s1.getType().compareTo(s2.getType());		    	
		    }
		});
		int count=0;
        for (Sponsorship sponsor : ud.getSponsorships().getSponsorships()) {
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put("name", sponsor.getName());
        	// The cast truncates toward zero, e.g. modifier 0.25 and income 1000003 give 250000.
        	map.put("monthlyPay", MoneyHelper.format((int)(modifier*sponsor.getMonthlyIncome()), currency));
        	map.put("nr", count++);
        	// Stays 0 if the type matches none of the five checks; MAIN shows the chairman's face
        	// for the team's country.
        	int iconRes = 0;
			if (sponsor.getType()==SponsorshipType.MAIN) iconRes = ResourceHelper.getChairmanFaceResource(ud.getChosenTeam().getCountry());					
			if (sponsor.getType()==SponsorshipType.SHIRT_PRIMARY) iconRes = R.drawable.sponsor_shirt_primary;
			if (sponsor.getType()==SponsorshipType.SHIRT_SECONDARY) iconRes = R.drawable.sponsor_shirt_secondary;
			if (sponsor.getType()==SponsorshipType.TECHNICAL) iconRes = R.drawable.sponsor_technical;
			if (sponsor.getType()==SponsorshipType.STADIUM) iconRes = R.drawable.sponsor_stadium;					
			map.put("type", iconRes);
        	sponsorsList.add(map);
        }                
        ListView lv = (ListView)v.findViewById(R.id.sponsorshipList);
        final SponsorshipInfoAdapter sponsorshipInfoAdapter = new SponsorshipInfoAdapter(getActivity(), 0, sponsorsList);       
        sponsorshipInfoAdapter.setNotifyOnChange(true);        
        lv.setAdapter(sponsorshipInfoAdapter);  
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {				
				// The position indexes the sorted current sponsorships list.
				showSponsorshipInfo(v, position);
			}			
		});
	}
	
	void initSponsorshipOfferList(final View v) {
		TextView noOffers = (TextView)v.findViewById(R.id.noOffers);
		RelativeLayout sponsorshipOffersRL = (RelativeLayout)v.findViewById(R.id.sponsorshipOffersRL);		
		// With no offers only the placeholder is shown, and the buttons are left untouched.
		if (ud.getSponsorships().getPendingSponsorshipOffers().isEmpty()) {			
			noOffers.setVisibility(View.VISIBLE);
			sponsorshipOffersRL.setVisibility(View.GONE);
		}	
		else {		
			noOffers.setVisibility(View.GONE);
			sponsorshipOffersRL.setVisibility(View.VISIBLE);
			
			ListView offersList = (ListView)v.findViewById(R.id.sponsorshipOffersList);		
			List<Map<String, Object>> sponsorshipOffersList = new ArrayList<Map<String, Object>>();
	        // Rows follow the pending list order, so a row position indexes that list.
	        for (SponsorshipOffer sponsor : ud.getSponsorships().getPendingSponsorshipOffers()) {
	        	Map<String, Object> map = new HashMap<String, Object>();
	        	map.put("name", sponsor.getName());
	        	map.put("monthlyPay", MoneyHelper.format((int)(modifier*sponsor.getMonthlyIncome()), currency));
	        	int iconRes = 0;
				if (sponsor.getType()==SponsorshipType.MAIN) iconRes = ResourceHelper.getChairmanFaceResource(ud.getChosenTeam().getCountry());
				if (sponsor.getType()==SponsorshipType.SHIRT_PRIMARY) iconRes = R.drawable.sponsor_shirt_primary;
				if (sponsor.getType()==SponsorshipType.SHIRT_SECONDARY) iconRes = R.drawable.sponsor_shirt_secondary;
				if (sponsor.getType()==SponsorshipType.TECHNICAL) iconRes = R.drawable.sponsor_technical;
				if (sponsor.getType()==SponsorshipType.STADIUM) iconRes = R.drawable.sponsor_stadium;					
				map.put("type", iconRes);
	        	sponsorshipOffersList.add(map);	
	        }        
	        
	        acceptOfferButton = (Button)v.findViewById(R.id.acceptOffer);
	        rejectOfferButton = (Button)v.findViewById(R.id.rejectOffer);
	        
	        final SponsorshipInfoAdapter sponsorshipInfoAdapter = new SponsorshipInfoAdapter(getActivity(), 0, sponsorshipOffersList);       
	        sponsorshipInfoAdapter.setNotifyOnChange(true);        
	        offersList.setAdapter(sponsorshipInfoAdapter);
   
	        offersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	        	@Override
				public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {	
	        		// Marks the chosen row in the adapter.
	        		sponsorshipInfoAdapter.setSelectedPosition(position);
	        		if (position>-1) {
	        			acceptOfferButton.setEnabled(true);
	        			rejectOfferButton.setEnabled(true);
	        			// Listeners are replaced on every selection and capture that row's
	        			// position.
	        			acceptOfferButton.setOnClickListener(new View.OnClickListener() {
	        				@Override
	        				public void onClick(View button) {
	        					Sponsorship sponsor = ud.getSponsorships().getPendingSponsorshipOffers().get(position);	        					
	        					// Counts current sponsors of the offer's type; MAIN and
	        					// SHIRT_PRIMARY allow one, SHIRT_SECONDARY two, STADIUM six, and
	        					// TECHNICAL is not limited here. With two secondary shirt
	        					// sponsors, count is 2 > 1, so the offer is refused.
	        					int count = 0;
	        					for (Sponsorship s : ud.getSponsorships().getSponsorships()) {
	        						if (s.getType()==sponsor.getType()) count++;
	        					}	        					
	        					// each sponsor type has a limited number of slots
	        					if ((sponsor.getType()==SponsorshipType.MAIN && count>0) ||
	        				    		(sponsor.getType()==SponsorshipType.SHIRT_PRIMARY && count>0) ||
	        				    		(sponsor.getType()==SponsorshipType.SHIRT_SECONDARY && count>1) ||
	        				    		(sponsor.getType()==SponsorshipType.STADIUM && count>5)) {
	        				    	// A full slot keeps the offer pending and only shows an alert.
	        				    	final Dialog dialog = new Dialog(getActivity());
	        				    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        				    	dialog.setContentView(R.layout.dialog_alert);       				    	
	        				    	((TextView)dialog.findViewById(R.id.content)).setText(R.string.noRoomForSponsor);
	        				    	Button ok = (Button) dialog.findViewById(R.id.ok);
	        				    	ok.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											dialog.cancel();											
										}        				    		
	        				    	});
	        				    	dialog.show();        				    							   
	        				    } else { 					
	        				    	// The contract end is computed from the current game time
	        				    	// before the sponsor joins the current list.
	        				    	sponsor.calculateContractEnd(ud.getTime(), false);
	        				    	ud.getSponsorships().getSponsorships().add(sponsor);        				    		        				    
	        				    	ud.getSponsorships().getPendingSponsorshipOffers().remove(sponsor);
	        				    	// Rebuilding the offer list disables both buttons again, so
	        				    	// another row must be chosen before the next action.
	        				    	initSponsorshipOfferList(v);
	        				    	initSponsorshipList(v);        				    	
	        				    }
	        				}        				
	        			});	        			
	        			rejectOfferButton.setOnClickListener(new View.OnClickListener() {
	        				@Override
	        				public void onClick(View button) {
	        					// Uses the position captured at selection; the rebuild below
	        					// resets the selection.
	        					Sponsorship sponsor = ud.getSponsorships().getPendingSponsorshipOffers().get(position);	        					      				    	
	        			    	ud.getSponsorships().getPendingSponsorshipOffers().remove(sponsor);
	        			    	initSponsorshipOfferList(v);	        				    					
	        				}        				
	        			});
	        		}
	        	}
	        });	        
	        // Both actions stay disabled until an offer row is picked.
	        acceptOfferButton.setEnabled(false);
	        rejectOfferButton.setEnabled(false);
		}
	}

	void initLists(final View v) {
		initSponsorshipList(v);
		initSponsorshipOfferList(v);
		
	    // Header for the first page; replaced below if another page was requested.
	    showHeader(v, 0);
		
		sponsorshipsAndOffersVF = (ViewFlipper)v.findViewById(R.id.sponsorshipsOffersVF);
		leftButton = (Button)v.findViewById(R.id.arrowLeft);
		rightButton =(Button)v.findViewById(R.id.arrowRight);	
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// ViewFlipper wraps from the first page to the last, so the left button is
				// disabled on page 0 to prevent that.
				sponsorshipsAndOffersVF.showPrevious();
				if (sponsorshipsAndOffersVF.getDisplayedChild()==0) {
					disableLeftButton();
					enableRightButton();
				}
				else {
					enableLeftButton();
					enableRightButton();
				}
				showHeader(v, sponsorshipsAndOffersVF.getDisplayedChild());
			}
		});
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				sponsorshipsAndOffersVF.showNext();
				// On the last page the right arrow is disabled to stop wrapping back to the start.
				if (sponsorshipsAndOffersVF.getDisplayedChild()==sponsorshipsAndOffersVF.getChildCount()-1) {
					disableRightButton();
					enableLeftButton();
				}
				else {
					enableLeftButton();
					enableRightButton();
				}
				showHeader(v, sponsorshipsAndOffersVF.getDisplayedChild());
			}
		});
		
		// Initial state matches the first page.
		disableLeftButton();
		enableRightButton();
		// Jumps once to the requested page; the buttons are set as for the last page.
		if (childToDisplay>-1) {
			sponsorshipsAndOffersVF.setDisplayedChild(childToDisplay);
			childToDisplay = -1;
			showHeader(v, sponsorshipsAndOffersVF.getDisplayedChild());
			enableLeftButton();
			disableRightButton();
		}
	}
	
	void showHeader(View v, int n) {
		TextView header = (TextView)v.findViewById(R.id.sponsorshipsOffers);
		// Only pages 0 and 1 have headers; any other number leaves the text unchanged.
		switch (n) {
			case 0: header.setText(R.string.currentSponsors); break;
			case 1: header.setText(R.string.sponsorshipOffers); break;
		}
	}
	
	public void showSponsorshipInfo(final View v, int position) {		
		// The position must index the sorted current sponsorships list.
		final SponsorInfoDialog sid = new SponsorInfoDialog(getActivity(), ud.getSponsorships().getSponsorships().get(position));				
		sid.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// initLists sets the header and arrows as for the first page while the flipper
				// keeps its shown child.
				if (sid.isInitLists()) initLists(v);
			}
		});
		sid.show();
	}
	
	void disableLeftButton() {
		// Clearing the drawable hides the arrow as well as disabling the button.
		leftButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		leftButton.setEnabled(false);
	}
	
	void enableLeftButton() {
		// The arrow drawable is loaded again on every call.
		Drawable leftArrow = getResources().getDrawable(R.drawable.arrow_left);
		leftButton.setCompoundDrawablesWithIntrinsicBounds(leftArrow, null, null, null);
		leftButton.setEnabled(true);
	}
	
	void disableRightButton() {
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		rightButton.setEnabled(false);
	}
	
	void enableRightButton() {
		Drawable rightArrow = getResources().getDrawable(R.drawable.arrow_right);
		rightButton.setCompoundDrawablesWithIntrinsicBounds(null, null, rightArrow, null);
		rightButton.setEnabled(true);
	}	

}
