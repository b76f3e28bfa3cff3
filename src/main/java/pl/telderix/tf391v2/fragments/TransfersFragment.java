/*
 * Shows a three-page transfers screen in a ViewFlipper, with the header text chosen by page index:
 * page 0 is a player search, page 1 lists received offers and page 2 lists offers made.
 * onCreateView reads the currency settings and the application's UserData before initView and
 * showAllPlayers run, because both build money strings from them. The search reads its filters
 * from the "tf3SearchOptions" preferences and starts SearchPlayersProgressTask, which fills the
 * shared players and squadList fields and then binds them to the list. Offer lists are rebuilt
 * from ud.getTransfers() into row maps each time their page is shown or a transfer offer dialog
 * closes. The players and offersReceived fields are later indexed by row position when a row is
 * opened.
 */
package pl.telderix.tf391v2.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SearchPlayersAdapter;
import pl.telderix.tf391v2.adapters.TransferOfferAdapter;
import pl.telderix.tf391v2.dialogs.PlayerInfoDialog;
import pl.telderix.tf391v2.dialogs.SearchForPlayersDialog;
import pl.telderix.tf391v2.dialogs.TransferOfferDialog;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.enums.TransferOfferType;
import pl.telderix.tf391v2.helpers.MoneyHelper;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.TransferOffer;
import pl.telderix.tf391v2.objects.UserData;

/**
 * Hosts the transfers pages and implements IPreviewFragment so that adapters can call back into
 * showPlayerInfo and showTransferOffer.
 */
public class TransfersFragment extends Fragment implements IPreviewFragment {
	ViewFlipper transfersVF;
	Button headerArrowLeft;
	Button headerArrowRight;
	Button ok;
	UserData ud;
	List<TransferOffer> offersReceived;
	List<TransferOffer> offersMade;
	List<Player> players;
	PlayerInfoDialog pid;
	/**
	 * Raw lists of HashMap rows handed to the adapters; they are replaced with new lists on every
	 * rebuild rather than cleared.
	 */
	List offersReceivedList;
	List offersMadeList;
	List squadList;
	/**
	 * Page index to open on creation; the default of -1 keeps the search page.
	 */
	int childToDisplay = -1;

	/**
	 * Currency multiplier from settings, default 1; an offer value of 1,000,000 with modifier 4.2
	 * becomes 4,200,000 and is truncated to a long before formatting.
	 */
	float modifier;
	String currency;

	public TransfersFragment(int childToDisplay) {
		this.childToDisplay = childToDisplay;
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_transfers,
				container, false);

		// The Application object must be the UserData subclass, or this cast throws
		// ClassCastException.
		ud = (UserData) getActivity().getApplication();

		// Read before initView, because initView builds the offer lists and those format money
		// with modifier and currency.
		SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
		modifier = settings.getFloat("currencyModifier", 1);
		currency = settings.getString("currencyName", "EUR");

		initView(view);
		showAllPlayers(view);

		return view;
	}

	void initView(final View view) {
		((LinearLayout) view.findViewById(R.id.playersLL)).setVisibility(View.GONE);
		ok = (Button) view.findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final SearchForPlayersDialog sfpd = new SearchForPlayersDialog(
						getActivity(), TransfersFragment.this);
				sfpd.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// The search is rerun only when the dialog reports that a search was
						// requested, so simply closing it keeps the old results.
						if(sfpd.isSearch()) {
							showAllPlayers(view);
						}
					}
				});
				sfpd.show();
			}
		});

		showHeader(view, 0);
		transfersVF = ((ViewFlipper) view.findViewById(R.id.transfersVF));
		headerArrowLeft = (Button) view.findViewById(R.id.arrowLeft);
		headerArrowRight = (Button) view.findViewById(R.id.arrowRight);
		// Arrow state comes from the new index: with three pages, going from page 1 to page 0
		// disables the left arrow and enables the right one.
		headerArrowLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				transfersVF.showPrevious();
				if (transfersVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				} else if (transfersVF.getDisplayedChild() == transfersVF
						.getChildCount() - 1) {
					enableLeftButton();
					disableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				showHeader(view, transfersVF.getDisplayedChild());
			}
		});
		// Mirrors the left handler: reaching the last index disables the right arrow.
		headerArrowRight.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				transfersVF.showNext();
				if (transfersVF.getDisplayedChild() == transfersVF
						.getChildCount() - 1) {
					disableRightButton();
					enableLeftButton();
				} else if (transfersVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}
				showHeader(view, transfersVF.getDisplayedChild());
			}
		});
		// Initial arrow state for page 0.
		disableLeftButton();
		enableRightButton();
		// Both offer lists are built up front, so their pages have adapters before the user flips
		// to them.
		showOffersReceived(view);
		showOffersMade(view);
		// When a start page is given, the flipper jumps to it, its header is shown, and both
		// arrows are enabled whatever the index.
		if(childToDisplay > -1) {
			transfersVF.setDisplayedChild(childToDisplay);
			showHeader(view, transfersVF.getDisplayedChild());
			enableLeftButton();
			enableRightButton();
		}
	}

	/**
	 * position indexes offersReceived, so it must come from the list built by the latest
	 * showOffersReceived. Both lists are rebuilt on dismiss because handling one offer can change
	 * either list.
	 */
	public void showTransferOffer(final View view, int position) {
		TransferOfferDialog tod;
		tod = new TransferOfferDialog(
				getActivity(), offersReceived.get(position));
		tod.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				showOffersReceived(view);
				showOffersMade(view);
			}
		});
		tod.show();
	}

	/**
	 * Builds rows only for offers whose player has a team. Because "nr" counts only the kept rows,
	 * it can differ from the index in offersMade: if the first offer's player has no team, the
	 * second offer gets nr 0.
	 */
	private void showOffersMade(View view) {
		offersMadeList = new ArrayList();
		offersMade = ud.getTransfers().getOffersMade();
		Map<String, Object> datum;
		int position = 0;
		for (TransferOffer item : offersMade) {
			if(item.getPlayer().getTeam() != null) {
				datum = new HashMap<String, Object>();
				String playerName = item.getPlayer().getName();
				datum.put("nr", position);
				datum.put("skill", item.getPlayer().getSkill());
				datum.put("age", item.getPlayer().getAge());
				datum.put("made", true);
				datum.put("name", playerName);
				datum.put("edited", item.getPlayer().isEdited());
				switch (item.getType()) {
					case BUY:
						// A buy offer whose player belongs to the chosen team is shown as
						// "negotiation" with the offering team's name; any other buy offer is a
						// "buyOffer" naming the player's current team.
						if (item.getPlayer().getTeam() == ud.getChosenTeam()) {
							datum.put("offerType", "negotiation");
							datum.put("team", item.getTeam().getName());
							datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerValue() * modifier), currency));
						} else {
							datum.put("offerType", "buyOffer");
							datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerValue() * modifier), currency));
							datum.put("team", item.getPlayer().getTeam().getName());
						}
						break;
					case CONTRACT:
						datum.put("offerType", "contractOffer");
						// Contract and loan rows show the scaled salary instead of the player's
						// value.
						datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerSalary() * modifier), currency));
						datum.put("team", item.getPlayer().getTeam() == null ? "-" : item.getPlayer().getTeam().getName());
						break;
					case LOAN:
						datum.put("offerType", "loanOffer");
						datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerSalary() * modifier), currency) );
						datum.put("team", item.getPlayer().getTeam().getName());
						break;
					default:
						break;
				}
				// The flag drawable is looked up by the nationality lowercased in English, which
				// keeps the name the same whatever the device locale (for example, no dotless i).
				// An unknown name yields identifier 0 in the URI.
				datum.put("position", item.getPlayer().getFirstPosition().name());
				datum.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources()
						.getIdentifier(item.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable",
								getActivity().getPackageName())));
				++position;
				offersMadeList.add(datum);
			}
		}
		ListView lv = (ListView) view.findViewById(R.id.offersMadeLV);
		final TransferOfferAdapter simplead = new TransferOfferAdapter(
				getActivity(), 0, offersMadeList, this, view);
		lv.setAdapter(simplead);
	}

	/**
	 * Buy offers for teamless players are removed from the list returned by getOffersReceived.
	 * They are collected first and removed after the loop, because removing while iterating would
	 * throw ConcurrentModificationException.
	 */
	private void showOffersReceived(View view) {
		offersReceivedList = new ArrayList();
		offersReceived = ud.getTransfers().getOffersReceived();
		List<TransferOffer> toBeRemoved = new ArrayList<TransferOffer>();

		// buy offers for players without a team are dropped
		for(TransferOffer toer : offersReceived) {
			if(toer.getType() == TransferOfferType.BUY && toer.getPlayer().getTeam() == null) {
				toBeRemoved.add(toer);
			}
		}
		for(TransferOffer toer : toBeRemoved) {
			offersReceived.remove(toer);
		}

		Map<String, Object> datum;
		int position = 0;
		for (TransferOffer item : offersReceived) {
			datum = new HashMap<String, Object>();
			String playerName = item.getPlayer().getName();
			datum.put("nr", position);
			datum.put("skill", item.getPlayer().getSkill());
			datum.put("name", playerName);
			datum.put("age", item.getPlayer().getAge());
			datum.put("made", false);
			datum.put("edited", item.getPlayer().isEdited());
			switch (item.getType()) {
				case BUY:
					// The labels are the reverse of offers made: a buy offer for a player on the
					// chosen team is a "buyOffer" from item.getTeam(), and any other buy offer is
					// a "negotiation".
					if (item.getPlayer().getTeam() == ud.getChosenTeam()) {
						datum.put("offerType", "buyOffer");
						datum.put("team", item.getTeam().getName());
						datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerValue() * modifier), currency));
					} else {
						datum.put("offerType", "negotiation");
						datum.put("team", item.getPlayer().getTeam().getName());
						datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerValue() * modifier), currency));
					}
					break;
				case CONTRACT:
					datum.put("offerType", "contractOffer");
					datum.put("offeredValue", MoneyHelper.format((long) (item.getPlayerSalary() * modifier), currency));
					datum.put("team", item.getPlayer().getTeam() == null ? "-" : item.getPlayer().getTeam().getName());
					break;
				case LOAN:
					datum.put("offerType", "loanOffer");
					// Received loan rows show "-" as their value and name the offering team.
					datum.put("offeredValue", "-");
					datum.put("team", item.getTeam().getName());
					break;
				default:
					break;
			}
			datum.put("position", item.getPlayer().getFirstPosition().name());
			datum.put("nation", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources()
				.getIdentifier(item.getPlayer().getNationality().toLowerCase(new Locale("en")), "drawable",
						getActivity().getPackageName())));
			++position;
			offersReceivedList.add(datum);
		}
		ListView lv = (ListView) view.findViewById(R.id.offersReceivedLV);
		final TransferOfferAdapter simplead = new TransferOfferAdapter(
				getActivity(), 0, offersReceivedList, this, view);
		lv.setAdapter(simplead);
	}

	/**
	 * Selecting page 1 or 2 also rebuilds that page's list, so flipping always shows the current
	 * offers; other indexes leave the header unchanged.
	 */
	void showHeader(View view, int headerNr) {
		TextView header = (TextView) view.findViewById(R.id.transfersHeader);
		switch (headerNr) {
		case 0:
			header.setText(R.string.searchForPlayers);
			break;
		case 1:
			header.setText(R.string.offersReceived);
			showOffersReceived(view);
			break;
		case 2:
			header.setText(R.string.offersMade);
			showOffersMade(view);
			break;
		}
	}

	/**
	 * Default filters are age 16–40, skill 70–99, edited players included and unedited ("random")
	 * players excluded; "-" means any position or country.
	 */
	void showAllPlayers(View view) {
		SharedPreferences sp = getActivity().getSharedPreferences("tf3SearchOptions", Context.MODE_PRIVATE);
		String playerName = sp.getString("name", "");
		String playerClub = sp.getString("club", "");
		String position = sp.getString("position", "-");
		String playerCountry = sp.getString("country", "-");
		int minAge = sp.getInt("minAge", 16);
		int minSkill = sp.getInt("minSkill", 70);
		int maxAge = sp.getInt("maxAge", 40);
		int maxSkill = sp.getInt("maxSkill", 99);
		int includeEdited = sp.getInt("includeEdited", 1);
		int includeRandom = sp.getInt("includeRandom", 0);
		// A new task runs on every search, and its results replace the players and squadList
		// fields.
		new SearchPlayersProgressTask(getActivity(), position, playerName, playerClub, playerCountry, minAge, maxAge, minSkill,
				maxSkill, includeEdited, includeRandom, view, this).execute();
	}

	@Override
	public void showPlayerInfo(int position) {
		// Only one info dialog at a time: a tap while one is showing does nothing. position
		// indexes the filtered players list, which matches the rows' "nr".
		if (pid == null || !pid.isShowing()) {
			pid = new PlayerInfoDialog(this.getActivity(), null, -1, players.get(position));
			pid.show();
		}
	}

	/**
	 * Changes only the flipper page; the header and arrows are not updated here.
	 */
	public void setDisplayedChild(int child) {
		transfersVF.setDisplayedChild(child);
	}

	/**
	 * A disabled arrow loses its drawable as well as being disabled, so it disappears while
	 * keeping its place in the layout.
	 */
	void disableLeftButton() {
		headerArrowLeft.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);
		headerArrowLeft.setEnabled(false);
	}

	void enableLeftButton() {
		headerArrowLeft
				.setCompoundDrawablesWithIntrinsicBounds(
						getResources().getDrawable(R.drawable.arrow_left),
						null, null, null);
		headerArrowLeft.setEnabled(true);
	}

	void disableRightButton() {
		headerArrowRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
				null, null);
		headerArrowRight.setEnabled(false);
	}

	void enableRightButton() {
		headerArrowRight.setCompoundDrawablesWithIntrinsicBounds(null, null,
				getResources().getDrawable(R.drawable.arrow_right), null);
		headerArrowRight.setEnabled(true);
	}

	/**
	 * Runs the player search off the UI thread behind a non-cancelable loading dialog. Its results
	 * go into the outer fragment's players and squadList fields, which onPostExecute reads.
	 */
	public class SearchPlayersProgressTask extends AsyncTask<String, Void, Boolean> {

		private Dialog dialog;
		private FragmentActivity activity;
		private String playerName;
		private String playerClub;
		private String playerCountry;
		private Position position;
		private int minAge;
		private int maxAge;
		private int minSkill;
		private int maxSkill;
		private int includeEdited;
		private int includeRandom;
		private View view;
		private TransfersFragment transfersFragment;

		public SearchPlayersProgressTask(FragmentActivity activity, String position, String playerName, String playerClub,
				String playerCountry, int minAge, int maxAge, int minSkill, int maxSkill, int includeEdited,
				int includeRandom, View view, TransfersFragment transfersFragment) {
			this.activity = activity;
			// "-" becomes null, meaning no position filter; any other value must be a Position
			// constant name, or valueOf throws IllegalArgumentException while the task is being
			// built.
			this.position = position.equals("-") ? null : Position.valueOf(position);
			this.playerName = playerName;
			this.playerClub = playerClub;
			this.playerCountry = playerCountry;
			this.minAge = minAge;
			this.maxAge = maxAge;
			this.minSkill = minSkill;
			this.maxSkill = maxSkill;
			this.includeEdited = includeEdited;
			this.includeRandom = includeRandom;
			this.transfersFragment = transfersFragment;
			this.view = view;
			// The dialog is created here and set up and shown in onPreExecute.
			this.dialog = new Dialog(activity);
		}

		@Override
		protected void onPreExecute() {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(Color.TRANSPARENT));
			TextView tv = (TextView) dialog.findViewById(R.id.loadingTV);
			tv.setText(R.string.loading);
			dialog.show();
		}

		@Override
		protected void onPostExecute(Boolean result) {
			((TextView) view.findViewById(R.id.knownPlayers)).setText(
                    String.format(getResources().getString(R.string.knownPlayers), players.size()));
			ListView lv = (ListView) view.findViewById(R.id.searchPlayersLV);
			final SearchPlayersAdapter simplead = new SearchPlayersAdapter(
					activity, 0, squadList, transfersFragment);
			lv.setAdapter(simplead);
			((LinearLayout) view.findViewById(R.id.playersLL)).setVisibility(View.VISIBLE);
			view.findViewById(R.id.fillerView).setVisibility(View.GONE);
			// Any exception from dismissing is swallowed.
			try {
				dialog.dismiss();
				dialog = null;
			} catch (Exception e) { }
		}

		@Override
		protected Boolean doInBackground(String... args) {
			try {

				squadList = new ArrayList();
				// getAllKnownPlayers receives the position, name and club filters; age, skill,
				// country and the edited or random flags are applied below.
				players = ud.getWorld().getAllKnownPlayers(ud.getTransfers(), position, playerName, playerClub, ud.getChosenTeam());
				List<Player> toBeRemoved = new ArrayList<Player>();

				// A player that fails several tests is queued more than once, for example age 15
				// and unedited with includeRandom 0. Each remove call takes out at most one
				// matching element.
				for(Player player : players) {
						if(player.getAge() < minAge || player.getAge() > maxAge || player.getSkill() < minSkill || player.getSkill() > maxSkill) {
							toBeRemoved.add(player);
						}
						if(!playerCountry.equals("-") &&  !player.getNationality().equals(playerCountry)) {
							toBeRemoved.add(player);
						}
						// With both includeEdited and includeRandom at 0, every player fails one
						// of these two tests and the result is empty.
						if(includeEdited == 0 && player.isEdited()) {
							toBeRemoved.add(player);
						}
						if(includeRandom == 0 && !player.isEdited()) {
							toBeRemoved.add(player);
						}
				}
				for(Player player : toBeRemoved) {
					players.remove(player);
				}

				Map<String, Object> datum;
				int position = 0;

				// Local copies shadow the fragment's modifier and currency fields.
				SharedPreferences settings = getActivity().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
				float modifier = settings.getFloat("currencyModifier", 1);
				String currency = settings.getString("currencyName", "EUR");

				for (Player item : players) {
					datum = new HashMap<String, Object>();
					String playerName = item.getName();
					datum.put("nr", position);
					datum.put("skill", item.getSkill());
					datum.put("name", playerName);
					// The player's value is scaled by Player.getValue(modifier), unlike the offer
					// rows, which multiply here.
					datum.put("value", MoneyHelper.format(item.getValue(modifier), currency));
					datum.put("positions", item.getFirstPosition().name());
					// Stored as a String here, whereas the offer rows store the Boolean itself.
					datum.put("edited", "" + item.isEdited());
					datum.put("imageUri", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources()
							.getIdentifier(item.getNationality().toLowerCase(new Locale("en")), "drawable",
									getActivity().getPackageName())));
					++position;
					squadList.add(datum);
				}
				return true;
			} catch (Exception e) {
				Log.e("tag", "error", e);
				return false;
			}
		}
	}

}
