package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "rival", "date", "homeAway", "result", "win", "loss",
 * "teamEmblem" (a drawable name) and "countryCode" keys. A won result is green and a lost one
 * red. Rows take no clicks.
 */
public class FriendlyMatchAdapter extends ArrayAdapter {

    public FriendlyMatchAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_friendly_match, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        ImageView flag = (ImageView) v.findViewById(R.id.flag);
        TextView rival = (TextView) v.findViewById(R.id.rival);
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView homeAway = (TextView) v.findViewById(R.id.homeAway);
        TextView result = (TextView) v.findViewById(R.id.result);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        // Emblem and flag are drawables named by the item; getIdentifier gives 0, an empty image,
        // when none matches.
        emblem.setImageResource(getContext().getResources().getIdentifier(item.get("teamEmblem").toString(), "drawable", getContext().getPackageName()));
        flag.setImageResource(getContext().getResources().getIdentifier(item.get("countryCode").toString().toLowerCase(new Locale("en")), "drawable", getContext().getPackageName()));
        rival.setText(item.get("rival").toString());
        date.setText(item.get("date").toString());
        homeAway.setText(item.get("homeAway").toString());
        result.setText(item.get("result").toString());

        // A draw and an unplayed match have both "win" and "loss" at "no" and stay white.
        if (item.get("win").equals("yes")) {
            result.setTextColor(Color.GREEN);
        } else if (item.get("loss").equals("yes")) {
            result.setTextColor(ColorHelper.getRedColor());
        } else {
            result.setTextColor(Color.WHITE);
        }

        return v;
    }
}
