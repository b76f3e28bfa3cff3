package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * Each item must be a Map with "place", "team", "matches", "wins", "draws", "losses", "goals",
 * "points", "color" and "player" keys; a "flag" key is ignored. Row 0 is the header, whose
 * counters hold the column titles. The place cell is coloured by "color" and the user's team is
 * orange. Rows are not clickable.
 */
public class TableAdapter extends ArrayAdapter {

    int layout = R.layout.list_item_table;

    public TableAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(layout, null);
        }

        // Link from text views to cells
        TextView place = (TextView) v.findViewById(R.id.place);
        TextView team = (TextView) v.findViewById(R.id.team);
        TextView matches = (TextView) v.findViewById(R.id.matches);
        TextView wins = (TextView) v.findViewById(R.id.wins);
        TextView draws = (TextView) v.findViewById(R.id.draws);
        TextView losses = (TextView) v.findViewById(R.id.losses);
        TextView goals = (TextView) v.findViewById(R.id.goals);
        TextView points = (TextView) v.findViewById(R.id.points);

        // Find item based on position
        Map item = (Map) getItem(position);
        place.setText(item.get("place").toString());
        place.setBackgroundColor(getPlaceColor(item.get("color").toString()));
        team.setText(item.get("team").toString());
        team.setTextColor(item.get("player").equals("true") ? Color.rgb(255, 127, 0) : Color.WHITE);
        matches.setText(item.get("matches").toString());
        wins.setText(item.get("wins").toString());
        draws.setText(item.get("draws").toString());
        losses.setText(item.get("losses").toString());
        goals.setText(item.get("goals").toString());
        points.setText(item.get("points").toString());

        return v;
    }

    // The colours of the highlighted place ranges.
    static int getPlaceColor(String color) {
        if (color.equals("green")) {
            return Color.rgb(0, 140, 0);
        } else if (color.equals("blue")) {
            return Color.rgb(0, 90, 200);
        } else if (color.equals("orange")) {
            return Color.rgb(255, 127, 0);
        } else if (color.equals("red")) {
            return Color.rgb(200, 0, 0);
        }
        return Color.argb(0, 0, 0, 0);
    }
}
