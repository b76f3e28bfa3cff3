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
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a Map with "name", "edited", "apps", "goals" and "flag" (a Uri) keys. Edited
 * players' names get the edited colour. The constructor only stores the list, as it runs on a
 * background thread. Rows are not clickable.
 */
public class HistoryPlayersAdapter extends ArrayAdapter {

    public HistoryPlayersAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_history_player, null);
        }

        // Link from text views to cells
        ImageView flag = (ImageView) v.findViewById(R.id.flag);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView apps = (TextView) v.findViewById(R.id.apps);
        TextView goals = (TextView) v.findViewById(R.id.goals);

        // Find item based on position
        Map item = (Map) getItem(position);
        flag.setImageURI(Uri.parse(item.get("flag").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);
        apps.setText(item.get("apps").toString());
        goals.setText(item.get("goals").toString());

        return v;
    }
}
