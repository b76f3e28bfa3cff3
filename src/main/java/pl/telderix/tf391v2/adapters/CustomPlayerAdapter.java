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
 * Each item must be a Map with "name", "position", "age", "skill" and "nation" keys. The last row
 * (new player) holds "" in all keys but "name", so it shows only its label. The selected row is
 * highlighted; the caller's item listener handles clicks.
 */
public class CustomPlayerAdapter extends ArrayAdapter {

    int selectedPosition = -1;

    public CustomPlayerAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_custom_player, null);
        }

        // Link from text views to cells
        TextView playerPosition = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView age = (TextView) v.findViewById(R.id.age);
        TextView skill = (TextView) v.findViewById(R.id.skill);

        v.setBackgroundResource(position == selectedPosition ? R.drawable.orange : R.drawable.transparent);

        // Find item based on position
        Map item = (Map) getItem(position);
        String positionName = item.get("position").toString();
        playerPosition.setText(positionName);
        playerPosition.setTextColor(ColorHelper.getPositionColor(positionName));
        name.setText(item.get("name").toString());
        age.setText(item.get("age").toString());
        skill.setText(item.get("skill").toString());

        // The new-player row has "" in place of the skill and the flag.
        if (item.get("skill").toString().equals("")) {
            skill.setTextColor(Color.WHITE);
            nation.setVisibility(View.INVISIBLE);
        } else {
            skill.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("skill").toString())));
            nation.setVisibility(View.VISIBLE);
            nation.setImageURI(Uri.parse(item.get("nation").toString()));
        }

        return v;
    }

    /**
     * Highlights the row at position, or none for -1, and repaints the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }
}
