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
import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.TacticsFragment;
import pl.telderix.tf391v2.helpers.ColorHelper;

/**
 * Each item must be a HashMap for one formation slot with "nr", "position", "name", "nation" (a
 * flag Uri, or "-" for an empty slot), "edited" (absent for an empty slot), the ten order keys and
 * the nine "...Parameter" keys. The order column shows the order picked in the individualOrders
 * spinner, whose entries follow ORDERS, and a tap on it calls the matching TacticsFragment method
 * for the slot. Tapping the name opens the player's info. The attribute cell shows the attribute
 * picked by showedParameter.
 */
public class IndividualOrdersAdapter extends ArrayAdapter {

    // Order keys in the order of R.array.individualOrders.
    static final String[] ORDERS = {"shots", "dribbling", "tackling", "passes", "cornerKicks", "farFreeKicks", "closeFreeKicks", "penaltyKicks", "captain", "diving"};
    static final String[] PARAMETERS = {"tacklingParameter", "strengthParameter", "headingParameter", "passingParameter", "crossingParameter", "techniqueParameter", "agilityParameter", "shootingParameter", "charismaParameter"};
    static final int[] PARAMETER_NAMES = {R.string.tackling, R.string.strength, R.string.heading, R.string.passing, R.string.crossing, R.string.technique, R.string.agility, R.string.shooting, R.string.charisma};

    int showedOrder;
    int showedParameter;
    View rootView;
    TacticsFragment tacticsFragment;

    public IndividualOrdersAdapter(Context context, int textViewResourceId, List objects, int showedOrder, int showedParameter, View rootView, TacticsFragment tf) {
        super(context, textViewResourceId, objects);

        this.showedOrder = showedOrder;
        this.showedParameter = showedParameter;
        this.rootView = rootView;
        tacticsFragment = tf;
    }

    public void setShowedOrder(int showedOrder) {
        this.showedOrder = showedOrder;
    }

    /**
     * Stores the new order value, the enum constant's name, in the row of the given slot. The
     * caller repaints.
     */
    public void changeValue(String key, int index, String value) {
        ((HashMap) getItem(index)).put(key, value);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.list_item_individual_order, null);
        }

        // Link from text views to cells
        TextView positionTV = (TextView) v.findViewById(R.id.position);
        ImageView nation = (ImageView) v.findViewById(R.id.nation);
        TextView name = (TextView) v.findViewById(R.id.name);
        TextView order = (TextView) v.findViewById(R.id.order);
        TextView parameter = (TextView) v.findViewById(R.id.parameter);

        // Find item based on position
        HashMap item = (HashMap) getItem(position);
        final int slot = (Integer) item.get("nr");
        positionTV.setText(item.get("position").toString());
        positionTV.setTextColor(ColorHelper.getPositionColor(item.get("position").toString()));

        // An empty slot has "-" instead of a flag Uri.
        if (item.get("nation").equals("-")) {
            nation.setVisibility(View.INVISIBLE);
        } else {
            nation.setVisibility(View.VISIBLE);
            nation.setImageURI(Uri.parse(item.get("nation").toString()));
        }
        name.setText(item.get("name").toString());
        name.setTextColor("true".equals(String.valueOf(item.get("edited"))) ? ColorHelper.getEditedPlayerColor() : Color.WHITE);

        // Order values are enum constants at first and their names after changeValue; both print
        // the constant's name, and each name has an "order_" string.
        order.setText(getContext().getResources().getIdentifier("order_" + item.get(ORDERS[showedOrder]).toString().toLowerCase(new Locale("en")), "string", getContext().getPackageName()));
        parameter.setText(getContext().getString(PARAMETER_NAMES[showedParameter]) + " " + item.get(PARAMETERS[showedParameter]));

        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tacticsFragment.showPlayerInfo(slot);
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment methods ignore their view; they get the root view given at
                // construction.
                switch (showedOrder) {
                    case 0:
                        tacticsFragment.onShotsClick(rootView, slot);
                        break;
                    case 1:
                        tacticsFragment.onDribblingClick(rootView, slot);
                        break;
                    case 2:
                        tacticsFragment.onTacklingClick(rootView, slot);
                        break;
                    case 3:
                        tacticsFragment.onPassesClick(rootView, slot);
                        break;
                    case 4:
                        tacticsFragment.onCornerKicksClick(rootView, slot);
                        break;
                    case 5:
                        tacticsFragment.onFarFreeKicksClick(rootView, slot);
                        break;
                    case 6:
                        tacticsFragment.onCloseFreeKicksClick(rootView, slot);
                        break;
                    case 7:
                        tacticsFragment.onPenaltyKicksClick(rootView, slot);
                        break;
                    case 8:
                        tacticsFragment.onCaptainClick(rootView, slot);
                        break;
                    case 9:
                        tacticsFragment.onDivingClick(rootView, slot);
                        break;
                }
            }
        });

        return v;
    }
}
