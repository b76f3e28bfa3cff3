package pl.telderix.tf391v2.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.TacticsFragment;

/**
 * Hosts TacticsFragment, which edits the chosen team's Tactics object in place, so the match
 * screen that opened this one sees every change. Back just closes it.
 */
public class TacticsActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_tactics);

        // A re-created activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.container, new TacticsFragment());
            ft.commit();
        }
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
