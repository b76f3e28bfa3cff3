/*
 * Shows a MotivationalSpeechFragment full-screen, passing it the halfTime and fullTime flags from
 * the starting intent. The activity closes when the fragment reports that the match or the game
 * should continue. The back key is swallowed, so the fragment's buttons are the only way out.
 */
package pl.telderix.tf391v2.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.fragments.MotivationalSpeechFragment;

public class MotivationalSpeechActivity extends FragmentActivity implements MotivationalSpeechFragment.OnButtonClickedListener {

	boolean halfTime, fullTime;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// MotivationalSpeechFragment takes constructor arguments and cannot be re-created by the
		// system, so a re-created activity starts with a new fragment.
		super.onCreate(null);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_motivational_speech);

		// getExtras() must return a bundle here; a missing key reads as false.
		halfTime = this.getIntent().getExtras().getBoolean("halfTime");
		fullTime = this.getIntent().getExtras().getBoolean("fullTime");

		initFragments();
	}
	
	private void initFragments() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.add(R.id.container, new MotivationalSpeechFragment(halfTime,fullTime));
		ft.commit();
	}

	@Override
	public void onContinueMatchButtonClicked() {
		finish();
	}

	@Override
	public void onContinueGameButtonClicked() {
		finish();
	}

	/**
	 * Nothing happens here; the activity closes only through the two continue callbacks.
	 */
	@Override
	public void onProceedToMatchButtonClicked() {
		return;
	}
	
	@Override
	public void onBackPressed() {
		
	}
	
	@Override
	protected void onResume() {
		// The background is set on each resume because onPause clears its drawable callback.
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
