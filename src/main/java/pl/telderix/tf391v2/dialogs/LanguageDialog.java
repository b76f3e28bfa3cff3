/*
 * Shows a grid of flag images and, when one is tapped, passes the matching locale code to the
 * hosting context and closes. The context given to the constructor must implement
 * ILanguageChooseListener. The flag views and the locale codes are two parallel sequences matched
 * by index, so a flag's position decides which code it sends.
 */
package pl.telderix.tf391v2.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.activities.ILanguageChooseListener;

public class LanguageDialog extends Dialog {
	
	/**
	 * Set by casting the constructing context, so building the dialog from a context that does not
	 * implement the interface throws ClassCastException.
	 */
	ILanguageChooseListener listener;
	
	public LanguageDialog(Context context) {
		super(context);
		
		this.listener = (ILanguageChooseListener) context;
		
		// Android requires window features to be requested before content is added, so this must
		// stay ahead of setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_language);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		
		init();
	}
	
	void init()
	{
		// Order here is significant: the flag at position i sends locales[i].
		final List<ImageView> flags = new ArrayList<ImageView>();
		flags.add((ImageView)findViewById(R.id.bulgarian_flag));
		flags.add((ImageView)findViewById(R.id.bosnian_flag));
		flags.add((ImageView)findViewById(R.id.catalan_flag));
		flags.add((ImageView)findViewById(R.id.czech_flag));
		flags.add((ImageView)findViewById(R.id.german_flag));
		flags.add((ImageView)findViewById(R.id.greek_flag));
		flags.add((ImageView)findViewById(R.id.english_flag));
		flags.add((ImageView)findViewById(R.id.spanish_flag));
		flags.add((ImageView)findViewById(R.id.french_flag));
		flags.add((ImageView)findViewById(R.id.croatian_flag));
		flags.add((ImageView)findViewById(R.id.hungarian_flag));
		flags.add((ImageView)findViewById(R.id.armenian_flag));
		flags.add((ImageView)findViewById(R.id.indonesian_flag));
		flags.add((ImageView)findViewById(R.id.italian_flag));
		flags.add((ImageView)findViewById(R.id.korean_flag));
		flags.add((ImageView)findViewById(R.id.lithuanian_flag));
		flags.add((ImageView)findViewById(R.id.latvian_flag));
		flags.add((ImageView)findViewById(R.id.malay_flag));
		flags.add((ImageView)findViewById(R.id.dutch_flag));
		flags.add((ImageView)findViewById(R.id.polish_flag));
		flags.add((ImageView)findViewById(R.id.portuguese_flag));
		flags.add((ImageView)findViewById(R.id.brazilian_flag));
		flags.add((ImageView)findViewById(R.id.romanian_flag));
		flags.add((ImageView)findViewById(R.id.russian_flag));
		flags.add((ImageView)findViewById(R.id.slovak_flag));
		flags.add((ImageView)findViewById(R.id.serbian_flag));
		flags.add((ImageView)findViewById(R.id.albanian_flag));
		flags.add((ImageView)findViewById(R.id.thai_flag));
		flags.add((ImageView)findViewById(R.id.turkish_flag));
		flags.add((ImageView)findViewById(R.id.ukrainian_flag));
		flags.add((ImageView)findViewById(R.id.vietnamese_flag));
		flags.add((ImageView)findViewById(R.id.chinese_flag));
		
		// Must list exactly one code per flag, in the same order as flags; for example index 0
		// pairs bulgarian_flag with "bg" and index 21 pairs brazilian_flag with "pt_BR". The loop
		// runs over flags.size(), so a flag without a matching entry would fail on click with an
		// index out of bounds.
		final String locales[] = new String[]{ 
				"bg",
				"bs",
				"ca",
				"cs",
				"de",
				"el",
				"en",
				"es",
				"fr",
				"hr",
				"hu",
				"hy",
				"in",
				"it",
				"ko",
				"lt",
				"lv",
				"ms",
				"nl",
				"pl",
				"pt_PT",
				"pt_BR",
				"ro",
				"ru",
				"sk",
				"sr",
				"sq",
				"th",
				"tr",
				"ua",
				"vi",
				"zh"
				};
		
		for (int i=0; i<flags.size(); i++)
		{
			// A final copy of the index is needed so the anonymous listener can capture it.
			final int j = i;
			flags.get(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The listener is notified before the dialog is dismissed.
					listener.onLanguageChosen(locales[j]);
					LanguageDialog.this.dismiss();
				}
			});
		}
	}

}
