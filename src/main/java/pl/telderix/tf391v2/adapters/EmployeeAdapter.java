package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "name", "age", "experience", "nation" (a flag Uri), "salary"
 * and "role" (an EmployeeType) keys. Every value has its own cell, so showedParameter is not
 * used. Rows take no clicks; the list's item listener handles them.
 */
public class EmployeeAdapter extends ArrayAdapter {

    public EmployeeAdapter(Context context, int textViewResourceId, List objects, int showedParameter) {
        super(context, textViewResourceId, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_employee, null);
        }

        // Link from text views to cells
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView role = (TextView) v.findViewById(R.id.role);
        TextView age = (TextView) v.findViewById(R.id.age);
        TextView experience = (TextView) v.findViewById(R.id.experience);
        TextView salary = (TextView) v.findViewById(R.id.salary);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        // The role label is the string named after the lower-cased EmployeeType constant, as in
        // EmployeeInfoDialog.
        role.setText(getContext().getResources().getIdentifier(item.get("role").toString().toLowerCase(new Locale("en")), "string", getContext().getPackageName()));
        age.setText(getContext().getString(R.string.rowAge, item.get("age").toString()));
        experience.setText(getContext().getString(R.string.rowExperience, item.get("experience").toString()));
        experience.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("experience").toString())));
        salary.setText(item.get("salary").toString());

        return v;
    }
}
