/*
 * Lists saved games from app-internal storage and, when external storage is mounted, from a folder
 * on it, then loads the chosen one into the shared application object and starts MainActivity.
 * onCreate runs InitActivityProgressTask, which builds a world if the application object lacks
 * one. Its onPostExecute records the storage state and calls initViews, which calls listSaves, so
 * listSaves can rely on both the world and isSDPresent. Selecting a row enables delete and load;
 * load runs loadRunnable on a separate thread, which calls load() and reports back through
 * handler. Row positions equal savedGames indexes, which is how deleteGame and load find their
 * files.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SavedGameAdapter;
import pl.telderix.tf391v2.generators.WorldGenerator;
import pl.telderix.tf391v2.objects.Competition;
import pl.telderix.tf391v2.objects.Match;
import pl.telderix.tf391v2.objects.SavedGame;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.UserDataSerializable;
import pl.telderix.tf391v2.objects.Week;

public class LoadGameActivity extends Activity {
	
	/**
	 * Rebuilt by each listSaves call, and its order is the order of rows on screen, so a clicked
	 * position indexes it directly.
	 */
	List<SavedGame> savedGames = new ArrayList<SavedGame>();
	Button deleteButton;
	Button loadButton;
	List<String> files;
	/**
	 * Written on the load thread and read when building the intent for MainActivity.
	 */
	boolean loaded = false;
	LoadGameActivity act = this;
	/**
	 * Created on each load click; handler dismisses it when a message whose arg1 is not 1 arrives.
	 */
	Dialog loadingDialog;
	UserData userData;
	/**
	 * Set on the UI thread just before the load thread starts; loadRunnable reads it.
	 */
	int loadPosition;
	
	/**
	 * Created on the UI thread, so messages posted from the load thread are handled there. arg1 ==
	 * 1 means obj holds error text for a long toast; any other message, such as the empty message
	 * 0, closes loadingDialog.
	 */
	private final Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if(msg.arg1 == 1) {
				Toast.makeText(getApplicationContext(), 
						msg.obj.toString(),
						Toast.LENGTH_LONG).show();
			} else {
				loadingDialog.dismiss();
			}
		}
	};
	
	/**
	 * Runs on its own thread, started from the load button. Message 0 closes the loading dialog
	 * before MainActivity starts. The "loaded" extra carries the result of load(). Exceptions here
	 * are logged and close the loading dialog, leaving the list on screen.
	 */
	Runnable loadRunnable = new Runnable() {
		@Override
		public void run() {
			try { 
				System.gc();
				loaded = load(loadPosition);
				
				handler.sendEmptyMessage(0);
				finish();
				Intent i = new Intent(LoadGameActivity.this, MainActivity.class);
				i.putExtra("loaded", loaded);
				startActivity(i);
			} catch (Exception e) {
				Log.e("tag", "error", e);
				handler.sendEmptyMessage(0);
			}
		}
	};

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        setContentView(R.layout.activity_load);
        
        // The Application object is the app-wide UserData; the generated world and the data
        // restored by load() are stored on it.
        userData = (UserData) this.getApplication();
        
        InitActivityProgressTask initActivityProgressTask = new InitActivityProgressTask(this);
	    initActivityProgressTask.execute();
    }
    
    /**
     * Shows a percentage dialog while making sure a world exists, then hands over to initViews.
     */
    public class InitActivityProgressTask extends AsyncTask<Context, Integer, String>
    implements ProgressTask {
    	private int progress = 0;
    	private Dialog dialog;
    	private LoadGameActivity activity;
    	
    	public InitActivityProgressTask(LoadGameActivity activity) {
    		this.activity = activity;
    		dialog = new Dialog(this.activity);
    	}
    	
    	protected void onProgressUpdate(Integer... progress) {
    	   // Steps add up and are capped at 100; for example 1 + 1 from doInBackground plus the
    	   // final 100 shows 100%, not 102%.
    	   this.progress+=progress[0];
    	   if(this.progress>100)
    	       this.progress=100;
    	   ((TextView)dialog.findViewById(R.id.loadingTV)).setText(this.progress+"%");
    	   super.onProgressUpdate(progress);
    	}
    	
    	/**
    	 * generateWorld receives this task and can report through it from the background thread;
    	 * publishProgress moves each update to the UI thread.
    	 */
    	public void doProgress(int progress) {
    	   publishProgress(progress);
    	}
			
	    protected void onPreExecute() {
	    	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_loading);
	        dialog.setCancelable(false);
	        // A transparent window background leaves only the dialog layout visible.
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	        ((TextView)dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
	        dialog.show();
	    }
	    
	    protected void onPostExecute(String params) {
	    	// Errors while dismissing are ignored, so initViews below still runs.
	    	try{dialog.dismiss(); dialog = null;}catch(Exception e){}
	    	// Must be set before initViews, because listSaves reads it to decide whether to scan
	    	// the external folder.
	    	isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	        initViews();
	    }
		
		@Override
		protected String doInBackground(Context... params) {
			try {
				// A world is generated only when none is held or it has no edited data. Exceptions
				// are logged and null is returned, so onPostExecute still lists the saves.
				if(userData.getWorld() == null ||
						userData.getWorld().getEditedData() == null) {
	        		doProgress(1);
	        		WorldGenerator worldGen = new WorldGenerator(activity);
	        		doProgress(1);
	        		worldGen.generateWorld(this);
	        		userData.setWorld(worldGen.getWorld());
				}
	        	doProgress(100);
			} catch(Exception e) {
				Log.e("tag", "error", e);
			}
			
			return null;
		}
    }
    
	/**
	 * Deletes whichever of the two files is set and exists, then drops the entry, so later indexes
	 * shift down by one; the caller rebuilds the list with listSaves right after.
	 */
	void deleteGame(int position){
		File bin = savedGames.get(position).getBinFile();
		if(bin != null && bin.exists()){
			bin.delete();
		}
		File info = savedGames.get(position).getInfoFile();
		if(info != null && info.exists()){
			info.delete();
		}
		savedGames.remove(position);
	}
    
    boolean isSDPresent;
    
    void listSaves(){
		List<String> binNames = new ArrayList<String>();
		List<String> infoNames = new ArrayList<String>();
		List<String> files = new ArrayList<String>();
		savedGames = new ArrayList<SavedGame>();
		
		getFilesDir();
		
		// Pass 0 scans the internal files directory. Pass 1 scans the external folder only when
		// isSDPresent; otherwise folder stays null and the pass is skipped. A missing folder is
		// created first, and it is scanned only if that succeeds.
		for(int i=0; i<2; i++){
			binNames.clear();
			infoNames.clear();
			files.clear();
			boolean canUseFiles = false;
			File folder = null;
			if(i == 0){
				folder = getFilesDir();
				if (folder.exists()) {
					canUseFiles = true;
				} else {
					canUseFiles = folder.mkdir();
				}
			} else if(i == 1){
				if(isSDPresent){
					folder = new File(getExternalFilesDir(null), "True Football 3");
					if (folder.exists()) {
						canUseFiles = true;
					} else {
						canUseFiles = folder.mkdir();
					}
				}
			}
			if(folder == null){
				continue;
			}
			
			if(canUseFiles == true){
				File[] listOfFiles = folder.listFiles();
				for(File file : listOfFiles){
					String name = "";
					String ext = "";
					// pos > 0 requires a dot after the first character, so names without a dot, or
					// starting with one, keep an empty extension and are ignored below. Example:
					// save1.bin gives name save1 and ext bin.
					int pos = file.getName().lastIndexOf('.');
			        if (pos > 0) {// there is an extension
			            ext = file.getName().substring(pos+1);
			            name = file.getName().substring(0, pos);
			        }
			        
			        Log.d("ext", ext);
			        Log.d("name", name);
			        
			        // Whatever the folder, .bin base names go into binNames and .info base names
			        // into infoNames.
			        if(ext.equals("bin")){
			        	binNames.add(name);
			        }else if(ext.equals("info")){
			        	infoNames.add(name);
			        }else if(ext.equals("sav")){
			        	// A .sav file is listed on its own. Its team name is the text before the
			        	// first underscore, so Reds_2 gives Reds, and its date is the file's
			        	// modification time.
			        	StringTokenizer st = new StringTokenizer(name, "_");
			        	String teamName = st.nextToken();
			        	SavedGame game = new SavedGame(file,null,teamName, file.lastModified(), false);
			        	savedGames.add(game);
			        }
				}
				
				
				// czy ma info i bin
				for(String s : binNames){
					if(infoNames.contains(s)){
						files.add(s);
					}
				}
				for(String file : files){
					FileInputStream fs = null;
					DataInputStream in = null;
					
					try {
						fs = new FileInputStream(new File(folder, file+".info"));
						in = new DataInputStream(fs);
						BufferedReader br = new BufferedReader(new InputStreamReader(in));
						// The first line of the .info file is the team name. The date comes from
						// the .bin file, and the last argument marks entries found in the external
						// folder.
						String teamName = br.readLine();
						
						SavedGame game = new SavedGame(new File(folder, file+".bin"), new File(folder, file+".info"), teamName, new File(folder, file+".bin").lastModified(), (i == 1));
						
						in.close();
						
						savedGames.add(game);
					} catch (Exception e) {
						System.err.println("Error: " + e.getMessage());
					}finally{
						try {
							in.close();
							fs.close();
						} catch (Exception ex) {
							ex.printStackTrace();
						}
					}
				}
			}
		}
		
		ListView lv = (ListView) findViewById(R.id.savedGames);
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for(SavedGame g:savedGames){
			Map<String, String> datum = new HashMap<String, String>(2);
			datum.put("team", g.getTeamName());
			// Teams not found in the current world get the placeholder emblem "-".
			Team team = userData.getWorld().getTeamByName(g.getTeamName());
			if(team != null){
				datum.put("emblem", team.getEmblemFileName());
			}else{
				datum.put("emblem", "-");
			}
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			datum.put("date", "" + sdf.format(new Date(g.getDateTime())));
			data.add(datum);
		}
		// data is built in savedGames order, keeping row positions aligned with savedGames
		// indexes.
		final SavedGameAdapter adapter = new SavedGameAdapter(this,
				0, data);

		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view,
					final int position, long arg3) {
				// Each click re-binds both buttons with listeners that capture this row's
				// position, so the buttons act on the most recently clicked row.
				adapter.setSelectedPosition(position);
				if(position > -1){
					deleteButton.setEnabled(true);
					deleteButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							final Dialog dialog = new Dialog(act);
							dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					    	dialog.setContentView(R.layout.dialog_are_you_sure);
					    	((TextView)dialog.findViewById(R.id.content)).setText(R.string.areYouSureToDelete);
					    	((Button)dialog.findViewById(R.id.yes)).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									// The list is rebuilt right after deleting, which also
									// disables both buttons until a row is picked again.
									deleteGame(position);
									listSaves();
									dialog.dismiss();
								}
							});
					    	((Button)dialog.findViewById(R.id.no)).setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View view) {
									dialog.cancel();
								}
							});
					    	dialog.show();
						}
					});
					loadButton.setEnabled(true);
					loadButton.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View view) {
							loadPosition = position;
							loadingDialog = new Dialog(LoadGameActivity.this);
					        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					        loadingDialog.setContentView(R.layout.dialog_loading);
					        loadingDialog.setCancelable(false);
					        loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
					        loadingDialog.show();
					        ((TextView)loadingDialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
					        
					        // Runs loadRunnable on a new thread in the main thread's group,
					        // requesting a stack size of 65536 bytes.
					        new Thread(getMainLooper().getThread().getThreadGroup(), loadRunnable, "Load Thread", 65536).start();
						}
					});
				}
			}
		});
		// After each rebuild both buttons stay disabled until a row is clicked.
		deleteButton.setEnabled(false);
		loadButton.setEnabled(false);
	}
    
    void initViews(){
    	deleteButton = (Button) findViewById(R.id.delete);
		loadButton = (Button) findViewById(R.id.load);
		
    	deleteButton.setEnabled(false);
    	loadButton.setEnabled(false);
    	
    	listSaves();
    }
    
    /**
     * Runs load() in the background under its own loading dialog, then opens MainActivity with the
     * loaded flag.
     */
    public class LoadProgressTask extends AsyncTask<String, Void, Boolean> {
		
		int position;
		Activity activity;
		private Dialog dialog;

	    public LoadProgressTask(LoadGameActivity activity, int position) {
	    	this.position = position;
	    	this.activity = activity;
	        dialog = new Dialog(activity);
	    }

	    @Override
	    protected void onPreExecute() {
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	        dialog.setContentView(R.layout.dialog_loading);
	        dialog.setCancelable(false);
	        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
	        ((TextView)dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
	        dialog.show();
	    }

	    @Override
	    protected void onPostExecute(Boolean success) {
	    	try{dialog.dismiss(); dialog = null;}catch(Exception e){}
	    	
			finish();
			Intent i = new Intent(LoadGameActivity.this, MainActivity.class);
			i.putExtra("loaded", loaded);
			startActivity(i);
			finish();
	    }

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				System.gc();
				loaded = load(position);
				
				return true;
			}catch(Exception e){
				Log.e("tag", "error", e);
				return false;
			}
		}

	}
    
    /**
     * Deserializes the selected .bin file into a UserDataSerializable and copies it into the
     * application's UserData. It may then move the game clock back to the earliest unplayed
     * fixture. If reading fails, the error text and its first three stack frames are posted to
     * handler as a toast, and false is returned.
     */
    boolean load(int position){
		FileInputStream fis = null;
        ObjectInputStream ois = null;
        UserDataSerializable user = null;
        String newCurrentDateString = null;
        boolean loaded = false;
        
        File f = savedGames.get(position).getBinFile();
		
        try{
            fis = new FileInputStream(f);
            ois = new ObjectInputStream(fis);
            user = (UserDataSerializable) ois.readObject();
            
            ois.close();
            
            loaded = true;
            
            fis.close();
        }catch(Exception e){
        	Message msg = handler.obtainMessage();
    		msg.arg1 = 1;
    		msg.obj = e.toString()+
    				"\n"+e.getStackTrace()[0].toString()+"\n"+
    				e.getStackTrace()[1].toString()+"\n"+
    				e.getStackTrace()[2].toString();
    		handler.sendMessage(msg);
    		
            loaded = false;
        }finally{
        	try{
        		if(fis != null){
        			fis.close();
        		}
        	}catch(Exception ex){
        		ex.printStackTrace();
        	}
        }
        
        // Nothing is copied when deserialization failed, so the current application data stays as
        // it was.
        if(user == null){
        	return false;
        }
        
        UserData userData = (UserData) this.getApplication();
        
        userData.copyData(user);
        
        newCurrentDateString = userData.getTime().getCurrentDateString();
        
        // For each competition, weeks are walked until one contains an unplayed match (both goal
        // counts -1). Every unplayed match in that week is checked, and later weeks are not. A
        // match dated before the running date, compared as strings, lowers newCurrentDateString,
        // so it ends at the earliest such date across all competitions.
        for(Competition comp : userData.getCompetitions().getCurrentCompetitions().values()){
        	if(comp.getFixtures() != null){
        		boolean setted = false;
        		for(Week week : comp.getFixtures().getWeeks()){
        			if(setted == false){
	        			for(Match match : week.getMatches()){
	        				if(match.getHomeGoals() == -1 && match.getAwayGoals() == -1){
	        					
	        					if(match.getDate().compareTo(newCurrentDateString) < 0){
	        						// A date containing 06.30 is changed to 07.01 before it is
	        						// taken, so the clock is rewound to the changed date.
	        						if(match.getDate().contains("06.30")){
	        							match.setDate(match.getDate().replace("06.30", "07.01"));
	        						}
	        						newCurrentDateString = match.getDate();
	        					}

	        					setted = true;
	        				}
	        			}
        			}
        		}
        	}
        }
        
        // When an earlier date was found, the calendar steps back one day at a time until its date
        // string matches. The counter ends the loop after at most 1001 steps if no match is
        // reached.
        if(!newCurrentDateString.equals(userData.getTime().getCurrentDateString())){
	        int counter = 0;
	        while(true){
	        	userData.getTime().getCalendar().add(Calendar.DAY_OF_YEAR, -1);
	        	counter++;
	        	if(counter > 1000){
	        		break;
	        	}
	        	if(userData.getTime().getCurrentDateString().equals(newCurrentDateString)){
	        		break;
	        	}
	        }
        }
        
        return loaded;
	}
    
    @Override
    protected void onResume() {
    	LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
    	linearLayout.setBackgroundResource(R.drawable.main_background);
    	super.onResume();
    }
    
    @Override
    protected void onPause() {
        // Clearing the drawable's callback removes its reference back to the view while the
        // activity is paused.
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
        if (linearLayout.getBackground() != null) {
            linearLayout.getBackground().setCallback(null);
        }
        super.onPause();
    }
    
}
