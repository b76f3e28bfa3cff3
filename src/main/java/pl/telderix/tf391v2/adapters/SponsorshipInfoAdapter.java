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
 * Each item must be a HashMap with "name", "monthlyPay" and "type" (an icon drawable id, 0 when
 * there is none) keys. The row chosen with setSelectedPosition is highlighted. Rows take no
 * clicks; the list's item listener handles them.
 */
public class SponsorshipInfoAdapter extends ArrayAdapter {

    int selectedPosition = -1;

    public SponsorshipInfoAdapter(Context context, int textViewResourceId, List objects) {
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
            v = vi.inflate(R.layout.list_item_sponsorship, null);
        }

        // Link from text views to cells
        ImageView type = (ImageView) v.findViewById(R.id.type);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView monthlyPay = (TextView) v.findViewById(R.id.monthlyPay);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        int icon = (Integer) item.get("type");
        if (icon == 0) {
            type.setVisibility(View.INVISIBLE);
        } else {
            type.setVisibility(View.VISIBLE);
            type.setImageResource(icon);
        }
        name.setText(item.get("name").toString());
        monthlyPay.setText(item.get("monthlyPay").toString());

        // Selected row
        v.setBackgroundColor(position == selectedPosition ? Color.rgb(255, 127, 0) : Color.argb(0, 0, 0, 0));

        return v;
    }
}
