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

/**
 * Each item must be a HashMap with "rival", "date", "homeAway", "status", "received" ("true" or
 * "false"), "teamEmblem" (a drawable name) and "countryCode" keys. The row chosen with
 * setSelectedPosition is highlighted; sent offers cannot be chosen and show a grey status. Rows
 * take no clicks; the list's item listener handles them.
 */
public class FriendlyOfferAdapter extends ArrayAdapter {

    int selectedPosition = -1;

    public FriendlyOfferAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Callers only set the position, so the list is repainted here.
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_friendly_offer, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        ImageView flag = (ImageView) v.findViewById(R.id.flag);
        TextView rival = (TextView) v.findViewById(R.id.rival);
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView homeAway = (TextView) v.findViewById(R.id.homeAway);
        TextView status = (TextView) v.findViewById(R.id.status);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        // Emblem and flag are drawables named by the item; getIdentifier gives 0, an empty image,
        // when none matches.
        emblem.setImageResource(getContext().getResources().getIdentifier(item.get("teamEmblem").toString(), "drawable", getContext().getPackageName()));
        flag.setImageResource(getContext().getResources().getIdentifier(item.get("countryCode").toString().toLowerCase(new Locale("en")), "drawable", getContext().getPackageName()));
        rival.setText(item.get("rival").toString());
        date.setText(item.get("date").toString());
        homeAway.setText(item.get("homeAway").toString());
        status.setText(item.get("status").toString());
        status.setTextColor(item.get("received").equals("true") ? Color.WHITE : Color.rgb(145, 145, 145));

        // Selected row
        v.setBackgroundColor(position == selectedPosition ? Color.rgb(255, 127, 0) : Color.argb(0, 0, 0, 0));

        return v;
    }
}
