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
import java.util.Locale;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a Map with "result", "name", "country" (a nationality code), "edited", "team"
 * and "player" keys. Rows come ranked, so the place is the row number. Edited players' names get
 * the edited colour, and the team of the user's players is orange. The caller's item listener
 * handles clicks.
 */
public class PlayerStatsAdapter extends ArrayAdapter {

    public PlayerStatsAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_player_stats, null);
        }

        // Link from text views to cells
        TextView place = (TextView) v.findViewById(R.id.place);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView team = (TextView) v.findViewById(R.id.team);
        TextView result = (TextView) v.findViewById(R.id.result);

        // Find item based on position
        Map item = (Map) getItem(position);
        place.setText((position + 1) + ".");

        // The item holds the raw code, so the flag is looked up as the callers of the other lists do.
        nation.setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + getContext().getResources().getIdentifier(item.get("country").toString().toLowerCase(new Locale("en")), "drawable", getContext().getPackageName())));
        name.setText(item.get("name").toString());
        name.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);
        team.setText(item.get("team").toString());
        team.setTextColor(item.get("player").equals("true") ? Color.rgb(255, 127, 0) : Color.WHITE);
        result.setText(item.get("result").toString());

        return v;
    }
}
