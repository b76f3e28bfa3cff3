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
 * Each item must be a Map with "position" (a Position or "SUB"), "nation" (a Uri), "name",
 * "edited", "age", "morale" (after the speech) and "moraleDiff" keys. The change is signed, green
 * for a rise and red for a drop. Rows are not clickable.
 */
public class PlayersAfterSpeechAdapter extends ArrayAdapter {

    public PlayersAfterSpeechAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_player_after_speech, null);
        }

        // Link from text views to cells
        TextView playerPosition = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView age = (TextView) v.findViewById(R.id.age);
        TextView morale = (TextView) v.findViewById(R.id.morale);
        TextView moraleDiff = (TextView) v.findViewById(R.id.moraleDiff);

        // Find item based on position
        Map item = (Map) getItem(position);
        String positionName = item.get("position").toString();
        playerPosition.setText(positionName);
        playerPosition.setTextColor(ColorHelper.getPositionColor(positionName));
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor(String.valueOf(item.get("edited")).equals("true") ? ColorHelper.getEditedPlayerColor() : Color.WHITE);
        age.setText(item.get("age").toString());
        morale.setText(item.get("morale").toString());
        morale.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("morale").toString())));

        int diff = Integer.parseInt(item.get("moraleDiff").toString());
        if (diff > 0) {
            moraleDiff.setText("+" + diff);
            moraleDiff.setTextColor(Color.GREEN);
        } else if (diff < 0) {
            moraleDiff.setText(diff + "");
            moraleDiff.setTextColor(Color.RED);
        } else {
            moraleDiff.setText("0");
            moraleDiff.setTextColor(Color.WHITE);
        }

        return v;
    }
}
