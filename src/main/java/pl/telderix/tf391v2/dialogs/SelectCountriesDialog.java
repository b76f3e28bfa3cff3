/*
 * Lets the user mark up to five countries in a two-column grid of flags and names. The countries
 * offered are the playable ones minus the given nation, with USA added in some cases, sorted by
 * localized name. Taps add or remove codes directly in the list passed to the constructor. The
 * caller sees the choice through that same list or through getSelectedCountries, and confirm only
 * dismisses.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.Country;
import pl.telderix.tf391v2.objects.UserData;

public class SelectCountriesDialog extends Dialog {

    UserData ud;

    private static final int SELECTED_COUNTRIES_LIMIT = 5;

    List<String> countries = new ArrayList<>();
    /**
     * After construction this holds the caller's own list object, which taps change in place.
     */
    List<String> selectedCountries = new ArrayList<>();

    public SelectCountriesDialog(Context context, List<String> list, String nationCode) {
        super(context);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_countries);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ud = (UserData) getContext().getApplicationContext();

        selectedCountries = list;

        for(Country c : ud.getWorld().getPlayableCountries()) {
            if(!c.getCode().equals(nationCode)) {
                countries.add(c.getCode());
            }
        }

        // USA is appended when it is missing from the playable list, unless the user's own nation
        // is USA or CAN.
        if(!countries.contains("USA") && (!nationCode.equals("USA") && !nationCode.equals("CAN"))) {
            countries.add("USA");
        }

        // Same ordering as the club dialog: localized names from string resources named after each
        // code, compared at PRIMARY strength so case and accents are ignored.
        final Collator collator = Collator.getInstance(getContext().getResources().getConfiguration().locale);
        collator.setStrength(Collator.PRIMARY);
        Collections.sort(countries, new Comparator<String>() {
            @Override
            public int compare(String s, String t1) {
                String nat1 = getContext().getString(getContext().getResources().getIdentifier(s, "string", getContext().getPackageName()));
                String nat2 = getContext().getString(getContext().getResources().getIdentifier(t1, "string", getContext().getPackageName()));
                return collator.compare(nat1, nat2);
            }
        });

        initCountryList();

        Button confirm = findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    void initCountryList() {
        LinearLayout l1 = findViewById(R.id.leftLL);
        LinearLayout l2 = findViewById(R.id.rightLL);
        LayoutInflater i = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(final String s : countries) {

            // Even indexes go to the left column and odd ones to the right, so the sorted order
            // reads row by row across both columns.
            boolean left = countries.indexOf(s) % 2 == 0;

            final View v = i.inflate(R.layout.spinner_country_row,left ? l1 : l2, false);
            final String countryCode = s;
            TextView tv = v.findViewById(R.id.nation);
            try {
                // The code is upper-cased with an English locale before the string lookup; if the
                // lookup fails, the code itself is shown.
                tv.setText(getContext().getString(getContext().getResources().getIdentifier(s.toUpperCase(new Locale("en")), "string", getContext().getPackageName())));
            } catch (Exception e) {
                tv.setText(s.toString());
            }

            // Long names are squeezed horizontally: more than 21 characters to 60%, 19 to 21 to
            // 70%, 16 to 18 to 80%; e.g. a 20-character name gets 0.7.
            if(tv.getText().length() > 21) {
                tv.setTextScaleX(0.6f);
            } else if(tv.getText().length() > 18) {
                tv.setTextScaleX(0.7f);
            } else if(tv.getText().length() > 15) {
                tv.setTextScaleX(0.8f);
            }

            ImageView iv = v.findViewById(R.id.flag);

            iv.setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + getContext().getResources().getIdentifier(s.toLowerCase(new Locale("en")),"drawable",getContext().getPackageName())));

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping an unselected country adds it only while fewer than five are
                    // selected, so a sixth tap does nothing; tapping a selected country removes
                    // it.
                    if(!selectedCountries.contains(countryCode)) {
                        if(selectedCountries.size() < SELECTED_COUNTRIES_LIMIT) {
                            selectedCountries.add(countryCode);
                            select(v);
                        }
                    } else {
                        selectedCountries.remove(countryCode);
                        deselect(v);
                    }
                }
            });

            // Countries already in the caller's list start highlighted.
            if(selectedCountries.contains(countryCode)) {
                select(v);
            }

            if(left) {
                l1.addView(v);
            } else {
                l2.addView(v);
            }
        }
    }

    /**
     * Selected rows get the orange background, and deselect restores a transparent one.
     */
    void select(View v) {
        v.setBackgroundResource(R.drawable.orange);
    }
    void deselect(View v) {
        v.setBackgroundResource(R.drawable.transparent);
    }

    public List<String> getSelectedCountries() {
        return selectedCountries;
    }

    public void setSelectedCountries(List<String> selectedCountries) {
        this.selectedCountries = selectedCountries;
    }
}
