package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.YouthTeamFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "position", "name", "skill", "nation" (a flag Uri) and "age"
 * keys. Tapping a row opens the player's options through YouthTeamFragment with the row position.
 */
public class YouthSquadAdapter extends ArrayAdapter {

    YouthTeamFragment youthTeamFragment;

    public YouthSquadAdapter(Context context, int textViewResourceId, List objects, YouthTeamFragment ytf) {
        super(context, textViewResourceId, objects);

        youthTeamFragment = ytf;
    }

    /**
     * Removes only the row; the caller has already removed the player from the team. Later rows
     * move up like the players do, so their positions stay valid while their "nr" does not.
     */
    public void removePlayer(int position) {
        remove(getItem(position));
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_youth_squad, null);
        }

        // Link from text views to cells
        TextView positionTV = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView age = (TextView) v.findViewById(R.id.age);
        TextView skill = (TextView) v.findViewById(R.id.skill);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        positionTV.setText(item.get("position").toString());
        positionTV.setTextColor(ColorHelper.getPositionColor(item.get("position").toString()));
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        age.setText(getContext().getString(R.string.rowAge, item.get("age").toString()));
        skill.setText(item.get("skill").toString());
        skill.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("skill").toString())));

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                youthTeamFragment.showPlayerInfo(position);
            }
        });

        return v;
    }
}
