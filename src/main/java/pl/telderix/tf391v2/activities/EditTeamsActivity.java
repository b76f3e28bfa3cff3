/*
 * Lets the user browse teams through three linked spinners (country, league, team) and edit the
 * selected team's name, emblem image or division, or rename a league. Loading runs in
 * InitActivityProgressTask, which builds the world in the shared UserData if needed and then calls
 * initViews on the UI thread to fill the spinners and attach all listeners. Choosing a country
 * rebuilds the league list, which rebuilds the team list, and selecting a team sets the static
 * chosenTeam that the emblem, swap and rename actions work on. Swaps and team renames change the
 * in-memory world, are recorded in its edited data and set unsavedChanges. On back, the user is
 * asked whether to serialize that edited data to edited_data.bin, while league names and emblems
 * are written to files as soon as they are edited.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.PrintWriter;
import java.nio.channels.FileChannel;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.io.IOUtils;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.CountrySpinnerAdapter;
import pl.telderix.tf391v2.dialogs.SwapWithOtherTeamDialog;
import pl.telderix.tf391v2.generators.WorldGenerator;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.objects.Continent;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.DivisionSwap;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.CustomFontTextView;

public class EditTeamsActivity extends Activity {

	/**
	 * Application object cast to UserData; it holds the world that every list and edit in this
	 * activity reads and changes.
	 */
	UserData ud;
	/**
	 * Codes of the countries offered, ordered by localized name; an index here is the same as the
	 * country spinner position.
	 */
	List<String> countries;
	/**
	 * Team group codes for the selected country, index-aligned with leagueNames and with the
	 * league spinner positions.
	 */
	List<String> leagues;
	/**
	 * Display names of the leagues and the backing list of leagueAdapter, so changing an element
	 * and notifying the adapter updates the spinner in place.
	 */
	List<String> leagueNames;
	ArrayAdapter<String> leagueAdapter;
	/**
	 * Display names of the teams in the selected group, in the same order as that group's sorted
	 * list.
	 */
	List<String> teams;
	Spinner countrySpinner;
	Spinner leagueSpinner;
	Spinner teamSpinner;
	Button arrowLeft1;
	Button arrowLeft2;
	Button arrowLeft3;
	Button arrowRight1;
	Button arrowRight2;
	Button arrowRight3;
	/**
	 * Team currently shown; static and public so the swap handler can reach it through the class
	 * name.
	 */
	public static Team chosenTeam;
	/**
	 * Set only by a division swap or a team rename and checked in onBackPressed to decide whether
	 * to offer saving.
	 */
	boolean unsavedChanges = false;
	/**
	 * -1 means there is no position to restore; a swap stores the current positions here before
	 * the init task runs again.
	 */
	int countriesSpinnerPosition = -1;
	int leaguesSpinnerPosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Must come before setContentView, or the window feature request throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_edit_teams);
		ud = ((UserData) this.getApplication());
		// No spinner or button field is assigned until the task's onPostExecute calls initViews.
		new InitActivityProgressTask(this).execute();
	}

	void initViews() {
		// The main view is shown only once the world is available.
		findViewById(R.id.mainView).setVisibility(View.VISIBLE);
		countrySpinner = (Spinner) findViewById(R.id.countrySpinner);
		leagueSpinner = (Spinner) findViewById(R.id.leagueSpinner);
		teamSpinner = (Spinner) findViewById(R.id.teamSpinner);
		arrowLeft1 = (Button) findViewById(R.id.arrowLeft1);
		arrowLeft2 = (Button) findViewById(R.id.arrowLeft2);
		arrowLeft3 = (Button) findViewById(R.id.arrowLeft3);
		arrowRight1 = (Button) findViewById(R.id.arrowRight1);
		arrowRight2 = (Button) findViewById(R.id.arrowRight2);
		arrowRight3 = (Button) findViewById(R.id.arrowRight3);
		// Countries are collected only when they have at least one team.
		countries = new ArrayList<String>();
		for(Continent c : ud.getWorld().getContinents()) {
			for(Country country : c.getCountries()) {
				if(country.hasTeam()) {
					countries.add(country.getCode());
				}
			}
		}
		// CAN and USA are always offered because initLeagueSpinner gives them fixed group codes
		// instead of reading their team groups.
		if(countries.contains("CAN") == false) {
			countries.add("CAN");
		}
		if(countries.contains("USA") == false) {
			countries.add("USA");
		}
		
		// PRIMARY strength ignores case and accents, so names that differ only in those sort as
		// equal.
		final Collator collator = Collator.getInstance(getResources().getConfiguration().locale);
		collator.setStrength(Collator.PRIMARY);
		Collections.sort(countries, new Comparator<String>() {
            @Override
            public int compare(String code1, String code2) {
            	// Each country code must have a string resource with exactly the same name; that
            	// resource supplies the localized name used for sorting.
            	String countryName1 = getString(getResources().getIdentifier(code1, "string", getPackageName()));
            	String countryName2 = getString(getResources().getIdentifier(code2, "string", getPackageName()));
            	return collator.compare(countryName1, countryName2);
            }
        });
		
		CountrySpinnerAdapter countryAdapter = new CountrySpinnerAdapter(this, R.layout.spinner_country_row, countries.toArray(new String[countries.size()]), false);
		countrySpinner.setAdapter(countryAdapter);
		// Selection is set before any listener is attached, so the league and team lists are built
		// by the explicit calls below.
		countrySpinner.setSelection(0, true);
		
		initLeagueSpinner();
		initTeamSpinner();
		
		countrySpinner.setEnabled(true);
		// The league spinner cannot be opened directly; leagues are changed only with the league
		// arrow buttons.
		leagueSpinner.setEnabled(false);
		teamSpinner.setEnabled(true);
		countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> parent) {								
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// A new country rebuilds both lists, and initTeamSpinner resets the team selection
				// to the first entry.
				initLeagueSpinner();
				initTeamSpinner();
			}
		});
		
		leagueSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> parent) {								
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				initTeamSpinner();
			}
		});	
		
		teamSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onNothingSelected(AdapterView<?> parent) {								
			}

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The spinner position indexes straight into the group list, because
				// initTeamSpinner built the team names from that same list after sorting it in
				// place.
				chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(position);
				showEmblem();
			}
		});	
		
		// Set directly here so chosenTeam and the emblem are valid before the team listener first
		// fires.
		chosenTeam = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(0);
		showEmblem();
		
		
		arrowLeft1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps around: with 5 countries, pressing left at position 0 selects position 4.
				if(countrySpinner.getSelectedItemPosition() - 1 >= 0) {
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() - 1, true);
				} else {
					countrySpinner.setSelection(countrySpinner.getCount() - 1, true);
				}
			}
		});
		
		arrowLeft2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(leagueSpinner.getSelectedItemPosition() - 1 >= 0) {
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() - 1, true);
				} else {
					leagueSpinner.setSelection(leagueSpinner.getCount() - 1, true);
				}
			}
		});
		
		arrowLeft3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// step backwards, skipping reserve (" II") teams
				do {
					if(teamSpinner.getSelectedItemPosition() - 1 >= 0) {
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() - 1, true);
						
					} else {
						teamSpinner.setSelection(teamSpinner.getCount() - 1, true);						
					}
				} while (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
			}
		});
		
		arrowRight1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Wraps around: pressing right at the last position (count - 1) selects position
				// 0.
				if(countrySpinner.getSelectedItemPosition() + 1 < countrySpinner.getCount()) {
					countrySpinner.setSelection(countrySpinner.getSelectedItemPosition() + 1, true);
				} else {
					countrySpinner.setSelection(0, true);
				}
			}
		});
		
		arrowRight2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(leagueSpinner.getSelectedItemPosition() + 1 < leagueSpinner.getCount()) {
					leagueSpinner.setSelection(leagueSpinner.getSelectedItemPosition() + 1, true);
				} else {
					leagueSpinner.setSelection(0, true);
				}
			}
		});
		
		arrowRight3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// step forwards, skipping reserve (" II") teams
				do {
					// Mirror of the left team arrow: steps forward, wrapping to 0, until the
					// landed team's original name does not end with " II".
					if(teamSpinner.getSelectedItemPosition() + 1 < teamSpinner.getCount()) {
						teamSpinner.setSelection(teamSpinner.getSelectedItemPosition() + 1, true);
					} else {
						teamSpinner.setSelection(0, true);
					}
				} while (ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).get(teamSpinner.getSelectedItemPosition()).getOriginalName().endsWith(" II"));
			}
		});
		
		Button editEmblem = (Button) findViewById(R.id.editEmblem);
		
		editEmblem.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showFileChooser();
			}
		});
		
		Button swap = (Button) findViewById(R.id.swapWith);
		
		swap.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The dialog gets the chosen team and its country code, and reports its result
				// through isMove and getSelectedTeam.
				final SwapWithOtherTeamDialog scd = new SwapWithOtherTeamDialog(EditTeamsActivity.this, EditTeamsActivity.chosenTeam, EditTeamsActivity.chosenTeam.getCountry().getCode());
				scd.setOnDismissListener(new OnDismissListener() {
					
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Data changes only when the dialog ended as a move with a team chosen;
						// any other dismissal leaves everything as it was.
						if(scd.isMove() && scd.getSelectedTeam() != null) {
							unsavedChanges = true;
							// Recorded by original names, which do not change when a team is
							// renamed, so the swap can be reapplied after saving.
							DivisionSwap swap = new DivisionSwap(EditTeamsActivity.chosenTeam.getOriginalName(), scd.getSelectedTeam().getOriginalName(), chosenTeam.getLeagueId(), scd.getSelectedTeam().getLeagueId());
							ud.getWorld().getEditedData().getEditedDivisionSwaps().add(swap);
							// These group lookups use the league ids from before the swap, so they
							// must run before the setLeagueId calls below change those ids.
							ud.getWorld().getTeamGroupByCode(chosenTeam.getLeagueId()).add(scd.getSelectedTeam());
							ud.getWorld().getTeamGroupByCode(chosenTeam.getLeagueId()).remove(chosenTeam);
							ud.getWorld().getTeamGroupByCode(scd.getSelectedTeam().getLeagueId()).add(chosenTeam);
							ud.getWorld().getTeamGroupByCode(scd.getSelectedTeam().getLeagueId()).remove(scd.getSelectedTeam());
							// chosenTeam takes the swap's "to" group code and the selected team
							// takes the "from" code, which completes the exchange.
							chosenTeam.setLeagueId(swap.getTeamToGroupCode());
							scd.getSelectedTeam().setLeagueId(swap.getTeamFromGroupCode());
							// The positions are stored and the whole view is rebuilt;
							// onPostExecute then restores the country selection.
							leaguesSpinnerPosition = leagueSpinner.getSelectedItemPosition();
							countriesSpinnerPosition = countrySpinner.getSelectedItemPosition();
							new InitActivityProgressTask(EditTeamsActivity.this).execute();

						}
					}
				});
				scd.show();
			}
		});
		
		Button editTeamName = (Button) findViewById(R.id.editTeamName);
		
		editTeamName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(EditTeamsActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_edit_team_name);
				final EditText input = (EditText) dialog.findViewById(R.id.teamName);
				input.setText(chosenTeam.getName());
				Button ok = (Button) dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// A name is rejected if any other known team already has exactly that name
						// (equals is case-sensitive), so keeping the current name is allowed.
						boolean exists = false;
						String newName = input.getText().toString();
						for(Team mt : ud.getWorld().getKnownTeams(false)) {
							if(mt != chosenTeam && newName.equals(mt.getName())) {
								exists = true;
								break;
							}
						}
						if(exists == false) {
							// The edit is keyed by original name, the same key used by swaps and
							// emblem files.
							ud.getWorld().getEditedData().getEditedTeamNames().put(chosenTeam.getOriginalName(), newName);
							chosenTeam.setEditedName(input.getText().toString());
							unsavedChanges = true;
							// The rebuilt spinner is sorted by name again, so the renamed team can
							// move; its new index is looked up and reselected.
							initTeamSpinner();
							int pos = ud.getWorld().getTeamGroupByCode(leagues.get(leagueSpinner.getSelectedItemPosition())).indexOf(chosenTeam);
							teamSpinner.setSelection(pos);
							dialog.dismiss();
						} else {
							// The edit dialog stays open behind this alert, so the user can enter
							// another name.
							final Dialog dialog2 = new Dialog(EditTeamsActivity.this);
							dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
							dialog2.setContentView(R.layout.dialog_alert);
							
							CustomFontTextView content = (CustomFontTextView) dialog2.findViewById(R.id.content);
							content.setText(R.string.teamAlreadyExists);
							
							Button ok = (Button)dialog2.findViewById(R.id.ok);
							ok.setOnClickListener(new OnClickListener() {
								
								@Override
								public void onClick(View v) {
									dialog2.cancel();						
								}
							});
							dialog2.show();
						}
					}
				});
				dialog.show();
			}
		});
		
		
		Button editLeagueName = (Button) findViewById(R.id.editLeagueName);
		
		editLeagueName.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(EditTeamsActivity.this);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.dialog_edit_league_name);
				// The position is captured when the dialog opens, so OK writes to that league even
				// if the spinner changes meanwhile.
				final int selectedLeaguePosition = leagueSpinner.getSelectedItemPosition();
				final EditText input = (EditText) dialog.findViewById(R.id.leagueName);
				input.setText(leagueNames.get(selectedLeaguePosition));
				Button ok = (Button) dialog.findViewById(R.id.ok);
				ok.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String newName = input.getText().toString();				
			    		File dir, file = null;
						// "mounted" is the value of Environment.MEDIA_MOUNTED; this same choice of
						// directory is used for emblems and for saveChanges.
						boolean isExternalStorageAvailable = Boolean.valueOf(Environment.getExternalStorageState().equals("mounted"));
						if(isExternalStorageAvailable) {
							file = new File(getExternalFilesDir(null), "True Football 3/league_names.txt");
							dir = new File(getExternalFilesDir(null), "True Football 3");
						} else {
							file = new File(getFilesDir(), "league_names.txt");
							dir = getFilesDir();
						}
						try {
			    			if(!dir.exists()) {
			    				dir.mkdir();
			    			}
							if(!file.exists()) {
								file.createNewFile();
							}
							try {
								// Opened in append mode, so each rename adds a "CODE|name" line
								// and earlier lines for the same code stay in the file.
								FileWriter out = new FileWriter(file, true);
							    BufferedWriter bw = new BufferedWriter(out);
							    PrintWriter writer = new PrintWriter(bw);
							    writer.println(leagues.get(selectedLeaguePosition) + "|" + newName);
							    // leagueNames backs leagueAdapter, so the spinner shows the new
							    // name without rebuilding the league list.
							    leagueNames.set(selectedLeaguePosition, newName);
							    leagueAdapter.notifyDataSetChanged();
							    writer.close();
							    bw.close();
							    out.close();						
							} catch (IOException e) {
							    e.printStackTrace();
							}		    			
			    		} catch (Exception e) {
			    			e.printStackTrace();
			    		}
						// The dialog closes even when the write failed, and in that case the
						// displayed name is not updated.
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});
	}
	
	/**
	 * Fills leagues for the selected country: fixed codes for USA and CAN, otherwise the keys of
	 * the country's team groups. It sorts them by String.compareTo (this comparator is equivalent
	 * to natural order), for example USA_1E, USA_1W, USA_OTHER, and then derives index-aligned
	 * display names.
	 */
	void initLeagueSpinner() {
		leagues = new ArrayList<String>();
		String countryCode = countries.get(countrySpinner.getSelectedItemPosition());
		if(countryCode.equals("USA")) {
			leagues.add("USA_1E");
			leagues.add("USA_1W");
			leagues.add("USA_OTHER");
		} else if(countryCode.equals("CAN")) {
			leagues.add("CAN_1E");
			leagues.add("CAN_1W");
			leagues.add("CAN_OTHER");
		} else {
			for(String code : ud.getWorld().getCountryByCode(countryCode).getTeamGroups().keySet()) {
				leagues.add(code);
			}
		}
		Collections.sort(leagues, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                String x1 = (String) o1;
                String x2 = (String) o2;
                if (x1.compareTo(x2) < 0)
                {
                    return -1;
                }
                else if (x1.compareTo(x2) > 0)
                {
                    return 1;
                }
                else
                {
                    return 0;
                }
            }
        });
		
		leagueNames = new ArrayList<String>();
		for(String code : leagues) {
			leagueNames.add(StringHelper.getNameForCompetition(code, this));
		}
		
		leagueAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, leagueNames); 
		leagueAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		leagueSpinner.setAdapter(leagueAdapter);
		leagueSpinner.setSelection(0, false);		
		// With a single league the arrow icons are removed; the buttons still work and simply
		// reselect the same item.
		if(leagues.size() == 1) {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		} else {
			arrowLeft2.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.arrow_left), null, null, null);
			arrowRight2.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.arrow_right), null);
		}
	}
	
	/**
	 * Rebuilds the team list for the selected league; the spinner reports -1 when it has no
	 * selection, and that is treated as the first league.
	 */
	void initTeamSpinner() {
		teams = new ArrayList<String>();
		int leaguePos = leagueSpinner.getSelectedItemPosition();
		if(leaguePos < 0) leaguePos = 0;
		String leagueCode = leagues.get(leaguePos);
		List<Team> teamsTemp = ud.getWorld().getTeamGroupByCode(leagueCode);
		// Sorts the world's own group list in place, so the group's order itself changes, and the
		// team positions used elsewhere depend on this order.
		Collections.sort(teamsTemp, new Comparator<Object>() {
            @Override
            public int compare(Object o1, Object o2) {
                Team x1 = (Team) o1;
                Team x2 = (Team) o2;
                // Case-sensitive comparison, so "Zeta" sorts before "alpha".
                return x1.getName().compareTo(x2.getName());
            }
        });
		for(Team t : teamsTemp) {
			teams.add(t.getName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinner_item, teams); 
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		teamSpinner.setAdapter(adapter);
		teamSpinner.setSelection(0, true);
	}
	
	/**
	 * Returns the text after the last dot; with no dot, lastIndexOf gives -1 and the whole name is
	 * returned, for example "logo.png" gives "png" and "logo" gives "logo".
	 */
	private String getExtension(File f) {
	    String ext = "";
	    int i = f.getName().lastIndexOf('.');
	    ext = f.getName().substring(i + 1);
	    return ext;
	}
	
	/**
	 * Request code that links showFileChooser to the result handled in onActivityResult.
	 */
	int PICK_IMAGE = 111;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == PICK_IMAGE && resultCode == RESULT_OK) {
			if(data == null) return;
			try {
				// The picked content is first copied into a temporary file and then copied to the
				// emblem location.
				InputStream tempStream = getContentResolver().openInputStream(data.getData());
				File tmpFile = null;
				FileOutputStream tmpOut = null;
				try {
					tmpFile = File.createTempFile("file", "png");
					tmpFile.deleteOnExit(); 
					tmpOut = new FileOutputStream(tmpFile);
					IOUtils.copy(tempStream, tmpOut);
				} catch (IOException e) {
					e.printStackTrace();
					return;
				} finally {
					IOUtils.closeQuietly(tmpOut);
					IOUtils.closeQuietly(tempStream);
				}
				Log.d(getClass().getName(), "selected file " + tmpFile.toString());
				File dir;
	    		boolean isExternalStorageAvailable = Boolean.valueOf(Environment.getExternalStorageState().equals("mounted"));
	    		if(isExternalStorageAvailable) {
	    			dir = new File(getExternalFilesDir(null), "True Football 3");
	    		} else {
	    			dir = getFilesDir();
	    		}
	    		
	    		// The new emblem is always stored under a .png name; both old variants are deleted
	    		// so showEmblem, which checks .png before .jpg, cannot show a stale file.
	    		File f = new File(dir, chosenTeam.getOriginalName()+ ".png");
	    		File f2 = new File(dir, chosenTeam.getOriginalName() + ".jpg");
				if(f.exists()) f.delete();
				if(f2.exists()) f2.delete();
				
				try {
					dir.mkdirs();
					f.createNewFile();
					copyFile(tmpFile, f);
				} catch (IOException e) {
					e.printStackTrace();
					// A partly written file is removed so showEmblem falls back to the .jpg file
					// or the built-in drawable.
					if(f.exists()) f.delete();
					showEmblem();
					return;
				}
				
				showConfirmationDialog(getString(R.string.emblem_successfully_changed));
				showEmblem();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	
	private void showFileChooser() {
		String[] mimeTypes = {"image/jpeg", "image/png"};
		Intent intent = new Intent(Intent.ACTION_PICK, 
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI).setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
		startActivityForResult(intent, PICK_IMAGE);
	}
	
	/**
	 * Copies the source into the destination in a single transferTo call; both channels are closed
	 * in finally even when opening or copying throws.
	 */
	void copyFile(File sourceFile, File destFile) throws IOException {
	    FileChannel source = null;
	    FileChannel destination = null;

	    try {
	        source = new FileInputStream(sourceFile).getChannel();
	        destination = new FileOutputStream(destFile).getChannel();
	        source.transferTo(0, source.size(), destination);
	    } finally {
	        if (source != null) {
	            source.close();
	        }
	        if (destination != null) {
	            destination.close();
	        }
	    }
	}
	
	/**
	 * Shows a title-less alert with the given text and an OK button that cancels it.
	 */
	void showConfirmationDialog(String content) {
		final Dialog dialog2 = new Dialog(this);
		dialog2.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog2.setContentView(R.layout.dialog_alert);
		
		TextView contentTV = (TextView) dialog2.findViewById(R.id.content);
		contentTV.setText(content);
		
		Button ok2 = (Button)dialog2.findViewById(R.id.ok);
		ok2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog2.cancel();						
			}
		});
		dialog2.show();
	}
	
	void disable(Button button) {
		button.setEnabled(false);
	}
	
	void enable(Button button) {
		button.setEnabled(true);
	}
	
	/**
	 * Starts EditPlayerActivity with the player id passed as the "id" extra.
	 */
	public void editCustomPlayer(int id) {
		Intent intent = new Intent(this, EditPlayerActivity.class);
	    intent.putExtra("id", id);
	    startActivity(intent);		
	}
	
	/**
	 * Overwrites edited_data.bin with the Java-serialized edited data, so that object must be
	 * Serializable. Nothing is written if the directory cannot be created.
	 */
	void saveChanges() {
		File dir;
		boolean isExternalStorageAvailable = Boolean.valueOf(Environment.getExternalStorageState().equals("mounted"));
		if(isExternalStorageAvailable) {
			dir = new File(getExternalFilesDir(null), "True Football 3");
		} else {
			dir = getFilesDir();
		}
		boolean success = true;
		if (!dir.exists()) {
			success = dir.mkdirs();
		}
		if (success) {
			FileOutputStream fileOut = null;
			try {
				File file = new File(dir, "edited_data.bin");
				fileOut = new FileOutputStream(file);
				ObjectOutputStream out = new ObjectOutputStream(fileOut);
				out.writeObject(ud.getWorld().getEditedData());
				out.close();
			} catch (Exception i) {
				// On failure the error is logged and the underlying stream is closed quietly.
				Log.e("True Football 3", "I has a error", i);
				IOUtils.closeQuietly(fileOut);
				return;
			}
		}
	}
	
	
	@Override
	public void onBackPressed() {
		// Only swaps and team renames trigger this prompt; emblem and league-name edits are
		// already on disk.
		if(unsavedChanges) {
			final Dialog dialog = new Dialog(this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_are_you_sure);
			
			TextView content = (TextView) dialog.findViewById(R.id.content);
			content.setText(R.string.doYouWantToSaveChanges);
			
			Button yes = (Button)dialog.findViewById(R.id.yes);
			yes.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					saveChanges();
					dialog.dismiss();
					finish();
				}
			});
			Button no = (Button)dialog.findViewById(R.id.no);
			no.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Choosing No skips writing the file, but the in-memory world still holds the
					// swaps and renames because they were applied to it directly.
					dialog.dismiss();
					finish();
				}
			});
			dialog.show();
		} else {
			super.onBackPressed();
		}
	}
	
	/**
	 * Shows the team's custom emblem, preferring the .png file over the .jpg file; if neither
	 * exists it uses the drawable named by getEmblemFileName.
	 */
	private void showEmblem() {
		ImageView iv = (ImageView) findViewById(R.id.emblem);
		File dir;
		boolean isExternalStorageAvailable = Boolean.valueOf(Environment.getExternalStorageState().equals("mounted"));
		if(isExternalStorageAvailable) {
			dir = new File(getExternalFilesDir(null), "True Football 3");
		} else {
			dir = getFilesDir();
		}
		File f = new File(dir, chosenTeam.getOriginalName() + ".png");
		File f2 = new File(dir, chosenTeam.getOriginalName() + ".jpg");
		if(f.exists()) {
			iv.setImageBitmap(BitmapFactory.decodeFile(f.getAbsolutePath()));
		} else if(f2.exists()) {
			iv.setImageBitmap(BitmapFactory.decodeFile(f2.getAbsolutePath()));
		} else {
			iv.setImageResource(getResources().getIdentifier(chosenTeam.getEmblemFileName(), "drawable", getPackageName()));
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The window background is set again on every resume.
		getWindow().setBackgroundDrawableResource(R.drawable.main_background);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * Loading task; it implements ProgressTask so that WorldGenerator.generateWorld can report
	 * progress back through doProgress.
	 */
	public class InitActivityProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {

		private EditTeamsActivity activity;
		private Dialog dialog;
		
	    private int progress = 0;
		
		public InitActivityProgressTask(EditTeamsActivity activity) {
			super();
			this.activity = activity;
			// The dialog is created here, on the UI thread where the task is constructed and
			// executed.
			dialog = new Dialog(activity);
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) {
			// Progress adds up the reported increments and is capped at 100, for example 1 + 1 +
			// 100 shows 100%.
			progress += values[0];
			if(progress > 100) progress = 100;
			((TextView)dialog.findViewById(R.id.loadingTV)).setText(progress + "%");
			super.onProgressUpdate(values);
		}
		
		@Override
		public void doProgress(int value) {
			publishProgress(value);
		}
		
		@Override
		protected void onPreExecute() {
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.dialog_loading);
			dialog.setCancelable(false);			
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
			((TextView)dialog.findViewById(R.id.loadingTV)).setText(R.string.loading_new_game);
			dialog.show();
			
		}

		@Override
		protected void onPostExecute(String result) {
			try {
				dialog.dismiss();
				// Any exception from dismiss is ignored so that initViews still runs.
				dialog = null;
			} catch (Exception e) {
		    }
			initViews();
			// Restoring the country fires its listener, which rebuilds the leagues and resets them
			// to the first entry.
			if(countriesSpinnerPosition > -1) {
				countrySpinner.setSelection(countriesSpinnerPosition, true);
			}
		}

		@Override
		protected String doInBackground(final Context... params) {
			try {
				// The world is generated only when it is missing or has no edited data; otherwise
				// the existing world, including any swap just made, is reused.
				if(ud.getWorld() == null || ud.getWorld().getEditedData() == null) {
					doProgress(1);
					WorldGenerator wg = new WorldGenerator(activity);
					doProgress(1);
					wg.generateWorld(this);
					ud.setWorld(wg.getWorld());
				}
				doProgress(100);
			} catch(Exception e) {
				Log.e("tag", "error", e);
			}
			return null;
		}
		 
	}
}
