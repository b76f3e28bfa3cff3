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
 * Each item must be a Map with "homeTeam", "result", "awayTeam" and "end" keys. A result still in
 * play is yellow and a final one ("end" is "true") white. Rows are not clickable.
 */
public class LiveMatchAdapter extends ArrayAdapter {

    public LiveMatchAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_live_match, null);
        }

        // Link from text views to cells
        TextView homeTeam = (TextView) v.findViewById(R.id.homeTeam);
        TextView result = (TextView) v.findViewById(R.id.result);
        TextView awayTeam = (TextView) v.findViewById(R.id.awayTeam);

        // Find item based on position
        Map item = (Map) getItem(position);
        homeTeam.setText(item.get("homeTeam").toString());
        result.setText(item.get("result").toString());
        result.setTextColor(item.get("end").equals("true") ? Color.WHITE : Color.YELLOW);
        awayTeam.setText(item.get("awayTeam").toString());

        return v;
    }
}
