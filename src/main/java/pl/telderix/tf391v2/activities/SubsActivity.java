package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.objects.Player;
import pl.telderix.tf391v2.objects.UserData;

/**
 * Substitutions during a match. A starter and a bench player swap their selection values, at
 * most subLimit times per visit. MatchActivity.onResume then compares the lineup with the one it
 * kept and announces the changes, so this screen only edits the chosen team and finishes. Within
 * a visit only players on the pitch when it opened go off and only those then on the bench come
 * on, so every swap is one change as MatchActivity counts them.
 */
public class SubsActivity extends Activity {

    UserData ud;
    boolean injuryMode;
    byte subLimit;
    int subsMade = 0;
    List<Player> lineup, bench, startingLineup;
    int selectedOut = -1, selectedIn = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_subs);
        ud = (UserData) getApplication();

        injuryMode = getIntent().getBooleanExtra("injuryMode", false);
        subLimit = getIntent().getByteExtra("subLimit", (byte) 0);
        Object[] retained = (Object[]) getLastNonConfigurationInstance();
        if (retained != null) {
            subsMade = (Integer) retained[0];
            startingLineup = (List<Player>) retained[1];
        } else {
            startingLineup = ud.getChosenTeam().getLineup();
        }

        initViews();
        showPlayers();
    }

    @Override
    public Object onRetainNonConfigurationInstance() {
        return new Object[]{subsMade, startingLineup};
    }

    void initViews() {
        ((ListView) findViewById(R.id.lineupLV)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A sent-off player cannot be replaced; in injury mode only an injured one may go.
                Player p = lineup.get(position);
                if (!p.isUnavailable() && startingLineup.contains(p) && (!injuryMode || p.isInjured())) {
                    selectedOut = position;
                    showPlayers();
                }
            }
        });
        ((ListView) findViewById(R.id.benchLV)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Players already taken off are unavailable and never come back on.
                Player p = bench.get(position);
                if (!p.isUnavailable() && !p.isInjured() && !startingLineup.contains(p)) {
                    selectedIn = position;
                    showPlayers();
                }
            }
        });
        findViewById(R.id.substitute).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Player out = lineup.get(selectedOut);
                Player in = bench.get(selectedIn);
                byte outSelection = out.getSelection();
                out.setSelection(in.getSelection());
                in.setSelection(outSelection);
                subsMade++;
                selectedOut = -1;
                selectedIn = -1;
                showPlayers();
            }
        });
        findViewById(R.id.subsDone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    void showPlayers() {
        lineup = ud.getChosenTeam().getLineup();
        bench = ud.getChosenTeam().getBench();
        showList((ListView) findViewById(R.id.lineupLV), lineup, selectedOut);
        showList((ListView) findViewById(R.id.benchLV), bench, selectedIn);

        ((TextView) findViewById(R.id.subsLeft)).setText(String.format(getString(R.string.subs_left), subLimit - subsMade));
        ((Button) findViewById(R.id.substitute)).setEnabled(selectedOut > -1 && selectedIn > -1 && subsMade < subLimit);
    }

    /**
     * One row per player: position, name, condition and the injured or unavailable mark. The
     * selected row is highlighted.
     */
    void showList(ListView lv, List<Player> players, final int selected) {
        List<String> rows = new ArrayList<>();
        for (Player p : players) {
            String position = p.getSelection() < 11
                    ? ud.getChosenTeam().getTactics().getFormation().getPositions()[p.getSelection()].toString()
                    : p.getFirstPosition().toString();
            String row = position + " " + p.getName() + " " + p.getCondition() + "%";
            if (p.isInjured()) {
                row += " " + getString(R.string.subs_injured);
            }
            if (p.isUnavailable()) {
                row += " " + getString(R.string.subs_unavailable);
            }
            rows.add(row);
        }
        lv.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner_item, rows) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView v = (TextView) super.getView(position, convertView, parent);
                v.setTextColor(Color.WHITE);
                v.setBackgroundColor(position == selected ? Color.rgb(255, 127, 0) : Color.TRANSPARENT);
                return v;
            }
        });
    }

    @Override
    protected void onResume() {
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
        linearLayout.setBackgroundResource(R.drawable.main_background);
        super.onResume();
    }

    @Override
    protected void onPause() {
        final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
        if (linearLayout.getBackground() != null) {
            linearLayout.getBackground().setCallback(null);
        }
        super.onPause();
    }
}
