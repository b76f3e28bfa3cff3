/*
 * Renders one youth-team row per list item, where each item is a HashMap read by the keys "name",
 * "trainer" and "nation". A trainer value of "-" marks a team without a trainer. That row shows
 * the no-trainer text in red, hides the flag, and sends taps to the fragment's assignTrainerTo.
 * Any other row shows the trainer in white with a flag image loaded from the "nation" value as a
 * URI, and sends taps to showTeam. Both branches reset colour, visibility and listeners, because a
 * recycled row view can still carry the state of a different team.
 */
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

import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.YouthFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

public class YouthTeamAdapter extends ArrayAdapter {

    YouthFragment youthFragment;

    public YouthTeamAdapter(Context context, int textViewResourceId, List objects, YouthFragment yf) {
        super(context, textViewResourceId, objects);

        youthFragment = yf;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when the list hands one in, and inflates the layout only for a
        // new row.
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_youth_team, null);
        }

        // Link from text views to cells
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView trainer = (TextView) v.findViewById(R.id.trainer);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);

        // Make the cells transparent
        name.setBackgroundColor(Color.argb(0, 0, 0, 0));
        trainer.setBackgroundColor(Color.argb(0, 0, 0, 0));

        // Find item based on position
        final HashMap item = (HashMap) getItem(position);
        name.setText(item.get("name").toString());

        // The string "-" in the trainer slot is the marker for a team without a trainer.
        if (item.get("trainer").equals("-")) {
            trainer.setText(R.string.noTrainer);
            trainer.setTextColor(ColorHelper.getRedColor());
            nation.setVisibility(View.GONE);

            View.OnClickListener ls = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    youthFragment.assignTrainerTo(item.get("name").toString());
                }
            };
            name.setOnClickListener(ls);
            // The whole trainer row, not only the name, answers the tap, so either part of the row
            // opens the assignment.
            v.findViewById(R.id.trainerLL).setOnClickListener(ls);
        } else {
            trainer.setText(item.get("trainer").toString());
            trainer.setTextColor(Color.WHITE);
            nation.setVisibility(View.VISIBLE);
            // The flag is reloaded on every bind because the view may still hold the previous
            // row's image.
            nation.setImageURI(Uri.parse(item.get("nation").toString()));

            View.OnClickListener ls = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    youthFragment.showTeam(item.get("name").toString());
                }
            };
            name.setOnClickListener(ls);
            v.findViewById(R.id.trainerLL).setOnClickListener(ls);
        }

        return v;
    }
}
