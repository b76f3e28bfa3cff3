/*
 * Shows a tappable list of competitions, one inflated row per code, each with its display name and
 * flag. A tap stores the code and passes it, along with this dialog, to the listener. The dialog
 * does not dismiss itself, so closing it is left to the listener.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.helpers.StringHelper;
import pl.telderix.tf391v2.listeners.ISelectCompetitionDialog;
import pl.telderix.tf391v2.objects.UserData;

public class SelectCompetitionDialog extends Dialog {

    UserData ud;

    /**
     * Competition codes in the order the caller gives; the constructor replaces this empty list
     * with the list passed in.
     */
    List<String> competitions = new ArrayList<>();

    String selectedCompetitionCode;

    ISelectCompetitionDialog listener;

    public SelectCompetitionDialog(Context context, List<String> list, ISelectCompetitionDialog p_listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_competition);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ud = (UserData) getContext().getApplicationContext();

        competitions = list;
        listener = p_listener;

        initCompetitionList();
    }

    void initCompetitionList() {
        LinearLayout l = findViewById(R.id.competitionsLL);
        LayoutInflater i = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        for(final String s : competitions) {
            View item = i.inflate(R.layout.competition_item,l,false);
            TextView name = item.findViewById(R.id.competition_name);

            // If the name lookup throws, the raw code is shown instead.
            try {
                name.setText(StringHelper.getNameForCompetition(s,this.getContext()));
            } catch(Exception e) {
                name.setText(s);
            }

            ImageView iv = item.findViewById(R.id.flag);

            // The flag drawable is named after the first three letters of the code, lower-cased
            // with an English locale, e.g. a code starting "ESP" uses drawable "esp"; codes
            // shorter than three characters make substring throw.
            iv.setImageURI(Uri.parse("android.resource://pl.telderix.tf391v2/" + getContext().getResources().getIdentifier(s.substring(0,3).toLowerCase(new Locale("en")),"drawable",getContext().getPackageName())));

            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each row captures its own code s, so the tap reports that row's competition.
                    selectedCompetitionCode = s;
                    listener.onCompetitionSelected(selectedCompetitionCode, SelectCompetitionDialog.this);
                }
            });

            l.addView(item);

        }
    }

    public String getSelectedCompetitionCode() {
        return selectedCompetitionCode;
    }

    public void setSelectedCompetitionCode(String selectedCompetitionCode) {
        this.selectedCompetitionCode = selectedCompetitionCode;
    }
}
