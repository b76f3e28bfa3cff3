package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.SquadFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "selection" (a formation slot, "SUB" or ""), "position",
 * "nation" (a flag Uri), "name", "edited" and "pausing" ("true" or "false"), "skill" and the
 * PARAMETERS keys, of which the last cell shows the one picked by showedParameter. Tapping the
 * slot cell picks or unpicks the player and tapping the name opens the player's info. Callbacks
 * get the row position, because rows removed with removePlayer leave later "nr" values stale. In
 * multi-release mode each row has a check box that adds or removes its position in the checked
 * list.
 */
public class SquadAdapter extends ArrayAdapter {

    // Parameter keys by showedParameter, with the format of each.
    static final String[] PARAMETERS = {"value", "shape", "condition", "morale", "age", "secondPosition", "contractEnd"};
    static final int[] PARAMETER_FORMATS = {R.string.squadValue, R.string.squadShape, R.string.squadCondition, R.string.squadMorale, R.string.rowAge, R.string.squadSecondPosition, R.string.squadContractEnd};

    int showedParameter;
    View rootView;
    SquadFragment squadFragment;
    boolean multiReleaseMode = false;
    List<Integer> multiReleaseCheckedPositions = new ArrayList<Integer>();

    public SquadAdapter(Context context, int textViewResourceId, List objects, int showedParameter, View rootView, SquadFragment sf) {
        super(context, textViewResourceId, objects);

        this.showedParameter = showedParameter;
        this.rootView = rootView;
        squadFragment = sf;
    }

    public void setMultiReleaseMode(boolean multiReleaseMode) {
        this.multiReleaseMode = multiReleaseMode;
    }

    /**
     * Returns the live list of checked row positions, which the caller sorts in place.
     */
    public List<Integer> getMultiReleaseCheckedPositions() {
        return multiReleaseCheckedPositions;
    }

    public void setMultiReleaseCheckedPositions(List<Integer> multiReleaseCheckedPositions) {
        this.multiReleaseCheckedPositions = multiReleaseCheckedPositions;
    }

    /**
     * Removes only the row; the caller releases or moves the player itself. Later rows move up
     * like the players do, so their positions stay valid while their "nr" does not.
     */
    public void removePlayer(int position) {
        remove(getItem(position));
    }

    /**
     * Shows the player's new slot and skill. The skill is "" for a substitute, which keeps the
     * skill shown. The caller does not repaint, so this does.
     */
    public void setSelection(int position, String selection, String skill) {
        HashMap item = (HashMap) getItem(position);
        item.put("selection", selection);
        if (!skill.equals("")) {
            item.put("skill", skill);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_squad, null);
        }

        // Link from text views to cells
        CheckBox release = (CheckBox) v.findViewById(R.id.releaseCheck);
        TextView selection = (TextView) v.findViewById(R.id.selection);
        TextView positionTV = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView skill = (TextView) v.findViewById(R.id.skill);
        TextView parameter = (TextView) v.findViewById(R.id.parameter);
        ImageView shape = (ImageView) v.findViewById(R.id.shape);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);

        release.setVisibility(multiReleaseMode ? View.VISIBLE : View.GONE);
        release.setChecked(multiReleaseCheckedPositions.contains(position));
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (((CheckBox) v).isChecked()) {
                    multiReleaseCheckedPositions.add(position);
                } else {
                    multiReleaseCheckedPositions.remove(Integer.valueOf(position));
                }
            }
        });

        // A picked player's slot is shown like a filled slot in the fragment's slot bar.
        String slot = item.get("selection").toString();
        selection.setText(slot);
        selection.setTextColor(ColorHelper.getPositionColor(slot));
        selection.setBackgroundColor(slot.equals("") ? Color.argb(0, 0, 0, 0) : Color.argb(150, 7, 65, 7));
        positionTV.setText(item.get("position").toString());
        positionTV.setTextColor(ColorHelper.getPositionColor(item.get("position").toString()));

        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        // An injured or suspended player is red whether edited or not.
        if (item.get("pausing").equals("true")) {
            name.setTextColor(ColorHelper.getRedColor());
        } else if ("true".equals(String.valueOf(item.get("edited")))) {
            name.setTextColor(ColorHelper.getEditedPlayerColor());
        } else {
            name.setTextColor(Color.WHITE);
        }
        skill.setText(item.get("skill").toString());
        skill.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("skill").toString())));

        // Parameter column
        String key = PARAMETERS[showedParameter];
        parameter.setText(getContext().getString(PARAMETER_FORMATS[showedParameter], item.get(key).toString()));
        if (key.equals("shape")) {
            shape.setVisibility(View.VISIBLE);
            shape.setImageURI(Uri.parse(item.get(key).toString()));
        } else {
            shape.setVisibility(View.GONE);
        }
        if (key.equals("condition")) {
            parameter.setTextColor(ColorHelper.getConditionColor(Byte.parseByte(item.get(key).toString())));
        } else if (key.equals("morale")) {
            parameter.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get(key).toString())));
        } else if (key.equals("secondPosition")) {
            parameter.setTextColor(ColorHelper.getPositionColor(item.get(key).toString()));
        } else {
            parameter.setTextColor(Color.WHITE);
        }

        v.findViewById(R.id.selectLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // SquadFragment.select redraws its slot bar from the root view.
                squadFragment.select(rootView, position);
            }
        });
        v.findViewById(R.id.nameLL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                squadFragment.showPlayerInfo(position);
            }
        });

        return v;
    }
}
