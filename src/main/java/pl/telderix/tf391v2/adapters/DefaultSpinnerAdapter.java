package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import pl.telderix.tf391v2.R;

/**
 * Each item is a String shown in the "text_view" of the layout passed in, for the spinner and its
 * drop-down, which gets a dark background. getItem returns the String.
 */
public class DefaultSpinnerAdapter extends ArrayAdapter<String> {

    int resource;

    public DefaultSpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);

        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getRow(position, convertView, Color.argb(0, 0, 0, 0));
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The drop-down gets a dark background of its own, so the white text stays readable.
        return getRow(position, convertView, Color.rgb(40, 40, 40));
    }

    View getRow(int position, View convertView, int backgroundColor) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(resource, null);
        }

        v.setBackgroundColor(backgroundColor);
        bind(v, position);

        return v;
    }

    /**
     * Fills the row with the item at position; adapters with other rows override it.
     */
    void bind(View v, int position) {
        ((TextView) v.findViewById(R.id.text_view)).setText(getItem(position));
    }
}
