/*
 * Keeps the user's edits to team names, player lists and division swaps, and restores them when
 * constructed. The constructor reads a per-version file from external or internal app storage
 * through an object stream that isStoredDataClass restricts, then copies the stored object's
 * fields into itself. When no version was recovered, or it was 1.0, it reloads the player lists
 * from the database through addPlayers and marks the data as 4.0.
 */
package pl.telderix.tf391v2.objects;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.helpers.DataBaseHelper;

public class EditedData implements Serializable {

	private static final long serialVersionUID = -6917922661123441897L;
	
	HashMap<String, String> editedTeamNames = new HashMap<String, String>();
	HashMap<String, List<PlayerStub>> editedPlayers = new HashMap<String, List<PlayerStub>>();
	List<DivisionSwap> editedDivisionSwaps = new ArrayList<DivisionSwap>();
	/**
	 * Field initializers run before the constructor body, so this is set by the time the file
	 * location is chosen; an object restored from the stream keeps its stored value instead.
	 */
	Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	String version = "";

	public EditedData(DataBaseHelper mDbHelper, String version, Context context) {
    	FileInputStream fis = null;
    	File f = null;
		// The version parameter, not the still-empty field, names the file.
		if(isSDPresent) {
			f = new File(context.getExternalFilesDir(null), "True Football 3/" + version + ".bin");
		} else {
			f = new File(context.getFilesDir(), version + ".bin");
		}
		try {
			if(f.exists()) {
				fis = new FileInputStream(f);
				ObjectInputStream objectIS = new ObjectInputStream(fis) {
					@Override
					protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
						if (!isStoredDataClass(desc.getName())) {
							throw new InvalidClassException(desc.getName());
						}
						return super.resolveClass(desc);
					}
				};
				// Deserializing does not run this constructor, so reading the stored object does
				// not read the file again; a class rejected by the filter ends in the catch below,
				// leaving the defaults.
				EditedData obj = (EditedData) objectIS.readObject();
				
				this.editedTeamNames = obj.editedTeamNames;
				this.editedPlayers = obj.editedPlayers;
				// A stored stream without this field yields null, so the empty list is kept in
				// that case.
				if(obj.editedDivisionSwaps != null) this.editedDivisionSwaps = obj.editedDivisionSwaps;
				this.version = obj.version;

				objectIS.close();
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		finally
		{
			// Runs even after a failed or missing read, when the version is still empty: the
			// player lists are cleared and refilled from the database while team names and swaps
			// stay as read.
			if(this.version.equals("") || this.version.equals("1.0")) {
				this.addPlayers("4.0", mDbHelper);
				this.version = "4.0";
			}
			if(fis != null) {
				try {
					fis.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Array names are unwrapped first. For example, "[[Lpl.telderix.tf391v2.objects.PlayerStub;"
	 * is checked as "pl.telderix.tf391v2.objects.PlayerStub". A primitive array such as "[I"
	 * leaves one character and passes.
	 */
	private static boolean isStoredDataClass(String name) {
		String element = name;
		if (element.startsWith("[")) {
			while (element.startsWith("[")) {
				element = element.substring(1);
			}
			if (element.startsWith("L") && element.endsWith(";")) {
				element = element.substring(1, element.length() - 1);
			} else {
				// A non-reference element is accepted only as a one-character primitive code.
				return element.length() == 1;
			}
		}
		return element.startsWith("pl.telderix.tf391v2.")
				|| element.startsWith("java.lang.")
				|| element.startsWith("java.util.")
				|| element.startsWith("java.math.");
	}

	/**
	 * Only 1.0 merges into the existing map; 2.0, 3.0 and 4.0 clear it first and load the database
	 * sets keyed 3 and 4; other versions change nothing.
	 */
	void addPlayers(String version, DataBaseHelper mDbHelper) {
		if(version.equals("1.0")) {
			Map<String, List<PlayerStub>> players1_0 = mDbHelper.fetchPlayers("1.0");
			for (String key : players1_0.keySet()) {
				this.editedPlayers.put(key, players1_0.get(key));
			}
		}
		else if(version.equals("2.0") || version.equals("3.0")) {
			this.editedPlayers.clear();
			Map<String, List<PlayerStub>> players3_0 = mDbHelper.fetchPlayers("3");
			for (String key : players3_0.keySet()) {
				this.editedPlayers.put(key, players3_0.get(key));
			}
		}
		else if(version.equals("4.0")) {
			this.editedPlayers.clear();
			Map<String, List<PlayerStub>> players4_0 = mDbHelper.fetchPlayers("4");
			for (String key : players4_0.keySet()) {
				this.editedPlayers.put(key, players4_0.get(key));
			}
		}
	}
	
	public HashMap<String, String> getEditedTeamNames() {
		return editedTeamNames;
	}

	public void setEditedTeamNames(HashMap<String, String> editedTeamNames) {
		this.editedTeamNames = editedTeamNames;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public HashMap<String, List<PlayerStub>> getEditedPlayers() {
		return editedPlayers;
	}

	public void setEditedPlayers(HashMap<String, List<PlayerStub>> editedPlayers) {
		this.editedPlayers = editedPlayers;
	}

	public List<DivisionSwap> getEditedDivisionSwaps() {
		return editedDivisionSwaps;
	}

	public void setEditedDivisionSwaps(List<DivisionSwap> editedDivisionSwaps) {
		this.editedDivisionSwaps = editedDivisionSwaps;
	}
}
