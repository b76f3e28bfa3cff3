package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.StringHelper;

/**
 * Each item must be a Map with "id" (a competition code), "date", "points" and "name" (the team)
 * keys. The cup image and the trophy name come from the code, as in HallOfTrophiesFragment. Rows
 * are not clickable.
 */
public class TrophyAchievementAdapter extends ArrayAdapter {

    public TrophyAchievementAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_trophy_achievement, null);
        }

        // Link from text views to cells
        ImageView cup = (ImageView) v.findViewById(R.id.cup);
        TextView trophy = (TextView) v.findViewById(R.id.trophy);
        TextView team = (TextView) v.findViewById(R.id.team);
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView points = (TextView) v.findViewById(R.id.points);

        // Find item based on position
        Map item = (Map) getItem(position);
        String id = item.get("id").toString();

        // "WORLD_CUP" also ends with "CUP", so it is tested first.
        if (id.endsWith("CC")) {
            cup.setImageResource(R.drawable.cup_champions_big);
        } else if (id.endsWith("EC")) {
            cup.setImageResource(R.drawable.cup_federation_big);
        } else if (id.endsWith("FC")) {
            cup.setImageResource(R.drawable.cup_community_big);
        } else if (id.endsWith("WORLD_CUP")) {
            cup.setImageResource(R.drawable.cup_world_big);
        } else if (id.endsWith("SUP")) {
            cup.setImageResource(R.drawable.cup_super_big);
        } else if (id.endsWith("CUP")) {
            cup.setImageResource(R.drawable.cup_national_big);
        } else {
            cup.setImageResource(R.drawable.cup_national_championship_big);
        }

        trophy.setText(StringHelper.getTrophyNameForCompetition(id, getContext()));
        team.setText(item.get("name").toString());
        date.setText(item.get("date").toString());
        points.setText(item.get("points").toString());

        return v;
    }
}
