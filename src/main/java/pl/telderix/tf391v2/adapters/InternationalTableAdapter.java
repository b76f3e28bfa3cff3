package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * A TableAdapter whose rows also show the "flag" key's Uri. Row 0 is the header: its "flag" is "".
 */
public class InternationalTableAdapter extends TableAdapter {

    public InternationalTableAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
        layout = R.layout.list_item_international_table;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = super.getView(position, convertView, parent);
        ImageView flag = (ImageView) v.findViewById(R.id.flag);
        Map item = (Map) getItem(position);

        // The header row has "" in place of the flag Uri. It keeps its space so the columns line up.
        if (item.get("flag").toString().equals("")) {
            flag.setVisibility(View.INVISIBLE);
        } else {
            flag.setVisibility(View.VISIBLE);
            flag.setImageURI(Uri.parse(item.get("flag").toString()));
        }

        return v;
    }
}
