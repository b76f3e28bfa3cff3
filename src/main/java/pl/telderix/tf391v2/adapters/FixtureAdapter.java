package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * Each item must be a Map with "homeTeam", "result", "awayTeam", "underline" and "player" keys;
 * domestic cup rows also have "homeDivision" and "awayDivision". The side in "underline" (the
 * team that went through) is underlined and the side in "player" (the user's team) is orange.
 * Rows are not clickable.
 */
public class FixtureAdapter extends ArrayAdapter {

    public FixtureAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_fixture, null);
        }

        // Link from text views to cells
        TextView homeDivision = (TextView) v.findViewById(R.id.homeDivision);
        TextView homeTeam = (TextView) v.findViewById(R.id.homeTeam);
        TextView result = (TextView) v.findViewById(R.id.result);
        TextView awayTeam = (TextView) v.findViewById(R.id.awayTeam);
        TextView awayDivision = (TextView) v.findViewById(R.id.awayDivision);

        // Find item based on position
        Map item = (Map) getItem(position);
        homeTeam.setText(item.get("homeTeam").toString());
        result.setText(item.get("result").toString());
        awayTeam.setText(item.get("awayTeam").toString());
        showDivision(homeDivision, item.get("homeDivision"));
        showDivision(awayDivision, item.get("awayDivision"));

        String underline = item.get("underline").toString();
        String player = item.get("player").toString();
        underline(homeTeam, underline.equals("home"));
        underline(awayTeam, underline.equals("away"));
        homeTeam.setTextColor(player.equals("home") ? Color.rgb(255, 127, 0) : Color.WHITE);
        awayTeam.setTextColor(player.equals("away") ? Color.rgb(255, 127, 0) : Color.WHITE);

        return v;
    }

    // Division labels exist only for domestic cups, and are "" for a team outside the leagues.
    void showDivision(TextView division, Object label) {
        if (label == null || label.toString().equals("")) {
            division.setVisibility(View.GONE);
        } else {
            division.setVisibility(View.VISIBLE);
            division.setText(label.toString());
        }
    }

    // Also used by InternationalFixtureAdapter.
    static void underline(TextView team, boolean on) {
        if (on) {
            team.setPaintFlags(team.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            team.setPaintFlags(team.getPaintFlags() & ~Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
