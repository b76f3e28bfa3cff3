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

import pl.telderix.tf391v2.R;

/**
 * Each item must be a HashMap with "teamEmblem" (a drawable name), "teamName",
 * "daysLeftToResults" and "daysLeftToExpire" keys. The row chosen with setSelectedPosition is
 * highlighted. Rows take no clicks; the list's item listener handles them.
 */
public class TeamAnalysisAdapter extends ArrayAdapter {

    int selectedPosition = -1;

    public TeamAnalysisAdapter(Context context, int textViewResourceId, List objects) {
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
            v = vi.inflate(R.layout.list_item_team_analysis, null);
        }

        // Link from text views to cells
        ImageView emblem = (ImageView) v.findViewById(R.id.emblem);
        TextView teamName = (TextView) v.findViewById(R.id.teamName);
        TextView status = (TextView) v.findViewById(R.id.status);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        // getIdentifier gives 0, an empty image, when no drawable has the emblem's name.
        emblem.setImageResource(getContext().getResources().getIdentifier(item.get("teamEmblem").toString(), "drawable", getContext().getPackageName()));
        teamName.setText(item.get("teamName").toString());

        // Days left to results above 0 mean the analysis is still running; at 0 the results are
        // ready until they expire.
        if ((Integer) item.get("daysLeftToResults") > 0) {
            status.setText(getContext().getString(R.string.analysisResultsIn, item.get("daysLeftToResults").toString()));
            status.setTextColor(Color.WHITE);
        } else {
            status.setText(getContext().getString(R.string.analysisResultsReady, item.get("daysLeftToExpire").toString()));
            status.setTextColor(Color.GREEN);
        }

        // Selected row
        v.setBackgroundColor(position == selectedPosition ? Color.rgb(255, 127, 0) : Color.argb(0, 0, 0, 0));

        return v;
    }
}
