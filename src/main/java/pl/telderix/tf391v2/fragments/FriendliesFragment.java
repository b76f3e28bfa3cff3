/*
 * Shows a two-page screen in a ViewFlipper: page 0 lists this season's friendly matches and page 1
 * lists friendly offers, with arrow buttons to switch pages and a header that follows the page.
 * onCreateView reads everything from the application object cast to UserData, then builds both
 * lists before wiring the flipper. Each list row is a map of strings handed to an adapter.
 * Accepting a received offer rebuilds both lists on the same view. The arrange button calls
 * mListener, which onAttach sets from the host activity.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.FriendlyMatchAdapter;
import pl.telderix.tf391v2.adapters.FriendlyOfferAdapter;
import pl.telderix.tf391v2.objects.FriendlyOffer;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;

public class FriendliesFragment extends Fragment {
	
	ViewFlipper friendlyVF;
	Button leftButton, rightButton, acceptOffer;
	
	MenuFragment.OnMenuButtonClickedListener mListener;
	UserData ud;
	/**
	 * A value of -1 keeps the first page; any value above -1 is shown on start, with the arrows
	 * set as for the last page.
	 */
	int childToDisplay = -1;
	
	public FriendliesFragment(int childToDisplay) {
		this.childToDisplay = childToDisplay;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_friendlies, container, false);
		// The cast throws ClassCastException unless the application class is UserData.
		ud = (UserData) getActivity().getApplication();

		initFriendlies(view);
		initFriendlyOffers(view);
		initViewFlipper(view);
		return view;
	}
	
	private void initViewFlipper(final View view) {
		// The header is set for page 0 first, because the starting page can only change further
		// down.
		showHeader(view, 0);
		friendlyVF = (ViewFlipper) view.findViewById(R.id.friendliesVF);
		leftButton = (Button) view.findViewById(R.id.arrowLeft);
		rightButton = (Button) view.findViewById(R.id.arrowRight);
		
		leftButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				friendlyVF.showPrevious();
				// After stepping back, page 0 leaves only the right arrow active; any other page
				// gets left enabled and right disabled.
				if (friendlyVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				}
				else {
					enableLeftButton();
					disableRightButton();
				}
				showHeader(view, friendlyVF.getDisplayedChild());;
			}
		});
		
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				friendlyVF.showNext();
				// After stepping forward, the last page leaves only the left arrow active; any
				// other page gets the opposite setting.
				if (friendlyVF.getDisplayedChild() == friendlyVF.getChildCount() - 1) {
					disableRightButton();
					enableLeftButton();
				}
				else {
					disableLeftButton();
					enableRightButton();
				}
				showHeader(view, friendlyVF.getDisplayedChild());
			}
		});
		
		disableLeftButton();
		enableRightButton();
		
		// A requested start page overrides the defaults set just above.
		if (childToDisplay > -1) {
			friendlyVF.setDisplayedChild(childToDisplay);
			showHeader(view, friendlyVF.getDisplayedChild());
			enableLeftButton();
			disableRightButton();
		}
	}

	private void initFriendlyOffers(final View view) {
		acceptOffer = (Button) view.findViewById(R.id.acceptOffer);
		// Stays disabled until a received offer is picked in the list.
		acceptOffer.setEnabled(false);
		
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		// Offers sent by the user's team go after the received ones
		Collections.sort(ud.getFriendlies().getFriendlyOffers(), new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				FriendlyOffer fo1 = (FriendlyOffer) o1;
				FriendlyOffer fo2 = (FriendlyOffer) o2;
				boolean fo1Sent = fo1.getFrom() == ud.getChosenTeam();
				boolean fo2Sent = fo2.getFrom() == ud.getChosenTeam();
				
				// Collections.sort is stable, so offers within the sent group or the received
				// group keep their relative order.
				if (fo1Sent && !fo2Sent)
					return 1;
				else if (fo2Sent && !fo1Sent)
					return -1;
				else
					return 0;
			}
		});
		
		// Rows are built from the list sorted in place above, so each row position equals the
		// offer's index in getFriendlyOffers(), which the click handler relies on.
		for (FriendlyOffer offer : ud.getFriendlies().getFriendlyOffers()) {
			Map<String, String> map = new HashMap<String, String>();
			Team rival = offer.getFrom() == ud.getChosenTeam() ? offer.getTo() : offer.getFrom();
			map.put("rival", rival.getName());
			map.put("rivalOriginalName", rival.getOriginalName());
			map.put("date", offer.getDate());
			// Sent offers show home when isHome is true; received offers show away when isHome is
			// true. Example: received (false) with isHome true gives true != false, so away.
			map.put("homeAway", offer.isHome() != (offer.getFrom() == ud.getChosenTeam()) ? getResources().getString(R.string.away) : getResources().getString(R.string.home));
			map.put("status", offer.getFrom() == ud.getChosenTeam() ? getResources().getString(R.string.sent) : getResources().getString(R.string.received));
			// The flag is stored as the text "true" or "false" because every map value is a
			// String.
			map.put("received", offer.getFrom() == ud.getChosenTeam() ? "false" : "true");
			map.put("teamEmblem", rival.getEmblemFileName());
			map.put("countryCode", rival.getCountry().getCode());
			data.add(map);
		}
		ListView offersList = (ListView) view.findViewById(R.id.friendlyOffersList);
		TextView noOffersText = (TextView) view.findViewById(R.id.noFriendlyOffers);
		if (ud.getFriendlies().getFriendlyOffers().isEmpty()) {
			noOffersText.setVisibility(View.VISIBLE);
			offersList.setVisibility(View.GONE);
		}
		else {
			noOffersText.setVisibility(View.GONE);
			offersList.setVisibility(View.VISIBLE);
		}
		
		final FriendlyOfferAdapter friendlyOfferAdapter = new FriendlyOfferAdapter(getActivity(), 0, data);
		friendlyOfferAdapter.setNotifyOnChange(true);
		offersList.setAdapter(friendlyOfferAdapter);
		offersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
				// Only offers from other teams can be accepted; clicking one of the user's own
				// sent offers turns the accept button off again.
				if (ud.getFriendlies().getFriendlyOffers().get(position).getFrom() != ud.getChosenTeam()) {
					friendlyOfferAdapter.setSelectedPosition(position);
					acceptOffer.setEnabled(true);
					// Each click replaces the listener, so accept always acts on the most recently
					// chosen position.
					acceptOffer.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ud.getFriendlies().acceptOffer(ud.getFriendlies().getFriendlyOffers().get(position));
							// Both lists are rebuilt because accepting changes the offers and the
							// match list, and rebuilding the offers disables the accept button
							// again.
							initFriendlies(view);
							initFriendlyOffers(view);
						}
					});
				}
				else {
					acceptOffer.setEnabled(false);
				}
			}
		});
	}

	private void initFriendlies(View view) {
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (Match m : ud.getFriendlies().getCurrentFriendlyMatches()) {
			Map<String, String> map = new HashMap<String, String>();
			boolean home = m.getHomeTeam() == ud.getChosenTeam();
			map.put("rival", (home ? m.getAwayTeam() : m.getHomeTeam()).getName());
			map.put("rivalOriginalName", (home ? m.getAwayTeam() : m.getHomeTeam()).getOriginalName());
			map.put("date", m.getDate());
			map.put("homeAway", home ? getResources().getString(R.string.home) : getResources().getString(R.string.away));
			// A home goal count of -1 marks an unplayed match. Otherwise the user's goals come
			// first: away with 2 home goals and 1 away goal gives "1:2".
			map.put("result", m.getHomeGoals() == -1 ? "-:-" : (home ? m.getHomeGoals() + ":" + m.getAwayGoals() : m.getAwayGoals() + ":" + m.getHomeGoals()) );
			// Unplayed matches (both -1) and draws give neither side more goals, so both win and
			// loss stay "no".
			map.put("win", m.getHomeGoals() > m.getAwayGoals() && m.getHomeTeam() == ud.getChosenTeam() || m.getAwayGoals() > m.getHomeGoals() && m.getAwayTeam() == ud.getChosenTeam() ? "yes" : "no");
			map.put("loss", m.getHomeGoals() > m.getAwayGoals() && m.getAwayTeam() == ud.getChosenTeam() || m.getAwayGoals() > m.getHomeGoals() && m.getHomeTeam() == ud.getChosenTeam() ? "yes" : "no");
			map.put("teamEmblem", (home ? m.getAwayTeam() : m.getHomeTeam()).getEmblemFileName());
			map.put("countryCode", (home ? m.getAwayTeam() : m.getHomeTeam()).getCountry().getCode());
			data.add(map);
		}
		// Dates are compared as plain strings, so the list is chronological only when the date
		// text sorts that way.
		Collections.sort(data, new Comparator<Object>() {
			public int compare(Object o1, Object o2) {
				Map<String, String> m1 = (Map<String, String>) o1;
				Map<String, String> m2 = (Map<String, String>) o2;
				String d1 = m1.get("date");
				String d2 = m2.get("date");
				return d1.compareTo(d2);
			}
		});
		ListView friendlyList = (ListView) view.findViewById(R.id.friendlyList);
		TextView noFriendlies = (TextView) view.findViewById(R.id.noFriendlies);
		
		if (ud.getFriendlies().getCurrentFriendlyMatches().isEmpty()) {
			noFriendlies.setVisibility(View.VISIBLE);
			friendlyList.setVisibility(View.GONE);
		}
		else {
			friendlyList.setVisibility(View.VISIBLE);
			noFriendlies.setVisibility(View.GONE);
		}
		
		FriendlyMatchAdapter friendlyMatchAdapter = new FriendlyMatchAdapter(getActivity(), 0, data);
		friendlyMatchAdapter.setNotifyOnChange(true);
		friendlyList.setAdapter(friendlyMatchAdapter);
		
		Button arrangeFriendly = (Button) view.findViewById(R.id.arrangeFriendly);
		arrangeFriendly.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mListener is set in onAttach, which runs before the view exists, so it is ready
				// by the time the button can be clicked.
				mListener.onArrangeFriendlyClicked();
			}
		});
	}

	void disableLeftButton() {
		// Removing the drawable hides the arrow icon while the button stays in the layout.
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
	
	void showHeader(View view, int displayedChild) {
		TextView friendliesHeader = (TextView) view.findViewById(R.id.friendliesHeader);
		
		// Only pages 0 and 1 have headers; any other value leaves the text unchanged.
		switch (displayedChild) {
		case 0:
			friendliesHeader.setText(R.string.friendliesThisSeason);
			break;
		case 1:
			friendliesHeader.setText(R.string.friendlyOffers);
			break;
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			mListener = (MenuFragment.OnMenuButtonClickedListener) activity;
		} catch (ClassCastException e) {
			// The exception is rethrown with a message that names the interface the host activity
			// must implement.
			throw new ClassCastException(activity.toString()
					+ " must implement OnMenuButtonClickedListener");
		}
	}
	
	/**
	 * friendlyVF is set only in onCreateView, so this works only after the view exists; the header
	 * and arrows are not updated here.
	 */
	public void setDisplayedChild(int child) {
		friendlyVF.setDisplayedChild(child);
	}
}
