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
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a Map with "name", "fatigue", "rating", "yellow" and "red" keys. Home rows
 * (true) end with the numbers and away rows start with them, so both face the middle. A booked
 * player shows a yellow card and one no longer on the pitch ("red": sent off or substituted) is
 * grey. The caller's item listener handles clicks.
 */
public class MatchSquadAdapter extends ArrayAdapter {

    boolean home;

    public MatchSquadAdapter(Context context, int textViewResourceId, List objects, boolean home) {
        super(context, textViewResourceId, objects);

        this.home = home;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(home ? R.layout.list_item_match_squad_home : R.layout.list_item_match_squad_away, null);
        }

        // Link from text views to cells
        TextView name = (TextView) v.findViewById(R.id.name);
        View yellow = v.findViewById(R.id.yellow);
        TextView fatigue = (TextView) v.findViewById(R.id.fatigue);
        TextView rating = (TextView) v.findViewById(R.id.rating);

        // Find item based on position
        Map item = (Map) getItem(position);
        name.setText(item.get("name").toString());
        name.setTextColor(item.get("red").equals("true") ? Color.GRAY : Color.WHITE);
        yellow.setVisibility(item.get("yellow").equals("true") ? View.VISIBLE : View.INVISIBLE);
        fatigue.setText(item.get("fatigue").toString());
        fatigue.setTextColor(ColorHelper.getConditionColor(Byte.parseByte(item.get("fatigue").toString())));

        // The rating is formatted in the device locale, so a decimal comma is read as a point.
        rating.setText(item.get("rating").toString());
        rating.setTextColor(ColorHelper.getRatingColor(Float.parseFloat(item.get("rating").toString().replace(',', '.'))));

        return v;
    }
}
