/*
 * Offers a rate button that opens this app's store listing through the market: scheme, and a
 * Google +1 button for the same app. The +1 button is initialized with the store page address on
 * every resume, after the layout background is set.
 */
package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.plus.PlusOneButton;

import pl.telderix.tf391v2.R;

public class RateActivity extends Activity {
	
	/**
	 * Request code handed to the +1 button when it is initialized.
	 */
	private static final int PLUS_ONE_REQUEST_CODE = 0;
	private PlusOneButton mPlusOneButton; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_rate);
		
		mPlusOneButton = (PlusOneButton) findViewById(R.id.plus_one_button); 
		
		Button rate = (Button)findViewById(R.id.rate);
		rate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Targets the store listing for this package.
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse("market://details?id=pl.telderix.tf391v2"));
				try {
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					// No app handles the market: scheme; nothing to open.
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
		linearLayout.setBackgroundResource(R.drawable.main_background);
		
		// Initialized on each resume with the store page address for this package.
		mPlusOneButton.initialize("https://market.android.com/details?id=pl.telderix.tf391v2", PLUS_ONE_REQUEST_CODE); 
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		// Detaches the background drawable from the view while paused; onResume sets it again.
		final LinearLayout linearLayout = (LinearLayout) findViewById(R.id.mainLayout);
		if (linearLayout.getBackground() != null) {
			linearLayout.getBackground().setCallback(null);
		}
		super.onPause();
	}

}
