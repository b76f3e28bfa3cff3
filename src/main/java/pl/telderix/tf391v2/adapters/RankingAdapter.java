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
 * Each item must be a Map with "rank", "flag" (a Uri), "name", "points" and "player" keys. The
 * user's club or country is orange. Rows are not clickable.
 */
public class RankingAdapter extends ArrayAdapter {

    public RankingAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_ranking, null);
        }

        // Link from text views to cells
        TextView rank = (TextView) v.findViewById(R.id.rank);
        ImageView flag = (ImageView) v.findViewById(R.id.flag);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView points = (TextView) v.findViewById(R.id.points);

        // Find item based on position
        Map item = (Map) getItem(position);
        rank.setText(item.get("rank").toString());
        flag.setImageURI(Uri.parse(item.get("flag").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor(item.get("player").equals("true") ? Color.rgb(255, 127, 0) : Color.WHITE);
        points.setText(item.get("points").toString());

        return v;
    }
}
