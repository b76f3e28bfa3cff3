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

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.JobsFragment;

/**
 * Each item must be a HashMap with "teamName", "teamEmblem" (a drawable name), "teamInfo" and
 * "teamInfo2" keys. Rows take no clicks: the list's item listener opens the offer, so the
 * JobsFragment is not needed here.
 */
public class JobOfferAdapter extends ArrayAdapter {

    public JobOfferAdapter(Context context, int textViewResourceId, List objects, JobsFragment jf) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_job_offer, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        TextView teamName = (TextView) v.findViewById(R.id.teamName);
        TextView teamInfo = (TextView) v.findViewById(R.id.teamInfo);
        TextView teamInfo2 = (TextView) v.findViewById(R.id.teamInfo2);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        // getIdentifier gives 0, an empty image, when no drawable has the emblem's name.
        emblem.setImageResource(getContext().getResources().getIdentifier(item.get("teamEmblem").toString(), "drawable", getContext().getPackageName()));
        teamName.setText(item.get("teamName").toString());
        teamInfo.setText(item.get("teamInfo").toString());
        teamInfo2.setText(item.get("teamInfo2").toString());

        return v;
    }
}
