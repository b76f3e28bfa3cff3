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
import pl.telderix.tf391v2.fragments.IPreviewFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "nr", "name", "position", "skill", "value", "nation" (a flag
 * Uri), "edited" and "recommendationLevel" (a star image Uri, or "") keys. Tapping a row opens
 * the player's info through the fragment, with the row's "nr".
 */
public class RecommendationsAdapter extends ArrayAdapter {

    IPreviewFragment iPreviewFragment;

    public RecommendationsAdapter(Context context, int textViewResourceId, List objects, IPreviewFragment pf) {
        super(context, textViewResourceId, objects);

        iPreviewFragment = pf;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_recommendation, null);
        }

        // Link from text views to cells
        TextView positionTV = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView skill = (TextView) v.findViewById(R.id.skill);
        TextView value = (TextView) v.findViewById(R.id.value);
        ImageView stars = (ImageView) v.findViewById(R.id.stars);

        // Find item based on position
        final HashMap item = (HashMap) getItem(position);
        positionTV.setText(item.get("position").toString());
        positionTV.setTextColor(ColorHelper.getPositionColor(item.get("position").toString()));
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor("true".equals(String.valueOf(item.get("edited"))) ? ColorHelper.getEditedPlayerColor() : Color.WHITE);
        skill.setText(item.get("skill").toString());
        skill.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("skill").toString())));
        value.setText(item.get("value").toString());

        // A level outside 1 to 5 has "" instead of a star image.
        if (item.get("recommendationLevel").equals("")) {
            stars.setVisibility(View.INVISIBLE);
        } else {
            stars.setVisibility(View.VISIBLE);
            stars.setImageURI(Uri.parse(item.get("recommendationLevel").toString()));
        }

        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iPreviewFragment.showPlayerInfo((Integer) item.get("nr"));
            }
        });

        return v;
    }
}
