package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.Team;

/**
 * Each item is a team name, and the Team at the same index of the list passed in gives its
 * emblem. The list is kept, not copied, as callers refill it. The layout passed in must have an
 * "emblem" image view and a "name" text view; it is used for the spinner and its drop-down.
 * getItem returns the name.
 */
public class TeamSpinnerAdapter extends DefaultSpinnerAdapter {

    List teams;

    public TeamSpinnerAdapter(Context context, int resource, String[] objects, List teams) {
        super(context, resource, objects);

        this.teams = teams;
    }

    @Override
    void bind(View v, int position) {
        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        TextView name = (TextView) v.findViewById(R.id.name);

        // Find item based on position
        Team team = (Team) teams.get(position);
        emblem.setImageResource(getContext().getResources().getIdentifier(team.getEmblemFileName(), "drawable", getContext().getPackageName()));
        name.setText(getItem(position));
    }
}
