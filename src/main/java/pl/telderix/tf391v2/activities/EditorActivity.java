/*
 * Shows an editor screen that summarizes the user's edits to game data and lets the user import or
 * reset the edit file. On creation an AsyncTask builds the world in the background behind a
 * percentage dialog and loads league-name pairs from a text file into the application object. Its
 * onPostExecute then calls initViews, which fills the counters and wires the buttons. Import goes
 * through the document picker into onActivityResult, which copies the picked file into the edit
 * folder. Both import and reset end in a confirmation dialog that can run the init task again.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.generators.WorldGenerator;
import pl.telderix.tf391v2.helpers.DataBaseHelper;
import pl.telderix.tf391v2.objects.DivisionSwap;
import pl.telderix.tf391v2.objects.EditedData;
import pl.telderix.tf391v2.objects.UserData;
import pl.telderix.tf391v2.views.TileButton;

public class EditorActivity extends Activity {

    private static final int FILE_SELECT_CODE = 0;
    /**
     * Request code passed to startActivityForResult in showFileChooser; onActivityResult acts only
     * on results carrying this code.
     */
    private static final int PICK_FILE = 2;
    /**
     * Runs world generation off the UI thread while a non-cancelable dialog shows the progress,
     * then hands control back to initViews on the UI thread.
     */
    public class InitActivityProgressTask extends AsyncTask<Context, Integer, String> implements ProgressTask {
        /**
         * Running total in percent; onProgressUpdate adds each published step to it.
         */
        private int progress = 0;
        private EditorActivity activity;
        private Dialog dialog;

        public InitActivityProgressTask(EditorActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity);
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Values are increments rather than absolute percentages, so the total is clamped: the
            // two 1% steps plus the final 100 give 102, which is shown as 100%.
            progress += values[0];
            if (progress > 100)
                progress = 100;
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(progress + "%");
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
            // A transparent window background lets the dialog_loading layout draw its own shape.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ((TextView) dialog.findViewById(R.id.loadingTV)).setText(R.string.loading);
            dialog.show();
        }

        @Override
        protected void onPostExecute(String result) {
            // initViews is called even if dismissing throws, so the screen is always filled in
            // after the task ends.
            try {
                dialog.dismiss();
                dialog = null;
            } catch (Exception e) {
            }
            initViews();
        }

        @Override
        protected String doInBackground(Context... context) {
            try {
                doProgress(1);
                WorldGenerator wg = new WorldGenerator(activity);
                doProgress(1);
                // The generator receives this task so it can report its own steps through
                // doProgress.
                wg.generateWorld(this);
                ud.setWorld(wg.getWorld());
                // Runs here on the background thread, so league names are loaded before initViews
                // counts them in onPostExecute.
                initLeagueNames();
                doProgress(100);
            } catch (Exception e) {
                // A failure is only logged, and onPostExecute still runs initViews afterwards.
                Log.e("tag","error", e);
            }
            return null;
        }

    }
    private void initLeagueNames() {
        // Uses the same location rule as findEditedDataFile: the external files directory when
        // storage is mounted, otherwise internal storage.
        final Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        leagueNamesFile = null;
        if(isSDPresent)
            leagueNamesFile = new File(getExternalFilesDir(null), "True Football 3/" + "league_names.txt");
        else
            leagueNamesFile = new File(getFilesDir(), "league_names.txt");
        try {
            if (leagueNamesFile.exists()) {
                final BufferedReader r = new BufferedReader(new FileReader(leagueNamesFile));
                try {
                final HashMap<String, String> leagueNames = ((UserData) getApplication()).getLeagueNames();
                String line = r.readLine();
                while (line != null) {
                    // Each line holds a key and a value separated by a pipe; for example, "A|B"
                    // stores key "A" with value "B". A repeated key overwrites the earlier value.
                    final String[] name = line.split("\\|");
                    // A line without a pipe has no name[1], so it throws; the outer catch ends the
                    // read, and the finally still closes the reader. Pairs read before that line
                    // stay in the map.
                    leagueNames.put(name[0], name[1]);
                    line = r.readLine();
                }
                } finally {
                    // Closing in finally releases the reader whether the loop ends normally or
                    // through an exception.
                    r.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    UserData ud;

    File editedDataFile;
    File folder;

    EditedData currentEditedData;
    File leagueNamesFile;
    TextView teamNamesEditedTV, teamEmblemsEditedTV, playersEditedTV, lastEditDateTV, leagueNamesEditedTV, teamsSwappedTV;

    /**
     * Called after the init task, from onResume, and after reset or import, so it rebuilds every
     * counter from scratch and reassigns each button listener.
     */
    void initViews() {
        lastEditDateTV = (TextView) findViewById(R.id.last_edit_date_text_view);
        teamNamesEditedTV = (TextView) findViewById(R.id.team_names_edited_text_view);
        teamEmblemsEditedTV = (TextView) findViewById(R.id.team_emblems_edited_text_view);
        playersEditedTV = (TextView) findViewById(R.id.players_edited_text_view);
        leagueNamesEditedTV = (TextView) findViewById(R.id.league_names_edited_text_view);
        teamsSwappedTV = (TextView) findViewById(R.id.team_swapped_text_view);
        int playersEdited = 0;
        // Every counter is first set to "-", so a value that cannot be computed below stays
        // visibly blank.
        lastEditDateTV.setText("-");
        teamNamesEditedTV.setText("-");
        teamEmblemsEditedTV.setText("-");
        playersEditedTV.setText("-");
        leagueNamesEditedTV.setText("-");
        teamsSwappedTV.setText("-");
        // The database is copied into place and opened only long enough to build EditedData, then
        // closed.
        final DataBaseHelper dbHelper = new DataBaseHelper(this);
        try {
            dbHelper.copyDataBase();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        dbHelper.open();
        currentEditedData = new EditedData(dbHelper, "edited_data", this);
        dbHelper.close();
        // Sums the sizes of the per-key player collections; a key whose value is null throws and
        // is skipped by the empty catch.
        for (String key : currentEditedData.getEditedPlayers().keySet())
            try {
                playersEdited += currentEditedData.getEditedPlayers().get(key).size();
            } catch (Exception nullPointer) {
            }
        playersEditedTV.setText(playersEdited + "");
        teamNamesEditedTV.setText(currentEditedData.getEditedTeamNames().keySet().size() + "");
        List<String> teamsSwapped = new ArrayList<>();
        // Counts distinct teams across all swaps: swaps A→B and B→C give the list A, B, C, so the
        // count is 3.
        for (DivisionSwap swap : currentEditedData.getEditedDivisionSwaps()) {
            if (!teamsSwapped.contains(swap.getTeamFrom()))
                teamsSwapped.add(swap.getTeamFrom());
            if (!teamsSwapped.contains(swap.getTeamTo()))
                teamsSwapped.add(swap.getTeamTo());
        }
        teamsSwappedTV.setText(teamsSwapped.size() + "");
        // Sets both editedDataFile and folder, which the date and emblem sections below read.
        findEditedDataFile();
        if (editedDataFile != null && editedDataFile.exists()) {
            final SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            lastEditDateTV.setText(sdf.format(editedDataFile.lastModified()));
        }
        // Team emblems are the jpg/png images kept in the edit folder
        if ( folder != null && folder.exists()) {
            final File[] listOfFiles = folder.listFiles();
            int counter = 0;
            // Only regular files count, and the extension must equal "jpg" or "png" exactly, so
            // "LOGO.PNG" is not counted.
            for (int i = 0; i < listOfFiles.length; i++)
                if (listOfFiles[i].isFile()) {
                    if (getExtension(listOfFiles[i]).equals("jpg") || getExtension(listOfFiles[i]).equals("png"))
                        counter++;
                }
            teamEmblemsEditedTV.setText(counter + "");
        } else
            teamEmblemsEditedTV.setText("0");
        // Shows the number of keys loaded from the league names file by initLeagueNames.
        leagueNamesEditedTV.setText( ((UserData) getApplication()).getLeagueNames().keySet().size() + "" );

        final TileButton chooseEditFile = (TileButton) findViewById(R.id.button_choose_edit_file);
        final TileButton resetEditFile = (TileButton) findViewById(R.id.button_reset_edit_file);
        final TileButton editPlayers = (TileButton) findViewById(R.id.button_edit_players);
        final TileButton editTeams = (TileButton) findViewById(R.id.button_edit_teams);
        chooseEditFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFileChooser();
            }
        });
        resetEditFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(EditorActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.dialog_are_you_sure);
                ((TextView) dialog.findViewById(R.id.content)).setText(R.string.areYouSure);
                ((Button) dialog.findViewById(R.id.yes)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting the edit file triggers a confirmation whose OK button reruns
                        // the init task, so the world is built again without the edits.
                        if (editedDataFile != null && editedDataFile.exists()) {
                            editedDataFile.delete();
                            showConfirmationDialog(getString(R.string.edit_file_set_to_default_successfully), true);
                        } else
                            showConfirmationDialog(getString(R.string.edit_file_already_set_to_default), false);
                        // The league names are reset both on disk and in memory; otherwise the old
                        // names would stay in the application object until a restart.
                        if (leagueNamesFile != null && leagueNamesFile.exists()) {
                            leagueNamesFile.delete();
                            ((UserData)getApplication()).setLeagueNames(new HashMap<String, String>());
                        }
                        // Refreshes the counters immediately; the rebuild from the confirmation
                        // dialog refreshes them again later.
                        initViews();
                        dialog.cancel();
                    }
                });
                ((Button)dialog.findViewById(R.id.no)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.cancel();
                    }
                });
                dialog.show();
            }
        });
        editPlayers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EditorActivity.this, EditPlayersActivity.class);
                startActivity(i);
            }
        });
        editTeams.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(EditorActivity.this, EditTeamsActivity.class);
                startActivity(i);
            }
        });
    }
    
    private String getExtension(File file) {
        // Returns the text after the last dot, for example "png" for "logo.png". A name with no
        // dot gives lastIndexOf -1, so the whole name is returned.
        return file.getName().substring(file.getName().lastIndexOf('.') + 1);
    }
    /**
     * Copies until read returns 0 or -1, then closes both streams. Errors are logged and the
     * partial file is deleted.
     */
    private void copyInputStreamToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buf = new byte[1024];
            int len;
            // Each pass writes only the len bytes just read, so a short final read leaves no stale
            // buffer bytes in the file.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Errors are not rethrown; a caller can only detect failure by the missing file.
            file.delete();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    
    void copyFile(File src, File dst) throws IOException {
        FileChannel inChannel = new FileInputStream(src).getChannel();
        FileChannel outChannel = null;
        try
        {
            outChannel = new FileOutputStream(dst).getChannel();
            // Copies the entire source in one transferTo call from position 0.
            inChannel.transferTo(0, inChannel.size(), outChannel);
        }
        finally
        {
            if (inChannel != null)
                inChannel.close();
            if (outChannel != null)
                outChannel.close();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK) {
            final Uri uri = data.getData();
            boolean isValidFile = false;
            // The picked file is accepted only when the URI text contains "edited_data.bin"; any
            // other pick shows the not-valid dialog.
            if (uri.toString().contains("edited_data.bin")) {
                isValidFile = true;
            }
            if (isValidFile) {
                // Ensures the edit path and folder are set even if initViews has not run yet.
                if (editedDataFile == null) {
                    findEditedDataFile();
                }
                // Creates the folder and an empty target file first, so copyFile has a destination
                // in place.
                if (!editedDataFile.exists()) {
                    try {
                        if (!folder.exists())
                            folder.mkdir();
                        editedDataFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                        showConfirmationDialog(getString(R.string.error_while_upload_edit_file), false);
                    }
                }
                try {
                    // The picked content is first copied into the external cache directory, and
                    // that local copy is then copied into the edit folder.
                    final File fileFromUser = new File(getExternalCacheDir(), "edited_data.bin");
                    fileFromUser.createNewFile();
                    try {
                        // If this copy fails, the cache file is deleted. Opening it in copyFile
                        // then throws FileNotFoundException, an IOException that leads to the
                        // error dialog.
                        copyInputStreamToFile(getContentResolver().openInputStream(uri), fileFromUser);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    copyFile(fileFromUser, editedDataFile);
                    // Passing true makes the OK button rebuild the world from the newly imported
                    // data.
                    showConfirmationDialog(getString(R.string.edit_file_uploaded_successfully), true);
                } catch (IOException e) {
                    e.printStackTrace();
                    showConfirmationDialog(getString(R.string.error_while_upload_edit_file), false);
                }
                // Runs after both success and failure, so the counters reflect whatever is now on
                // disk.
                initViews();
            } else
                showConfirmationDialog(getString(R.string.edit_file_not_valid), false);
        }
    }

    private void showFileChooser() {
        Intent chooseFile;
        // The picker returns a content URI, which onActivityResult reads through the
        // ContentResolver rather than as a file path.
        chooseFile = new Intent("android.intent.action.OPEN_DOCUMENT");
        chooseFile.addCategory(Intent.CATEGORY_OPENABLE);
        chooseFile.setType("application/octet-stream");
        startActivityForResult(chooseFile, PICK_FILE);
    }

    /**
     * The edit folder is the external files folder when storage is mounted, else the internal one.
     */
    void findEditedDataFile() {
        final Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // Both fields are cleared and reassigned on every call, so they always match the storage
        // state at the time of the call.
        editedDataFile = null;
        folder = null;
        if(isSDPresent) {
            folder = new File(getExternalFilesDir(null), "True Football 3");
            editedDataFile = new File(folder, "edited_data.bin");
        } else {
            folder = getFilesDir();
            editedDataFile = new File(folder, "edited_data.bin");
        }
    }

    /**
     * With reloadWorld true, pressing OK reruns the init task so the world is built again with the
     * new data.
     */
    void showConfirmationDialog(String content, boolean reloadWorld) {
        // The dialog is local and captured by the listener, which cancels it before any rebuild
        // starts.
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_alert);
        ((TextView)dialog.findViewById(R.id.content)).setText(content);
        ((Button)dialog.findViewById(R.id.ok)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                if (reloadWorld)
                    new InitActivityProgressTask(EditorActivity.this).execute();
            }
        });
        dialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // requestWindowFeature must come before setContentView, since Android rejects window
        // features once content is set.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_editor);
        ud = (UserData) getApplication();
        // The first fill of the views happens in the task's onPostExecute, after the world exists.
        new InitActivityProgressTask(EditorActivity.this).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().setBackgroundDrawableResource(R.drawable.main_background);

        ud = (UserData) getApplication();
        // While no world is stored yet, the view fill is left to the init task's onPostExecute.
        if (ud.getWorld() == null)
            return;
        initViews();
    }

    @Override
    public void onBackPressed(){
        // Finishes this activity directly, returning to whatever activity lies beneath it in the
        // back stack.
        finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
