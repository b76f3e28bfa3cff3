package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * Each item must be a Map with "time" (the match minute) and "commentary" keys. Rows are not
 * clickable.
 */
public class CommentaryRecordAdapter extends ArrayAdapter {

    public CommentaryRecordAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_commentary_record, null);
        }

        // Link from text views to cells
        TextView time = (TextView) v.findViewById(R.id.time);
        TextView commentary = (TextView) v.findViewById(R.id.commentary);

        // Find item based on position
        Map item = (Map) getItem(position);
        time.setText(item.get("time").toString() + "'");
        commentary.setText(item.get("commentary").toString());

        return v;
    }
}
