/*
 * Shows the player's achievement points, trophy points and their total, then lets them submit that
 * total to an online leaderboard and view the top 50 entries. initViews reads two
 * SharedPreferences files to build the achievement and trophy lists, sums their points, and wires
 * arrows that flip between the two pages. SubmitScoreDialog saves the chosen name and country,
 * copies them into the activity fields userDisplayedName, userNationality and userScore, and
 * uploads the score. LeaderboardDialog reads those fields back, so it must only be opened after a
 * submit has set them.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.ViewFlipper;

import com.firebase.client.ChildEventListener;
import com.firebase.client.DataSnapshot;
import com.firebase.client.Firebase;
import com.firebase.client.Firebase.CompletionListener;
import com.firebase.client.FirebaseError;
import com.firebase.client.GenericTypeIndicator;
import com.firebase.client.Query;
import com.firebase.simplelogin.SimpleLogin;
import com.firebase.simplelogin.SimpleLoginAuthenticatedHandler;
import com.firebase.simplelogin.User;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TimeZone;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.AchievementAdapter;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.adapters.LeaderboardAdapter;
import pl.telderix.tf391v2.adapters.TrophyAchievementAdapter;
import pl.telderix.tf391v2.helpers.AchievementHelper;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.views.CustomFontTextView;

/**
 * Holds the submit-dialog results in plain fields so the leaderboard dialog, an inner class, can
 * highlight the current player's row.
 */
public class AchievementsActivity extends Activity {
	/**
	 * Two pages: child 0 lists achievements and child 1 lists trophies; the arrow buttons and
	 * showView assume this order.
	 */
	ViewFlipper achievementsTrophiesVF;
	Button leftButton, rightButton;
	Dialog loadingDialog;

	/**
	 * Page size of the leaderboard; an entry at zero-based position p goes to page p /
	 * entriesPerPage.
	 */
	int entriesPerPage = 10;
	String userName, userDisplayedName, userNationality;
	/**
	 * A score is uploaded only when it is strictly greater than pointsThreshold, so a total of 0
	 * is never sent.
	 */
	int userScore, pointsThreshold = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/* SCREEN ON */
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_achievements);
		initViews();
	}

	/**
	 * Sets the header text to match the flipper page; positions other than 0 and 1 leave the
	 * current text unchanged.
	 */
	void showView(int positionViewFlipper) {
		CustomFontTextView achievementsTrophiesTV = (CustomFontTextView) findViewById(R.id.achievementsTrophies);
		switch (positionViewFlipper) {
			case 0:
				achievementsTrophiesTV.setText(R.string.achievements);
				break;
			case 1:
				achievementsTrophiesTV.setText(R.string.trophies);
				break;
			default:
				break;
		}
	}

	/**
	 * Sums achievement and trophy points, fills both lists, sets up the page arrows and hooks the
	 * submit button to a SubmitScoreDialog holding the total.
	 */
	void initViews() {
		CustomFontTextView pointsForAchievementsTV = (CustomFontTextView) findViewById(R.id.pointsForAchievements), pointsForTrophiesTV = (CustomFontTextView) findViewById(R.id.pointsForTrophies);

		int points = 0;
		SharedPreferences achievementUnlocked = getSharedPreferences("tf3AchievementUnlocked", 0), trophies = getSharedPreferences("tf3Trophies", 0);

		// d always equals i, so achievement i is looked up under the key "i". For example, with
		// points {10, 20, 30} and keys "0" and "2" set to true, the sum is 10 + 30 = 40.
		int d = 0;
		for (int i = 0; i < AchievementHelper.getAchievementPts().length; i++) {
			if (achievementUnlocked.getBoolean(d + "", false))
				points += AchievementHelper.getAchievementPts()[i];
			d++;
		}

		pointsForAchievementsTV.setText(points + "");

		/* TROPHIES */
		List<Map<String, String>> trophiesSL = new ArrayList<Map<String, String>>();
		String tempTrophiesI = null;
		int trophiesS;

		String id;
		String date;
		String pointsT;// Trophies
		String name;

		// trophies_size gives how many entries trophies_0 to trophies_(n-1) to read; when it is
		// missing it is 0 and the trophy list stays empty.
		trophiesS = trophies.getInt("trophies_size", 0);

		int pointsTrophies = 0;
		for (int i = 0; i < trophiesS; i++) {
			Map<String, String> map = new HashMap<String, String>();
			tempTrophiesI = trophies.getString("trophies_" + i, null);
			// Each stored trophy must be a ';'-separated string with at least five tokens.
			// Otherwise nextToken throws NoSuchElementException, and a missing key gives a null
			// string that the tokenizer cannot take.
			StringTokenizer stringTokenizer = new StringTokenizer(tempTrophiesI, ";");

			// The first token is skipped; the next four are id, date, points and name, in that
			// order.
			stringTokenizer.nextToken();
			id = stringTokenizer.nextToken();
			date = stringTokenizer.nextToken();
			pointsT = stringTokenizer.nextToken();
			name = stringTokenizer.nextToken();

			map.put("id", id);
			map.put("date", date);
			map.put("points", pointsT);
			map.put("name", name);

			// The points token must parse as an int or parseInt throws NumberFormatException and
			// the screen fails to build.
			pointsTrophies += Integer.parseInt(pointsT);

			trophiesSL.add(map);
		}
		pointsForTrophiesTV.setText(pointsTrophies + "");

		CustomFontTextView yourScore = (CustomFontTextView) findViewById(R.id.yourScore);
		// Final so the submit-button listener can capture it; this total is the score that gets
		// uploaded.
		final int totalPoints = points + pointsTrophies;
		yourScore.setText(totalPoints + "");

		ListView achievements = (ListView) findViewById(R.id.achievements);
		List<Map<String, Object>> achievementsSL = new ArrayList<Map<String, Object>>();

		// Each achievement row carries only its index under "nr"; AchievementAdapter turns that
		// index into the row contents.
		d = 0;
		for (int i = 0; i < AchievementHelper.getAchievementPts().length; i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("nr", d);
			achievementsSL.add(map);

			d++;
		}

		// Passing 0 as the layout resource means the adapter supplies its own row views.
		achievements.setAdapter(new AchievementAdapter(this, 0, achievementsSL));

		ListView trophiesListView = (ListView) findViewById(R.id.trophies);
		TrophyAchievementAdapter trophiesAdapter = new TrophyAchievementAdapter(this, 0, trophiesSL);
		trophiesAdapter.setNotifyOnChange(true);
		trophiesListView.setAdapter(trophiesAdapter);

		showView(0);

		/* Scroller */

		achievementsTrophiesVF = (ViewFlipper) findViewById(R.id.achievementsTrophiesVF);
		leftButton = (Button) findViewById(R.id.arrowLeft);
		rightButton = (Button) findViewById(R.id.arrowRight);

		// After moving back, the left arrow is hidden only on the first page; the right arrow is
		// always enabled again because a page now exists after the current one.
		leftButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				achievementsTrophiesVF.showPrevious();

				if (achievementsTrophiesVF.getDisplayedChild() == 0) {
					disableLeftButton();
					enableRightButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}

				showView(achievementsTrophiesVF.getDisplayedChild());
			}
		});

		// Mirrors the left arrow: reaching the last child, getChildCount() - 1, hides the right
		// arrow, and the left arrow is always enabled again.
		rightButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				achievementsTrophiesVF.showNext();

				if (achievementsTrophiesVF.getDisplayedChild() == achievementsTrophiesVF.getChildCount() - 1) {
					disableRightButton();
					enableLeftButton();
				} else {
					enableLeftButton();
					enableRightButton();
				}

				showView(achievementsTrophiesVF.getDisplayedChild());
			}
		});

		// The start state matches child 0: no earlier page, so only the right arrow is active.
		disableLeftButton();
		enableRightButton();
		achievementsTrophiesVF.setDisplayedChild(0);

		/* Submit score */
		final Activity activity = this;
		Button submitScore = (Button) findViewById(R.id.submitScore);
		submitScore.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				new SubmitScoreDialog(activity, totalPoints).show();
			}
		});
	}

	/**
	 * Clearing the drawable hides the arrow, and setEnabled(false) stops clicks. enableLeftButton
	 * and the two right-arrow methods use the same pattern.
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

	@Override
	protected void onResume() {
		// The window background is set again each time the activity resumes, before the super
		// call.
		getWindow().setBackgroundDrawableResource(R.drawable.main_background);
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Collects a display name and country, saves them, and either uploads the score and then opens
	 * the leaderboard, or opens it directly when the score is not above the threshold.
	 */
	public class SubmitScoreDialog extends Dialog
	{

		/**
		 * points is the total captured in initViews; it becomes userScore and is used to compute
		 * the upload priority.
		 */
		public SubmitScoreDialog(final Context context, final int points) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_submit_score);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

			// copyDataBase runs before open, and an IOException is only printed, so the country
			// query still runs on whatever database is there.
			DataBaseHelper dbHelper = new DataBaseHelper(context);
			try {
				dbHelper.copyDataBase();
			} catch (IOException e) {
				e.printStackTrace();
			}

			dbHelper.open();

			List<Country> countries = dbHelper.fetchAllCountries(context);
			dbHelper.close();

			final Spinner yourCountry = (Spinner) findViewById(R.id.yourCountry);

			ArrayList<String> arrayList = new ArrayList<String>();
			// Only country codes are listed, and the code "ZAN" is left out. countriesTab keeps
			// the same order as the spinner, so a spinner position is also an index into it.
			for (Country country : countries)
				if (!country.getCode().equals("ZAN"))
					arrayList.add(country.getCode());
			final String countriesTab[] = arrayList.toArray(new String[arrayList.size()]);
			yourCountry.setAdapter(new CountrySpinnerAdapter(AchievementsActivity.this, R.layout.spinner_country_row, countriesTab, false));

			Button arrowLeft = (Button) findViewById(R.id.arrowLeft1);
			arrowLeft.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The left arrow wraps around: from position 0 it jumps to the last country.
					final int pos = yourCountry.getSelectedItemPosition();

					if (pos - 1 >= 0)
						yourCountry.setSelection(pos - 1, true);
					else
						yourCountry.setSelection(yourCountry.getCount() - 1, true);
				}
			});

			Button arrowRight = (Button) findViewById(R.id.arrowRight1);
			arrowRight.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The right arrow wraps from the last country back to position 0.
					final int pos = yourCountry.getSelectedItemPosition();
					if (pos + 1 < yourCountry.getCount()) {
						yourCountry.setSelection(pos + 1, true);
					} else {
						yourCountry.setSelection(0, true);
					}
				}
			});

			/* Your name */

			final Context dialogContext = getContext();
			final EditText yourName = (EditText) findViewById(R.id.yourName);

			// The same "tf3UserPass" preferences are written on submit, so the dialog reopens with
			// the last name and country. The country defaults to "POL" when none was saved.
			SharedPreferences sharedPreferences = dialogContext.getSharedPreferences("tf3UserPass", 0);
			yourName.setText(sharedPreferences.getString("displayedname", ""));

			String sharedCountry = sharedPreferences.getString("country", "POL");

			// indexOf returns the position of the saved code in countriesTab, which is also its
			// spinner position.
			yourCountry.setSelection(Arrays.asList(countriesTab).indexOf(sharedCountry));

			Button submitScore = (Button) findViewById(R.id.submitScore);
			submitScore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Closes the form first, then shows a non-cancelable loading dialog that each
					// later path dismisses.
					dismiss();

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							loadingDialog = new Dialog(context);
							loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
							loadingDialog.setContentView(R.layout.dialog_loading);
							loadingDialog.setCancelable(false);
							loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

							CustomFontTextView tv = (CustomFontTextView) loadingDialog.findViewById(R.id.loadingTV);
							tv.setText(R.string.loading);

							loadingDialog.show();
						}
					});

					// The name and selected country are committed synchronously before any network
					// call, so they are kept even if the upload fails.
					SharedPreferences sharedPreferences = dialogContext.getSharedPreferences("tf3UserPass", 0);
					Editor editor = sharedPreferences.edit();

					editor.putString("displayedname", yourName.getText().toString());
					editor.putString("country", countriesTab[yourCountry.getSelectedItemPosition()]);

					editor.commit();

					// The stored "user" value, or "user" when none is saved, becomes the child key
					// under "users". Each login therefore has one leaderboard record, and a new
					// submit overwrites it.
					final String login = sharedPreferences.getString("user", "user");
					sharedPreferences.getString("pass", "pass");

					// These fields must be set before any LeaderboardDialog is built, because its
					// constructor reads userDisplayedName, userNationality and userScore.
					userName = login;
					userDisplayedName = yourName.getText().toString();
					userNationality = countriesTab[yourCountry.getSelectedItemPosition()];
					userScore = points;

					if (userScore > pointsThreshold) {
						final Firebase ref = new Firebase("https://YOUR_FIREBASE_APP.firebaseio.com");
						final SimpleLogin authClient = new SimpleLogin(ref);

						// The write happens only after an anonymous login succeeds; a login error
						// leads to the no-connection alert instead.
						authClient.loginAnonymously(new SimpleLoginAuthenticatedHandler() {
							@Override
							public void authenticated(com.firebase.simplelogin.enums.Error error, User user) {
								if (error == null) {
									Map<String, String> userD = new HashMap<String, String>();
									userD.put("displayedname", yourName.getText().toString());
									userD.put("score", userScore + "");

									// The timestamp is formatted in GMT so records from different
									// devices compare on the same clock.
									SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
									format.setTimeZone(TimeZone.getTimeZone("GMT"));

									userD.put("timestamp", "" + format.format(new Date(System.currentTimeMillis())));

									userD.put("nationality", countriesTab[yourCountry.getSelectedItemPosition()]);

									Firebase users = ref.child("users");
									// The priority 1000000 - points makes higher scores sort
									// first. For example, a score of 1200 gets priority 998800 and
									// ranks above a score of 900 with priority 999100.
									users.child(login).setValue(userD, 1000000 - points, new CompletionListener() {
										@Override
										public void onComplete(FirebaseError firebaseError, Firebase firebase) {
											// Logs out and opens the leaderboard whether or not
											// firebaseError is set, and only then removes the
											// loading dialog.
											authClient.logout();
											runOnUiThread(new Runnable() {
												@Override
												public void run() {
													new LeaderboardDialog(dialogContext).show();

													if (loadingDialog != null)
														loadingDialog.dismiss();
												}
											});
										}
									});

								} else {
									// A failed login closes the loading dialog and shows an alert
									// with the noInternetConnection text; no leaderboard is opened
									// on this path.
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											if (loadingDialog != null)
												loadingDialog.dismiss();

											final Dialog alert = new Dialog(AchievementsActivity.this);
											alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
											alert.setContentView(R.layout.dialog_alert);

											CustomFontTextView content = (CustomFontTextView) alert.findViewById(R.id.content);
											content.setText(R.string.noInternetConnection);

											Button ok = (Button) alert.findViewById(R.id.ok);
											ok.setOnClickListener(new View.OnClickListener() {
												@Override
												public void onClick(View v) {
													alert.cancel();
												}
											});

											alert.show();
										}
									});
								}
							}
						});
					} else {
						// Scores not above pointsThreshold skip the upload, but the leaderboard
						// still opens with the fields set above.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								new LeaderboardDialog(dialogContext).show();

								if (loadingDialog != null)
									loadingDialog.dismiss();
							}
						});
					}
				}
			});
		}
	}

	/**
	 * Shows up to five pages of ranked players in a ViewFlipper, chosen with the range spinner or
	 * its arrows. Below the pages it shows a row for the current player, which is hidden once that
	 * player appears among the loaded entries.
	 */
	public class LeaderboardDialog extends Dialog {
		Spinner range;
		/**
		 * Counts the entries received so far; it gives each entry's place number and its page.
		 */
		int placeCount = 0;

		List<List<Map<String, String>>> ranges = new ArrayList<List<Map<String, String>>>();
		/**
		 * One adapter per page, in page order; showLeaderboards must fill it before any query
		 * results arrive.
		 */
		List<LeaderboardAdapter> adapters = new ArrayList<LeaderboardAdapter>();

		public LeaderboardDialog(Context context) {
			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_leaderboard);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// Five pages of entriesPerPage rows make room for the 50 entries the query asks for.
			for (int i = 0; i < 5; i++) {
				ranges.add(new ArrayList<Map<String, String>>());
			}
			showLeaderboards();

			range = (Spinner) findViewById(R.id.range);
			// The spinner cannot be touched directly; the page changes only through the arrow
			// buttons, which call setSelection.
			range.setEnabled(false);

			ArrayAdapter adapter = ArrayAdapter.createFromResource(context, R.array.ranges, R.layout.spinner_item_small);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

			try {
				range.setAdapter(adapter);
			} catch (Exception e) {
				Log.e("True Football 3", "I has a error", e);
			}

			// Custom leaderboard

			final LinearLayout userPlace = (LinearLayout) findViewById(R.id.userPlace);

			final ViewFlipper leaderboards = (ViewFlipper) findViewById(R.id.leaderboards);

			// The spinner position is used directly as the flipper child index, so the ranges
			// array must list pages in the same order as leaderboard1 to leaderboard5.
			range.setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
					leaderboards.setDisplayedChild(position);
				}

				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			final Button arrowLeft1 = (Button) findViewById(R.id.arrowLeft1), arrowRight1 = (Button) findViewById(R.id.arrowRight1);

			final CustomFontTextView name = (CustomFontTextView) findViewById(R.id.name);
			final ImageView nation = (ImageView) findViewById(R.id.nation);
			final CustomFontTextView points = (CustomFontTextView) findViewById(R.id.points);

			name.setText(userDisplayedName);
			// The flag image is the drawable named after the lowercased nationality code, for
			// example "POL" becomes "pol". English locale rules are used for the lowercasing.
			nation.setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(userNationality.toLowerCase(new Locale("en")), "drawable", getPackageName())));
			points.setText(userScore + "");
			range.setSelection(0);

			// Steps one page back without wrapping; landing on page 0 hides the left arrow, and
			// the right arrow is always enabled again.
			arrowLeft1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (range.getSelectedItemPosition() - 1 >= 0) {
						range.setSelection(range.getSelectedItemPosition() - 1, true);

						if (range.getSelectedItemPosition() == 0) {
							arrowLeft1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							arrowLeft1.setEnabled(false);
						}

						arrowRight1.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
						arrowRight1.setEnabled(true);
					}
				}
			});

			// Steps one page forward without wrapping; landing on the last page hides the right
			// arrow, and the left arrow is always enabled again.
			arrowRight1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (range.getSelectedItemPosition() + 1 < range.getCount()) {
						range.setSelection(range.getSelectedItemPosition() + 1, true);

						if (range.getSelectedItemPosition() + 1 == range.getCount()) {
							arrowRight1.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
							arrowRight1.setEnabled(false);
						}

						arrowLeft1.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
						arrowLeft1.setEnabled(true);
					}
				}
			});

			Firebase ref = new Firebase("https://YOUR_FIREBASE_APP.firebaseio.com");

			// Starting at priority 1.0 and limiting to 50 returns the 50 entries with the lowest
			// priorities, which are the highest scores because each score is stored as 1000000 -
			// points.
			Query queryRef = ref.child("users").startAt(1.0).limit(50);
			queryRef.addChildEventListener(new ChildEventListener() {

				@Override
				public void onChildAdded(DataSnapshot snapshot, String previousChildName) {
					// Each record must contain displayedname, score and nationality; a missing key
					// gives null and the calls below throw.
					Map<String, String> rankingPart = snapshot.getValue(new GenericTypeIndicator<Map<String, String>>() {
					});
					// Entries reach onChildAdded in priority order, so placeCount + 1 is the rank.
					// For example, the 23rd entry has placeCount 22 and goes to page 22 / 10 = 2,
					// the third list.
					Map rankingEntry = new HashMap();
					rankingEntry.put("place", (placeCount + 1) + "");
					rankingEntry.put("name", rankingPart.get("displayedname"));
					rankingEntry.put("points", rankingPart.get("score"));
					rankingEntry.put("imageUri", Uri.parse("android.resource://pl.telderix.tf391v2/" + getResources().getIdentifier(rankingPart.get("nationality").toLowerCase(new Locale("en")), "drawable", getPackageName())));

					// A row counts as the current player only when name, score string and
					// nationality all match what was just submitted. Other records with the same
					// three values are marked too.
					if (rankingPart.get("displayedname").equals(userDisplayedName) && rankingPart.get("score").equals(userScore + "") && rankingPart.get("nationality").equals(userNationality)) {
						rankingEntry.put("user", "true");
						userPlace.setVisibility(View.GONE);
					} else
						rankingEntry.put("user", "false");

					// Entries past the last page are dropped, but placeCount still goes up.
					if (adapters.size() > placeCount / entriesPerPage)
						adapters.get(placeCount / entriesPerPage).add(rankingEntry);
					placeCount++;
				}

				@Override
				public void onChildChanged(DataSnapshot snapshot, String previousChildName) {

				}

				@Override
				public void onChildRemoved(DataSnapshot snapshot) {

				}

				@Override
				public void onChildMoved(DataSnapshot snapshot, String previousChildName) {

				}

				@Override
				public void onCancelled(FirebaseError firebaseError) {

				}
			});

			// This button only closes the leaderboard; it does not submit anything again.
			Button submitScore = (Button) findViewById(R.id.submitScore);
			submitScore.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

		/**
		 * Creates one empty adapter per page and attaches it to the list views with ids
		 * leaderboard1 to leaderboard5, found by name at runtime. The adapter's index matches its
		 * page number.
		 */
		void showLeaderboards() {
			for (int i = 0; i < 5; i++) {
				List ranking = new ArrayList();

				ListView ranks = (ListView) findViewById(getResources().getIdentifier("leaderboard" + (i + 1), "id", getPackageName()));
				LeaderboardAdapter adapter = new LeaderboardAdapter(getContext(), 0, ranking, -1);
				ranks.setAdapter(adapter);
				adapters.add(adapter);
			}

		}
	}
}
