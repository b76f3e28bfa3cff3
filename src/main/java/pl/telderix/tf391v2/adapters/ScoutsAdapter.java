package pl.telderix.tf391v2.adapters;

import android.content.Context;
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
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "name", "experience", "nation" (a flag Uri), "assignment" and
 * "days" ("" for a scout without an assignment) keys. Rows take no clicks; the list's item
 * listener handles them.
 */
public class ScoutsAdapter extends ArrayAdapter {

    public ScoutsAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_scout, null);
        }

        // Link from text views to cells
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView experience = (TextView) v.findViewById(R.id.experience);
        TextView assignment = (TextView) v.findViewById(R.id.assignment);
        TextView days = (TextView) v.findViewById(R.id.days);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        experience.setText(getContext().getString(R.string.rowExperience, item.get("experience").toString()));
        experience.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("experience").toString())));
        assignment.setText(item.get("assignment").toString());
        days.setText(item.get("days").toString());

        return v;
    }
}
