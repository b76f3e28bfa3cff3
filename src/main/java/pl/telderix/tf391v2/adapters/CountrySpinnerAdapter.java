package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import pl.telderix.tf391v2.R;

/**
 * Each item is a country code, or a plain label such as "All" that has no country resource.
 * The layout passed in must have a "nation" text view and a "flag" image view; it is used for
 * the spinner and its drop-down. getItem returns the code. The boolean is false at every call and
 * changes nothing.
 */
public class CountrySpinnerAdapter extends DefaultSpinnerAdapter {

    public CountrySpinnerAdapter(Context context, int resource, String[] objects, boolean unusedFlag) {
        super(context, resource, objects);
    }

    @Override
    void bind(View v, int position) {
        // Link from text views to cells
        TextView nation = (TextView) v.findViewById(R.id.nation);
        ImageView flag = (ImageView) v.findViewById(R.id.flag);
        nation.setTextColor(Color.WHITE);

        // Find item based on position
        String code = getItem(position);

        // Names are string resources named by the upper-case code. A label with no resource, such
        // as "All", is shown as it is.
        try {
            nation.setText(getContext().getString(getContext().getResources().getIdentifier(code.toUpperCase(new Locale("en")), "string", getContext().getPackageName())));
        } catch (Exception e) {
            nation.setText(code);
        }

        // Long names are squeezed as in SelectCountriesDialog.
        if (nation.getText().length() > 21) {
            nation.setTextScaleX(0.6f);
        } else if (nation.getText().length() > 18) {
            nation.setTextScaleX(0.7f);
        } else if (nation.getText().length() > 15) {
            nation.setTextScaleX(0.8f);
        } else {
            nation.setTextScaleX(1f);
        }

        // Flags are drawables named by the lower-case code. A label without one shows no flag.
        int flagId = getContext().getResources().getIdentifier(code.toLowerCase(new Locale("en")), "drawable", getContext().getPackageName());
        if (flagId == 0) {
            flag.setVisibility(View.INVISIBLE);
        } else {
            flag.setVisibility(View.VISIBLE);
            flag.setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + flagId));
        }
    }
}
