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
 * Each item must be a Map with "team", "emblem" (a drawable name, or "-" for none) and "date"
 * keys. The selected row is highlighted; the caller's item listener handles clicks.
 */
public class SavedGameAdapter extends ArrayAdapter {

    int selectedPosition = -1;

    public SavedGameAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_saved_game, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        TextView team = (TextView) v.findViewById(R.id.team);
        TextView date = (TextView) v.findViewById(R.id.date);

        v.setBackgroundResource(position == selectedPosition ? R.drawable.orange : R.drawable.transparent);

        // Find item based on position
        Map item = (Map) getItem(position);
        team.setText(item.get("team").toString());
        date.setText(item.get("date").toString());

        // "-" marks a team missing from the world and the new-save row.
        if (item.get("emblem").equals("-")) {
            emblem.setVisibility(View.INVISIBLE);
        } else {
            emblem.setVisibility(View.VISIBLE);
            emblem.setImageResource(getContext().getResources().getIdentifier(item.get("emblem").toString(), "drawable", getContext().getPackageName()));
        }

        return v;
    }

    /**
     * Highlights the row at position and repaints the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
