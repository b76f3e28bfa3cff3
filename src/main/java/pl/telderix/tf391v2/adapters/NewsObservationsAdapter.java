package pl.telderix.tf391v2.adapters;

import android.content.Context;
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
 * Each item must be a HashMap with "date", "type" (a DressingRoomObservationType), "level" and,
 * for each of the two players, "playerNName", "playerNAge" and "playerNNationality" (a country
 * code) keys. The second player's values are "-" when there is none. Rows take no clicks.
 */
public class NewsObservationsAdapter extends ArrayAdapter {

    public NewsObservationsAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_news_observation, null);
        }

        // Link from text views to cells
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView type = (TextView) v.findViewById(R.id.type);
        ImageView flag1 = (ImageView) v.findViewById(R.id.flag1);
        TextView player1 = (TextView) v.findViewById(R.id.player1);
        ImageView flag2 = (ImageView) v.findViewById(R.id.flag2);
        TextView player2 = (TextView) v.findViewById(R.id.player2);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        date.setText(item.get("date").toString());
        // Each type has a string named "observation_" plus the lower-cased constant.
        String typeName = getContext().getString(getContext().getResources().getIdentifier("observation_" + item.get("type").toString().toLowerCase(new Locale("en")), "string", getContext().getPackageName()));
        type.setText(getContext().getString(R.string.observationLevel, typeName, item.get("level").toString()));

        // Nationalities are raw country codes, so the flag drawable is looked up here.
        flag1.setImageResource(getContext().getResources().getIdentifier(item.get("player1Nationality").toString().toLowerCase(new Locale("en")), "drawable", getContext().getPackageName()));
        player1.setText(getContext().getString(R.string.playerWithAge, item.get("player1Name").toString(), item.get("player1Age").toString()));

        // LEADER and ISOLATION observations have only one player.
        if (item.get("player2Name").equals("-")) {
            flag2.setVisibility(View.GONE);
            player2.setVisibility(View.GONE);
        } else {
            flag2.setVisibility(View.VISIBLE);
            player2.setVisibility(View.VISIBLE);
            flag2.setImageResource(getContext().getResources().getIdentifier(item.get("player2Nationality").toString().toLowerCase(new Locale("en")), "drawable", getContext().getPackageName()));
            player2.setText(getContext().getString(R.string.playerWithAge, item.get("player2Name").toString(), item.get("player2Age").toString()));
        }

        return v;
    }
}
