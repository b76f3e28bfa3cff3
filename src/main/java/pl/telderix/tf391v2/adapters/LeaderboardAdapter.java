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

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * Each item must be a Map with "place", "name", "points", "imageUri" (the flag) and "user" keys.
 * Entries arrive later through add(), which repaints the list. The user's own entry is orange.
 * The int is -1 at the only call and changes nothing. Rows are not clickable.
 */
public class LeaderboardAdapter extends ArrayAdapter {

    public LeaderboardAdapter(Context context, int textViewResourceId, List objects, int unusedPosition) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_leaderboard, null);
        }

        // Link from text views to cells
        TextView place = (TextView) v.findViewById(R.id.place);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView points = (TextView) v.findViewById(R.id.points);

        // Find item based on position
        Map item = (Map) getItem(position);
        place.setText(item.get("place").toString() + ".");
        nation.setImageURI(Uri.parse(item.get("imageUri").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor(item.get("user").equals("true") ? Color.rgb(255, 127, 0) : Color.WHITE);
        points.setText(item.get("points").toString());

        return v;
    }
}
