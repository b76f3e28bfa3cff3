package pl.telderix.tf391v2.adapters;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.TransfersFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap with "nr", "made", "offerType" ("negotiation", "buyOffer",
 * "contractOffer" or "loanOffer"), "position", "nation" (a flag Uri), "name", "edited", "age",
 * "skill", "team" and "offeredValue" keys. Tapping a received offer (made false) opens it through
 * TransfersFragment with the row's "nr"; offers made take no clicks.
 */
public class TransferOfferAdapter extends ArrayAdapter {

    TransfersFragment transfersFragment;
    View rootView;

    public TransferOfferAdapter(Context context, int textViewResourceId, List objects, TransfersFragment tf, View rootView) {
        super(context, textViewResourceId, objects);

        transfersFragment = tf;
        this.rootView = rootView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_transfer_offer, null);
        }

        // Link from text views to cells
        TextView offerType = (TextView) v.findViewById(R.id.offerType);
        TextView positionTV = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView age = (TextView) v.findViewById(R.id.age);
        TextView skill = (TextView) v.findViewById(R.id.skill);
        TextView team = (TextView) v.findViewById(R.id.team);
        TextView offeredValue = (TextView) v.findViewById(R.id.offeredValue);

        // Find item based on position
        final HashMap item = (HashMap) getItem(position);
        // Each offer type has a string named "offerType_" plus the type.
        offerType.setText(getContext().getResources().getIdentifier("offerType_" + item.get("offerType"), "string", getContext().getPackageName()));
        positionTV.setText(item.get("position").toString());
        positionTV.setTextColor(ColorHelper.getPositionColor(item.get("position").toString()));
        nation.setImageURI(Uri.parse(item.get("nation").toString()));
        name.setText(item.get("name").toString());
        name.setTextColor("true".equals(String.valueOf(item.get("edited"))) ? ColorHelper.getEditedPlayerColor() : Color.WHITE);
        age.setText(getContext().getString(R.string.rowAge, item.get("age").toString()));
        skill.setText(item.get("skill").toString());
        skill.setTextColor(ColorHelper.getColor(Byte.parseByte(item.get("skill").toString())));
        team.setText(item.get("team").toString());
        offeredValue.setText(item.get("offeredValue").toString());

        // Only received offers can be answered; "nr" indexes the fragment's received offers.
        if (item.get("made").equals(false)) {
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    transfersFragment.showTransferOffer(rootView, (Integer) item.get("nr"));
                }
            });
        } else {
            v.setOnClickListener(null);
            v.setClickable(false);
        }

        return v;
    }
}
