package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "name", "date", "what" (the skill trained) and "result" (the
 * signed change) keys. A gain is green and a loss red. Rows take no clicks.
 */
public class TrainingResultAdapter extends ArrayAdapter {

    public TrainingResultAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_training_result, null);
        }

        // Link from text views to cells
        TextView date = (TextView) v.findViewById(R.id.date);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView what = (TextView) v.findViewById(R.id.what);
        TextView result = (TextView) v.findViewById(R.id.result);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        date.setText(item.get("date").toString());
        name.setText(item.get("name").toString());
        what.setText(item.get("what").toString());
        // The result is a Byte or an Integer depending on the caller.
        int r = Integer.parseInt(item.get("result").toString());
        result.setText(r > 0 ? "+" + r : "" + r);
        result.setTextColor(r > 0 ? Color.GREEN : (r < 0 ? ColorHelper.getRedColor() : Color.WHITE));

        return v;
    }
}
