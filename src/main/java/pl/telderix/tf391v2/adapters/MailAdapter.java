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
import java.util.Map;

import pl.telderix.tf391v2.R;

/**
 * Each item must be a Map with "author", "date", "title", "read" and "press" keys, the last two
 * "true" or "false". Press articles show the press icon in place of the author. Unread messages
 * are white and read ones grey, and the selected row is highlighted. The caller's item listener
 * handles clicks.
 */
public class MailAdapter extends ArrayAdapter {

    int selectedPosition = -1;

    public MailAdapter(Context context, int textViewResourceId, List objects) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_mail, null);
        }

        // Link from text views to cells
        ImageView press = (ImageView) v.findViewById(R.id.press);
        TextView author = (TextView) v.findViewById(R.id.author);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView date = (TextView) v.findViewById(R.id.date);

        v.setBackgroundResource(position == selectedPosition ? R.drawable.orange : R.drawable.transparent);

        // Find item based on position
        Map item = (Map) getItem(position);

        // Press articles have no author.
        if (item.get("press").equals("true")) {
            press.setVisibility(View.VISIBLE);
            press.setBackgroundResource(R.drawable.press_article_big);
            author.setVisibility(View.INVISIBLE);
        } else {
            press.setVisibility(View.INVISIBLE);
            author.setVisibility(View.VISIBLE);
            author.setText((CharSequence) item.get("author"));
        }

        title.setText(item.get("title").toString());
        date.setText(item.get("date").toString());

        int color = item.get("read").equals("true") ? Color.GRAY : Color.WHITE;
        author.setTextColor(color);
        title.setTextColor(color);
        date.setTextColor(color);

        return v;
    }

    /**
     * Highlights the row at position and repaints the list.
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Marks the row at position as read; it shows so at the list's next repaint.
     */
    public void setRead(int position) {
        ((Map) getItem(position)).put("read", "true");
        notifyDataSetChanged();
    }
}
