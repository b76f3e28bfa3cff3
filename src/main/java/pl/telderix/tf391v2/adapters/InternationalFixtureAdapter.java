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
 * Each item must be a Map with "homeTeam", "homeFlag", "result", "awayFlag", "awayTeam",
 * "underline" and "player" keys, the flags being Uris. The side in "underline" (the team that
 * went through) is underlined and the side in "player" (the user's team) is orange. Rows are not
 * clickable.
 */
public class InternationalFixtureAdapter extends ArrayAdapter {

    public InternationalFixtureAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_international_fixture, null);
        }

        // Link from text views to cells
        TextView homeTeam = (TextView) v.findViewById(R.id.homeTeam);
        ImageView homeFlag = (ImageView) v.findViewById(R.id.homeFlag);
        TextView result = (TextView) v.findViewById(R.id.result);
        ImageView awayFlag = (ImageView) v.findViewById(R.id.awayFlag);
        TextView awayTeam = (TextView) v.findViewById(R.id.awayTeam);

        // Find item based on position
        Map item = (Map) getItem(position);
        homeTeam.setText(item.get("homeTeam").toString());
        homeFlag.setImageURI(Uri.parse(item.get("homeFlag").toString()));
        result.setText(item.get("result").toString());
        awayFlag.setImageURI(Uri.parse(item.get("awayFlag").toString()));
        awayTeam.setText(item.get("awayTeam").toString());

        String underline = item.get("underline").toString();
        String player = item.get("player").toString();
        FixtureAdapter.underline(homeTeam, underline.equals("home"));
        FixtureAdapter.underline(awayTeam, underline.equals("away"));
        homeTeam.setTextColor(player.equals("home") ? Color.rgb(255, 127, 0) : Color.WHITE);
        awayTeam.setTextColor(player.equals("away") ? Color.rgb(255, 127, 0) : Color.WHITE);

        return v;
    }
}
