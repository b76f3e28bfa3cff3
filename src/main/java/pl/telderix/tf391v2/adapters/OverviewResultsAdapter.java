package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.TrainingFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "position", "name", "nation" (a flag Uri), "age", "edited"
 * ("true" or "false"), "skill" and "diffSkill" keys; a first-team list (allParameters true) also
 * needs the other ten attributes and their "diff..." keys. There, tapping the attribute cell
 * shows the next attribute in every row and hands its index to TrainingFragment.showParameter,
 * which names it in the header. A youth list shows skill only.
 */
public class OverviewResultsAdapter extends ArrayAdapter {

    // Attribute keys in the order of TrainingFragment.parameters.
    static final String[] PARAMETERS = {"skill", "agility", "charisma", "crossing", "goalkeeping", "heading", "passing", "shooting", "strength", "tackling", "technique"};

    TrainingFragment trainingFragment;
    boolean allParameters;
    int showedParameter = 0;

    public OverviewResultsAdapter(Context context, int textViewResourceId, List objects, TrainingFragment tf, boolean allParameters) {
        super(context, textViewResourceId, objects);

        trainingFragment = tf;
        this.allParameters = allParameters;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_overview_result, null);
        }

        // Link from text views to cells
        TextView positionTV = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView age = (TextView) v.findViewById(R.id.age);
        TextView parameter = (TextView) v.findViewById(R.id.parameter);
        TextView diff = (TextView) v.findViewById(R.id.diff);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        positionTV.setText(item.get("position").toString());
        positionTV.setTextColor(ColorHelper.getPositionColor(item.get("position").toString()));
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor("true".equals(String.valueOf(item.get("edited"))) ? ColorHelper.getEditedPlayerColor() : Color.WHITE);
        age.setText(getContext().getString(R.string.rowAge, item.get("age").toString()));

        String key = PARAMETERS[showedParameter];
        parameter.setText(item.get(key).toString());
        parameter.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get(key).toString())));
        // The difference key is the attribute key capitalised after "diff", e.g. "diffAgility".
        int d = Integer.parseInt(item.get("diff" + Character.toUpperCase(key.charAt(0)) + key.substring(1)).toString());
        diff.setText(d > 0 ? "+" + d : "" + d);
        diff.setTextColor(d > 0 ? Color.GREEN : (d < 0 ? ColorHelper.getRedColor() : Color.WHITE));

        if (allParameters && trainingFragment != null) {
            v.findViewById(R.id.parameterLL).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showedParameter = (showedParameter + 1) % PARAMETERS.length;
                    trainingFragment.showParameter(showedParameter);
                    notifyDataSetChanged();
                }
            });
        }

        return v;
    }
}
