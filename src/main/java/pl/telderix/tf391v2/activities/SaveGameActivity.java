/*
 * Lists the game's saves from the internal files dir and, when external storage is mounted, from a
 * folder in the app's external files dir, and writes a new save of the current UserData. listSaves
 * scans both folders into savedGames and builds one list row per entry, plus a final new-save row.
 * Clicking a row arms the delete and save buttons for that index. Saving runs saveRunnable on its
 * own thread, which serializes the application data to a new .sav file, deletes the entry chosen
 * for overwriting, signals the handler to close the progress dialog and finishes with result 2.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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

import org.apache.commons.io.IOUtils;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.ObjectOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.adapters.SavedGameAdapter;
import pl.telderix.tf391v2.objects.SavedGame;
import pl.telderix.tf391v2.objects.Team;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.objects.UserDataSerializable;

public class SaveGameActivity extends Activity{

	UserData ud;
	/**
	 * Rebuilt by each listSaves call; for every row but the last, list row k and savedGames.get(k)
	 * are the same save, which deleteGame and the save button rely on.
	 */
	List<SavedGame> savedGames = new ArrayList<SavedGame>();
	Button deleteButton;
	Button saveButton;
	Dialog loadingDialog;
	/**
	 * Set once in onCreate; when false, listSaves skips the external folder.
	 */
	boolean isSDPresent;
	/**
	 * Result of the last save() call made from the save thread.
	 */
	boolean saved;
	/**
	 * Index of the entry a save overwrites, or -1 for a new save; written on the UI thread before
	 * the save thread starts and read by saveRunnable.
	 */
	int savePosition;
	/**
	 * Outer instance kept for anonymous listeners that need an Activity context, such as the
	 * delete confirmation dialog.
	 */
	SaveGameActivity act = this;
	

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// The title feature must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_save);
		
		// The Application object is the UserData instance holding the game world and the chosen
		// team.
		ud = (UserData) getApplication();
	    
	    isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	    
	    initViews();
	}
	
	void disable(Button b){
		b.setEnabled( false);
	}
	
	void enable(Button b){
		b.setEnabled( true );
	}
	
	
	/**
	 * Scans the save folders, refills savedGames, rebinds the list and installs the row listener.
	 * It ends with both buttons disabled, so a row must be picked again after each refresh,
	 * including after a delete.
	 */
	void listSaves(){
		
		ArrayList<String> binNames = new ArrayList<String>();
        ArrayList<String> infoNames = new ArrayList<String>();
        ArrayList<String> names = new ArrayList<String>();
        
        
    	savedGames = new ArrayList<SavedGame>();
    	File dir;
    	
    	getFilesDir();
        
    	// Pass 0 reads the internal files dir. Pass 1 reads the external folder only when storage
    	// was mounted at creation; otherwise dir stays null and the pass is skipped.
    	for( int i = 0; i < 2; i++ ){
    		dir = null;
    		binNames.clear();
    		infoNames.clear();
    		names.clear();
    		boolean success = true;
    		
    		if( i == 0){
    			dir = getFilesDir();
        		if( !dir.exists() ){
        			success = dir.mkdir();
        		}
        	}else if( i == 1 && isSDPresent ){
        		dir = new File( getExternalFilesDir(null), "True Football 3" );
        		if (!dir.exists()) {
        			success = dir.mkdir();
        		}
        	}

    		
    		if( dir != null && success ){
    			
		        for( File f : dir.listFiles() ){
		            String ext = "";
		            String name = "";
		            // Splits at the last dot: "Lions_12345.sav" gives name "Lions_12345" and ext
		            // "sav". A file with no dot, or whose only dot is first, keeps ext empty and
		            // is ignored.
		            int index = f.getName().lastIndexOf( '.' );
		            if( index > 0 ){
		                ext = f.getName().substring( index + 1 );
		                name = f.getName().substring( 0, index );
		            }
		            
		            Log.d("ext", ext );
		            Log.d("name", name );
		            
		            if( ext.equals("bin")){
		                binNames.add( name );
		            }else if(ext.equals( "info" )){
		                infoNames.add( name );
		            }else if(ext.equals( "sav" )){
		            	// The team name is the text before the first underscore, so "Lions_12345"
		            	// yields "Lions". These entries get a null second file and false as the
		            	// last argument, whichever folder they came from.
		            	StringTokenizer st = new StringTokenizer( name, "_" );
		            	SavedGame game = new SavedGame( f, null, st.nextToken(), f.lastModified(), false );
		                savedGames.add( game );
		            }
		                
		                
		        }
		
		        //get all games that have both a .bin and an .info file
		        for(String s : binNames ){
		            // Only names that have both a .bin and an .info file are listed; a lone .bin
		            // or .info is ignored.
		            if(infoNames.contains( s )){
		                names.add( s );
		            }
		        }
		        
		        
		        for(String s: names ){
		               FileInputStream fstream = null;
		               DataInputStream in =  null;
		               try {
		                     fstream = new FileInputStream(new File(dir, s + ".info"));
		                     in = new DataInputStream(fstream);
		                     BufferedReader br = new BufferedReader(new InputStreamReader(in));
		                     String strLine;
		                     //first line holds the team name
		                     strLine = br.readLine();
		                     
		                     // The row's date comes from the .bin file's modification time; the
		                     // last argument is true only for the external folder.
		                     SavedGame game = new SavedGame( new File(dir, s + ".bin"), new File(dir, s + ".info"), strLine, new File(dir, s + ".bin").lastModified(), i == 1 );
		                     //Close the input stream
		                     in.close();
		                     savedGames.add( game );
		               } catch (Exception e) {//Catch exception if any
		                      System.err.println("Error: " + e.getMessage());
		               }finally{
		            	   try {
							in.close();
							fstream.close();
		               	} catch (Exception e) {
		                   e.printStackTrace();
		               }
		            }
		        }
    		}
    	}	
        
        
        //set list content
        ListView listView = (ListView) findViewById(R.id.savedGames);
        List<Map<String, String>> values = new ArrayList<Map<String, String>>();
        Team tempTeam;
        
        for( SavedGame game : savedGames ){
        	Map<String, String> tempMap = new HashMap<String,String>();
        	tempMap.put("team", game.getTeamName());
        	// Looks the team up in the current world to pick its emblem; "-" is stored when no
        	// team of that name exists.
        	tempTeam = ud.getWorld().getTeamByName( game.getTeamName() );
        	if( tempTeam != null ){
        		tempMap.put("emblem", tempTeam.getEmblemFileName() );
        	}else{
        		tempMap.put("emblem", "-" );
        	}
        	// Formats the stored millisecond timestamp in local time as year-month-day
        	// hour:minute:second.
        	tempMap.put("date", ""+new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date( game.getDateTime() ) ) );
        	values.add( tempMap );
        }
        
        // Extra final row offering a new save. It has no entry in savedGames, so its index equals
        // savedGames.size().
        Map<String, String> tempMap = new HashMap<String,String>();
    	tempMap.put("team", getResources().getString( R.string.newSave ) );
    	tempMap.put("date", "");
    	tempMap.put("emblem", "-" );
    	values.add( tempMap );

        
        final SavedGameAdapter savedGameAdapter = new SavedGameAdapter( this, 0, values ); 
        listView.setAdapter( savedGameAdapter );
        
        listView.setOnItemClickListener(new OnItemClickListener() {

    	  // i is final so the button listeners created below capture the clicked index; each click
    	  // replaces the listeners set by earlier clicks.
    	  public void onItemClick(AdapterView<?> parent, View view, final int i, long id) {
    		  savedGameAdapter.setSelectedPosition( i );
    		  if( i > -1 ){
    			  
    			//if last, disable remove button
    			  if( i != values.size() - 1 ){
    				  enable(deleteButton);
    				  deleteButton.setOnClickListener( new OnClickListener(){

    		              @Override
    		              public void onClick(View v) {
    		            final Dialog dialog = new Dialog( act );
                		
                		dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
                        dialog.setContentView( R.layout.dialog_are_you_sure );
                        
                        //text
                        ( ( TextView ) dialog.findViewById( R.id.content ) ).setText( R.string.areYouSureToDelete );
                        
                        //yes
                        ( ( Button ) dialog.findViewById( R.id.yes )).setOnClickListener(new OnClickListener(){

                            @Override
                            public void onClick(View v) {
                            	// Removes the files and the savedGames entry, then listSaves
                            	// rescans the disk and rebuilds the rows so indexes line up again.
                            	deleteGame( i );
                            	listSaves();
                                dialog.cancel();
                            }
                        });

                        //no
                        ( ( Button ) dialog.findViewById( R.id.no )).setOnClickListener(new OnClickListener(){

                            @Override
                            public void onClick(View v) {  
                                dialog.cancel();
                            }
                        });
                        
                        dialog.show();
    		            }
    		                
    				  });
    			  }else{
    				  disable(deleteButton);
    			  }
    			  
    				  enable(saveButton);
    				  saveButton.setOnClickListener( new OnClickListener(){

  		              @Override
  		              public void onClick(View v) {
  		            int position = i;
  		        		//the last entry is a new save, nothing to overwrite
  		        		if( position == savedGames.size() ){
  		        			position = -1;
  		        		}	
  		        		
  		        		savePosition = position;

											        loadingDialog = new Dialog(SaveGameActivity.this);
													
													loadingDialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
													loadingDialog.setContentView( R.layout.dialog_loading );
													// Not cancelable, so the user cannot close it while
													// the save thread runs; the handler dismisses it.
													loadingDialog.setCancelable( false);
													loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ) );
													loadingDialog.show();

													((TextView)loadingDialog.findViewById( R.id.loadingTV )).setText( R.string.saving );

													// Runs saveRunnable off the UI thread, in the main
													// thread's group, with a requested stack size of
													// 65536 bytes.
													Thread thread = new Thread( getMainLooper().getThread().getThreadGroup(), saveRunnable, "Save Thread", 65536 );
													thread.start();
								
							
					  }});
  		        		
  		        		
    		        }
        		}
    		});
        
        // Both buttons stay off until a row is clicked.
        disable(deleteButton);
        disable(saveButton);
		
	}
	
	
	void initViews(){
		deleteButton = (Button) findViewById( R.id.delete );
		saveButton = (Button) findViewById( R.id.save );
		
		disable(deleteButton);
	    disable(saveButton);
		
	    listSaves();
	    
	}
	
	/**
	 * AsyncTask form of the save flow: it shows its own progress dialog, saves and deletes on a
	 * worker thread, then dismisses the dialog and finishes the activity in onPostExecute.
	 */
	public class SaveProgressTask extends AsyncTask<String, Void, Boolean> {
        private Dialog dialog;
        int position;
        private boolean saved;
        Context activity; 
    	
        public SaveProgressTask( Context activity, int position )
        {
            this.position = position;
            this.activity = activity;
            dialog = new Dialog(activity);
        }

        protected void onPreExecute()
        {
        	dialog.requestWindowFeature( Window.FEATURE_NO_TITLE );
			dialog.setContentView( R.layout.dialog_loading );
			dialog.setCancelable( false);
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable( Color.TRANSPARENT ) );
			((TextView)dialog.findViewById( R.id.loadingTV )).setText( R.string.saving );
			dialog.show();
        }

        protected void onPostExecute(Boolean result)
        {
            try
            {
                dialog.dismiss();
                dialog = null;
            }
            catch (Exception e)
            {
                
            }
            finish();
        }
 
        protected Boolean doInBackground(final String... args)
        {
            try
            {

                // The result code is set before saving, so the caller receives 2 whether or not
                // the save succeeds.
                setResult( 2 );
				
                saved = save();
				// The overwritten entry is deleted only after the new file has been written.
				if( saved && position > -1 ){
					deleteGame( position );
				}
				
                return true;
            }
            catch (Exception e)
            {
                Log.e("tag", "error", e);
                return false;
            }
        }
    }
	
	/**
	 * Body of the save thread. The new file is written before the selected entry is deleted, so a
	 * failed save leaves the old entry in place. The activity finishes whether or not saving
	 * worked.
	 */
	Runnable saveRunnable = new Runnable() {   


		@Override
		public void run() {
			try{
				
				setResult( 2 );
				
				saved = save();
				if( saved && savePosition > -1 ){
					deleteGame( savePosition );
				}
				
			    // Message 0 has arg1 of 0, so the handler dismisses the loading dialog; it is sent
			    // only when no exception escapes.
			    handler.sendEmptyMessage( 0 );
			}  catch (Exception e) {
				Log.e("tag", "error", e);
			}
			
			SaveGameActivity.this.finish();
			
		}
	}; 
	
	/** Shows save errors and dismisses the progress dialog in the GUI thread */
    private final Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
        	// arg1 of 1 marks an error from save(), with its text in obj; any other message ends
        	// the save by closing the loading dialog. The handler is created during construction
        	// on the UI thread, so the toast and the dialog are touched there.
        	if( msg.arg1 == 1 ){
        		Toast.makeText( getApplicationContext() , msg.obj.toString(), Toast.LENGTH_LONG ).show();
        	}else{
        		loadingDialog.dismiss();
        	}
        }
    };

	
	/**
	 * Writes a snapshot of the application data to a new .sav file in the internal files dir,
	 * named from the team name, an underscore and the current milliseconds. Returns true only when
	 * the object was written and both streams closed.
	 */
	public boolean save(){
		
		File dir = getFilesDir();
		boolean success = true;
		if( !dir.exists() ){
			success = dir.mkdir();
		}
		
		if( success ){
			UserData ud = (UserData) getApplication();
			
			
			UserDataSerializable uds = new UserDataSerializable();
			// The data is copied into a UserDataSerializable, and that copy is the object written
			// to the stream.
			uds.copyData( ud );
			
			File toDownLoadFile = null;
			FileOutputStream fos = null;
			try{
				String name = ud.getChosenTeam().getName() + "_" + System.currentTimeMillis();

				//write the serialized user data
				toDownLoadFile = new File( dir, name + ".sav" );
			    fos = new FileOutputStream( toDownLoadFile );
			    ObjectOutputStream out = new ObjectOutputStream(fos);
			    out.writeObject( uds );
			    out.close();
			    fos.close();
			    
			    return true;
			} catch (Exception e) {   
				// A non-null fos means the file was created, so the partly written file is removed
				// and listSaves will not list it.
				if( fos != null ){
					IOUtils.closeQuietly(fos);
					toDownLoadFile.delete();
				}
				if(handler != null){ 
					Message msg = handler.obtainMessage(); 
					msg.arg1 = 1; 
					// Error text for the toast: the exception followed by its first three stack
					// frames.
					msg.obj = e.toString() + "\n" + e.getStackTrace()[0] + "\n" + e.getStackTrace()[1] + "\n" + e.getStackTrace()[2];
					handler.sendMessage(msg); 
				} 
				return false;
			}
			
		}else{
			Log.d( "failure", "kurwa" );
		}
		
		return false;
		
	}
	
	
	/**
	 * Deletes the files of entry i and removes the entry; later entries shift down by one, so the
	 * list must be rebuilt afterwards. Requires 0 <= i < savedGames.size().
	 */
	public void deleteGame( int i ){
		File f = savedGames.get( i ).getBinFile();
		if( f != null){
    		if( f.exists() ){
    			f.delete();
    		}
    	}
    	// A null file, such as the missing second file of a .sav entry, is skipped.
    	f = savedGames.get( i ).getInfoFile();
    	if( f != null){
    		if( f.exists() ){
    			f.delete();
    		}
    	}
    	savedGames.remove( i );
	}
	
	
	@Override
	protected void onResume() {	
		final LinearLayout mainLayout = ((LinearLayout) findViewById( R.id.mainLayout ) );
		// The background is set again on each resume because onPause detaches its drawable
		// callback.
		mainLayout.setBackgroundResource( R.drawable.main_background );
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		final LinearLayout mainLayout = ((LinearLayout) findViewById( R.id.mainLayout ) );
		if (mainLayout.getBackground() != null)
			mainLayout.getBackground().setCallback(null);
		super.onPause();
	}
}
