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
 * Each item must be a Map with "left" (home event), "center" and "right" (away event) keys, the
 * unused side being "". "center" is "yellow" or "red" for a card, the score after a goal, or "".
 * The caller's item listener handles clicks.
 */
public class MatchReportAdapter extends ArrayAdapter {

    public MatchReportAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_match_report, null);
        }

        // Link from text views to cells
        TextView left = (TextView) v.findViewById(R.id.left);
        View card = v.findViewById(R.id.card);
        TextView score = (TextView) v.findViewById(R.id.score);
        TextView right = (TextView) v.findViewById(R.id.right);

        // Find item based on position
        Map item = (Map) getItem(position);
        left.setText(item.get("left").toString());
        right.setText(item.get("right").toString());

        // A card is drawn as a small block in the card's colour, as the commentary line uses.
        String center = item.get("center").toString();
        if (center.equals("yellow") || center.equals("red")) {
            card.setVisibility(View.VISIBLE);
            card.setBackgroundColor(center.equals("yellow") ? Color.YELLOW : ColorHelper.getRedColor());
            score.setVisibility(View.GONE);
        } else {
            card.setVisibility(View.GONE);
            score.setVisibility(View.VISIBLE);
            score.setText(center);
        }

        return v;
    }
}
