/*
 * Lets the user build an eleven-player formation by setting a count for each of fourteen
 * positions, starting from a copy of a given formation, and saves the result under a chosen name
 * in shared preferences. Each position has a ValuePicker. Every picker is initialised with its
 * starting count, the shared resultFormation, its Position, the list of all pickers and this
 * dialog. isFormationPossible checks whether adding (+1) or removing (-1) one position keeps the
 * formation within per-position limits. modifyFormation applies such a change to resultFormation,
 * keeps it sorted and enables OK only at exactly 11 positions, and OK with a non-empty name saves
 * the formation and sets isCreated.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.enums.Position;
import pl.telderix.tf391v2.helpers.ColorHelper;
import pl.telderix.tf391v2.objects.Formation;
import pl.telderix.tf391v2.views.ValuePicker;

public class NewFormationDialog extends Dialog {

	/**
	 * Default name shown in the name field and given to resultFormation; it is overwritten with
	 * the field's text when OK is pressed.
	 */
	String formationName = "CUSTOM";
	/**
	 * Read only to derive each picker's starting count; resultFormation is the working copy whose
	 * positions modifyFormation replaces and OK saves.
	 */
	Formation initialFormation;
	Formation resultFormation;

	ValuePicker swPicker, lbPicker, cbPicker, rbPicker, lwbPicker, rwbPicker;
	ValuePicker dmPicker, cmPicker, lmPicker, rmPicker, amPicker, lwPicker, rwPicker;
	ValuePicker cfPicker;
	
	Button ok;
	/**
	 * Set only after a successful save on API 11 or later, so it stays false on cancel, on an
	 * empty name and on older platforms.
	 */
	boolean isCreated = false;

	public NewFormationDialog(Context context, Formation initialFormation) {
		super(context);
		// The title feature must be requested before setContentView, and the content view must be
		// set before init() looks up its views.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_new_formation);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		this.initialFormation = initialFormation;
		// Copies into a fresh 11-slot array so resultFormation does not share the initial
		// formation's array; the initial formation must hold at most 11 positions, and with fewer
		// the trailing slots stay null.
		Position[] positions = new Position[11];
		for (int i = 0; i < this.initialFormation.getPositions().length; i++) {
			positions[i] = this.initialFormation.getPositions()[i];
		}
		this.resultFormation = new Formation(formationName, positions);
				
		init();
	}

	/**
	 * Colours the fourteen position labels with their ColorHelper colour in bold, wires each
	 * ValuePicker to resultFormation, and attaches the OK and Cancel handlers.
	 */
	private void init() {
		((EditText) findViewById(R.id.formationName)).setText(formationName);
		
		((TextView) findViewById(R.id.swTV)).setTextColor(ColorHelper.getPositionColor("SW"));
		((TextView) findViewById(R.id.lbTV)).setTextColor(ColorHelper.getPositionColor("LB"));
		((TextView) findViewById(R.id.cbTV)).setTextColor(ColorHelper.getPositionColor("CB"));
		((TextView) findViewById(R.id.rbTV)).setTextColor(ColorHelper.getPositionColor("RB"));
		((TextView) findViewById(R.id.lwbTV)).setTextColor(ColorHelper.getPositionColor("LWB"));
		((TextView) findViewById(R.id.dmTV)).setTextColor(ColorHelper.getPositionColor("DM"));
		((TextView) findViewById(R.id.rwbTV)).setTextColor(ColorHelper.getPositionColor("RWB"));
		((TextView) findViewById(R.id.lmTV)).setTextColor(ColorHelper.getPositionColor("LM"));
		((TextView) findViewById(R.id.cmTV)).setTextColor(ColorHelper.getPositionColor("CM"));
		((TextView) findViewById(R.id.rmTV)).setTextColor(ColorHelper.getPositionColor("RM"));
		((TextView) findViewById(R.id.lwTV)).setTextColor(ColorHelper.getPositionColor("LW"));
		((TextView) findViewById(R.id.amTV)).setTextColor(ColorHelper.getPositionColor("AM"));
		((TextView) findViewById(R.id.rwTV)).setTextColor(ColorHelper.getPositionColor("RW"));
		((TextView) findViewById(R.id.cfTV)).setTextColor(ColorHelper.getPositionColor("CF"));
		
		((TextView) findViewById(R.id.swTV)).setTypeface(((TextView) findViewById(R.id.swTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.lbTV)).setTypeface(((TextView) findViewById(R.id.lbTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.cbTV)).setTypeface(((TextView) findViewById(R.id.cbTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.rbTV)).setTypeface(((TextView) findViewById(R.id.rbTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.lwbTV)).setTypeface(((TextView) findViewById(R.id.lwbTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.dmTV)).setTypeface(((TextView) findViewById(R.id.dmTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.rwbTV)).setTypeface(((TextView) findViewById(R.id.rwbTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.lmTV)).setTypeface(((TextView) findViewById(R.id.lmTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.cmTV)).setTypeface(((TextView) findViewById(R.id.cmTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.rmTV)).setTypeface(((TextView) findViewById(R.id.rmTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.lwTV)).setTypeface(((TextView) findViewById(R.id.lwTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.amTV)).setTypeface(((TextView) findViewById(R.id.amTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.rwTV)).setTypeface(((TextView) findViewById(R.id.rwTV)).getTypeface(), Typeface.BOLD);
		((TextView) findViewById(R.id.cfTV)).setTypeface(((TextView) findViewById(R.id.cfTV)).getTypeface(), Typeface.BOLD);
		
		swPicker = (ValuePicker) findViewById(R.id.swAmount);
		lbPicker = (ValuePicker) findViewById(R.id.lbAmount);
		cbPicker = (ValuePicker) findViewById(R.id.cbAmount);
		rbPicker = (ValuePicker) findViewById(R.id.rbAmount);
		lwbPicker = (ValuePicker) findViewById(R.id.lwbAmount);
		rwbPicker = (ValuePicker) findViewById(R.id.rwbAmount);
		
		dmPicker = (ValuePicker) findViewById(R.id.dmAmount);
		cmPicker = (ValuePicker) findViewById(R.id.cmAmount);
		lmPicker = (ValuePicker) findViewById(R.id.lmAmount);
		rmPicker = (ValuePicker) findViewById(R.id.rmAmount);
		amPicker = (ValuePicker) findViewById(R.id.amAmount);
		lwPicker = (ValuePicker) findViewById(R.id.lwAmount);
		rwPicker = (ValuePicker) findViewById(R.id.rwAmount);
		
		cfPicker = (ValuePicker) findViewById(R.id.cfAmount);
		
		// A single list instance holding all fourteen pickers, handed to every picker so each
		// receives the same set of siblings.
		final List<ValuePicker> list = new ArrayList<ValuePicker>();
		
		list.add(swPicker);
		list.add(lbPicker);
		list.add(cbPicker);
		list.add(rbPicker);
		list.add(lwbPicker);
		
		list.add(dmPicker);
		list.add(rwbPicker);
		list.add(lmPicker);
		list.add(cmPicker);
		list.add(rmPicker);
		list.add(lwPicker);
		list.add(amPicker);
		list.add(rwPicker);
		
		list.add(cfPicker);
		
		// Each picker starts at the count of its position in the initial formation, e.g. 2 for CB
		// when two CB entries are present, and receives resultFormation itself together with this
		// dialog.
		swPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.SW, initialFormation), resultFormation, Position.SW, list, this);
		lbPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.LB, initialFormation), resultFormation, Position.LB, list, this);
		cbPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.CB, initialFormation), resultFormation, Position.CB, list, this);
		rbPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.RB, initialFormation), resultFormation, Position.RB, list, this);
		lwbPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.LWB, initialFormation), resultFormation, Position.LWB, list, this);
		
		rwbPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.RWB, initialFormation), resultFormation, Position.RWB, list, this);
		dmPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.DM, initialFormation), resultFormation, Position.DM, list, this);
		cmPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.CM, initialFormation), resultFormation, Position.CM, list, this);
		lmPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.LM, initialFormation), resultFormation, Position.LM, list, this);
		rmPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.RM, initialFormation), resultFormation, Position.RM, list, this);
		amPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.AM, initialFormation), resultFormation, Position.AM, list, this);
		lwPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.LW, initialFormation), resultFormation, Position.LW, list, this);
		rwPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.RW, initialFormation), resultFormation, Position.RW, list, this);
		
		cfPicker.initFormationPicker(getNumberOfPositionsInFormation(Position.CF, initialFormation), resultFormation, Position.CF, list, this);
		
		ok = (Button) findViewById(R.id.ok);
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				formationName = ((EditText) findViewById(R.id.formationName)).getText().toString();
				// An empty name is refused with a separate alert dialog, and this dialog stays
				// open so a name can still be typed.
				if (formationName.isEmpty()) {
					final Dialog dialog = new Dialog(getContext());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.dialog_alert);
					((TextView) dialog.findViewById(R.id.content)).setText(R.string.nameCannotBeEmpty);
					Button okDialog = (Button) dialog.findViewById(R.id.ok);
					okDialog.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.cancel();
						}
					});
					dialog.show();
				} else {
					// String sets in SharedPreferences need API 11; on older platforms the dialog
					// closes without saving and isCreated stays false.
					if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
						SharedPreferences sp = getContext().getSharedPreferences("tf3Settings", Context.MODE_PRIVATE);
						SharedPreferences.Editor editor = sp.edit();
						Set<String> set = new HashSet<String>();

						// A set would collapse repeated positions such as two CB entries, so each
						// entry is prefixed with its index plus 10. For example, index 0 SW gives
						// "10_SW" and index 1 CB gives "11_CB". For 11 slots the prefixes run from
						// 10 to 20, so every prefix has two digits.
						for (int i = 0; i < resultFormation.getPositions().length; i++) {
							set.add((i+10)+"_"+resultFormation.getPositions()[i].name());
						}
						// Saving under a name that already exists replaces that formation's stored
						// set.
						editor.putStringSet("formation_" + formationName, set);
						editor.commit();

						// copy, the set returned by getStringSet must not be modified
						Set<String> formations = new HashSet<String>(sp.getStringSet("customFormations", new HashSet<String>()));
						// The key is added to the customFormations index; a name already listed
						// leaves the set unchanged.
						formations.add("formation_" + formationName);
						editor.putStringSet("customFormations", formations);
						editor.commit();
						isCreated = true;
					}
					dismiss();
				}
			}
		});

		((Button) findViewById(R.id.cancel)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
	
	/**
	 * Counts occurrences of position in the formation's array, e.g. 1 for LB in a back four with
	 * one LB, and returns 0 when the position is absent.
	 */
	public byte getNumberOfPositionsInFormation(Position position, Formation formation) {
		byte count = 0;
		
		for (Position p : formation.getPositions()) {
			if (p == position) {
				count++;
			}
		}
		
		return count;
	}
	
	/**
	 * Tests a prospective change without touching resultFormation. Direction 1 adds one position;
	 * -1 removes one occurrence and fails if the position is absent; any other value checks the
	 * current formation as is. The result may hold at most 11 positions, at most one each of LB,
	 * LWB, RB, RWB, LM, RM, LW and RW, at most 2 SW, at most 3 each of CB, DM, CM and AM, and at
	 * most 4 CF, and it needs at least one CB and one CF. For example, adding a fourth CB gives
	 * cbCount 4 and false, and removing the only CF gives cfCount 0 and false.
	 */
	public boolean isFormationPossible(Position position, int direction) {
		List<Position> list = new ArrayList<Position>();
		
		for (int i = 0; i < resultFormation.getPositions().length; i++) {
			list.add(resultFormation.getPositions()[i]);
		}
		
		if (direction == 1) {
			list.add(position);
		}
		
		if (direction == -1) {
			if (!list.contains(position)) {
				return false;
			}
		}
		
		if (direction == -1) {
			// List.remove(Object) drops only the first matching entry, so with two CBs just one
			// goes.
			list.remove(position);
		}
		
		// Only more than 11 is refused, so partial formations below 11 pass while they are being
		// edited.
		if (list.size() > 11) {
			return false;
		}
			
		byte swCount = 0;
		byte lbCount = 0;
		byte cbCount = 0;
		byte rbCount = 0;
		byte lwbCount = 0;
		byte rwbCount = 0;
		byte dmCount = 0;
		byte cmCount = 0;
		byte lmCount = 0;
		byte rmCount = 0;
		byte amCount = 0;
		byte lwCount = 0;
		byte rwCount = 0;
		byte cfCount = 0;
		
		for (Position p : list) {
			if (p == Position.SW) {
				swCount = (byte) (swCount + 1);
			}
			
			if (p == Position.LB) {
				lbCount = (byte) (lbCount + 1);
			}
			
			if (p == Position.CB) {
				cbCount = (byte) (cbCount + 1);
			}
			
			if (p == Position.RB) {
				rbCount = (byte) (rbCount + 1);
			}
			
			if (p == Position.LWB) {
				lwbCount = (byte) (lwbCount + 1);
			}
			
			if (p == Position.RWB) {
				rwbCount = (byte) (rwbCount + 1);
			}
			
			if (p == Position.DM) {
				dmCount = (byte) (dmCount + 1);
			}
			
			if (p == Position.CM) {
				cmCount = (byte) (cmCount + 1);
			}
			
			if (p == Position.LM) {
				lmCount = (byte) (lmCount + 1);
			}
			
			if (p == Position.RM) {
				rmCount = (byte) (rmCount + 1);
			}
			
			if (p == Position.AM) {
				amCount = (byte) (amCount + 1);
			}
			
			if (p == Position.LW) {
				lwCount = (byte) (lwCount + 1);
			}
			
			if (p == Position.RW) {
				rwCount = (byte) (rwCount + 1);
			}
			
			if (p == Position.CF) {
				cfCount = (byte) (cfCount + 1);
			}
		}
		
		if (lbCount > 1 || lwbCount > 1 || rbCount > 1 || rwbCount > 1 || lmCount > 1 || rmCount > 1 || lwCount > 1 || rwCount > 1) {
			return false;
		}
		
		if (swCount > 2) {
			return false;
		}
		
		if (cbCount > 3) {
			return false;
		}
		
		if (dmCount > 3) {
			return false;
		}
		
		if (cmCount > 3) {
			return false;
		}
		
		if (amCount > 3) {
			return false;
		}
		
		if (cfCount > 4) {
			return false;
		}
		
		if (cbCount < 1) {
			return false;
		}
		
		if (cfCount < 1) {
			return false;
		}
		
		return true;
	}
	
	/**
	 * Applies the change to resultFormation without validating it, so isFormationPossible is the
	 * check to make first. Direction 1 appends the position; -1 removes its first occurrence and
	 * does nothing if it is absent; other values only re-sort. Sorting by ordinal keeps the stored
	 * array grouped in Position declaration order, whatever order the changes came in.
	 */
	public void modifyFormation(Position position, int direction) {
		List<Position> list = new ArrayList<Position>();
		
		for (int i = 0; i < resultFormation.getPositions().length; i++) {
			list.add(resultFormation.getPositions()[i]);
		}
		
		if (direction == 1) {
			list.add(position);		
		}
		
		if (direction == -1) {
			list.remove(position);
		}
		
		Collections.sort(list, new Comparator() {
			@Override
			public int compare(Object o1, Object o2) {
				Position p1 = (Position) o1;
				Position p2 = (Position) o2;
				if (p1.ordinal() > p2.ordinal()) return 1;
				if (p1.ordinal() < p2.ordinal()) return -1;
				return 0;
			}
		});
		
		Position[] positions = new Position[list.size()];
		for (int i = 0; i < list.size(); i++) {
			positions[i] = list.get(i);
		}
		
		resultFormation.setPositions(positions);
		
		// OK is enabled only at exactly 11 positions; e.g. after one removal from a full formation
		// it stays disabled until a position is added back.
		if (resultFormation.getPositions().length == 11) {
			ok.setEnabled(true);
		} else {
			ok.setEnabled(false);
		}
	}
	
	/**
	 * True once OK has saved the formation under the entered name.
	 */
	public boolean isCreated() {
		return isCreated;
	}

	public void setCreated(boolean isCreated) {
		this.isCreated = isCreated;
	}
}
