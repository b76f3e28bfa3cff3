package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * Each item must be a Map with "teamName", "teamEmblem" (a drawable name) and "years" keys. Row 0
 * is the current job. The caller's item listener handles clicks.
 */
public class TeamManagedAdapter extends ArrayAdapter {

    public TeamManagedAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_team_managed, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        TextView teamName = (TextView) v.findViewById(R.id.teamName);
        TextView years = (TextView) v.findViewById(R.id.years);

        // Find item based on position
        Map item = (Map) getItem(position);
        emblem.setImageResource(getContext().getResources().getIdentifier(item.get("teamEmblem").toString(), "drawable", getContext().getPackageName()));
        teamName.setText(item.get("teamName").toString());
        years.setText(item.get("years").toString());

        return v;
    }
}
