package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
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
public class TeamSpinnerAdapter extends ArrayAdapter<String> {

    int resource;
    List teams;

    public TeamSpinnerAdapter(Context context, int resource, String[] objects, List teams) {
        super(context, resource, objects);

        this.resource = resource;
        this.teams = teams;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, Color.argb(0, 0, 0, 0));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down gets a dark background of its own, so the white names stay readable.
        return getRow(position, convertView, Color.rgb(40, 40, 40));
    }

    View getRow(int position, View convertView, int backgroundColor) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(resource, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        TextView name = (TextView) v.findViewById(R.id.name);

        v.setBackgroundColor(backgroundColor);

        // Find item based on position
        Team team = (Team) teams.get(position);
        emblem.setImageResource(getContext().getResources().getIdentifier(team.getEmblemFileName(), "drawable", getContext().getPackageName()));
        name.setText(getItem(position));

        return v;
    }
}
