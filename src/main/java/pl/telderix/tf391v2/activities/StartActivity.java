package pl.telderix.tf391v2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import java.util.Locale;

import pl.telderix.tf391v2.R;
import pl.telderix.tf391v2.dialogs.LanguageDialog;
import pl.telderix.tf391v2.helpers.AchievementHelper;

/**
 * Launcher screen. It holds the font the custom views read, applies the saved language, prepares
 * the achievement store once and opens the other top-level screens.
 */
public class StartActivity extends Activity implements ILanguageChooseListener {

    /**
     * Read by every CustomFont* view when it is built. No font file ships with the game, so it is
     * the platform default, set when the class loads and so before any such view exists.
     */
    public static Typeface defaultFont = Typeface.DEFAULT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        String language = getSharedPreferences("tf3Settings", MODE_PRIVATE).getString("language", null);
        if (language != null) {
            applyLocale(language);
        }
        // The country stored for the leaderboard follows the device language, so the saved language
        // is applied first.
        AchievementHelper.initAchievements(this);

        setContentView(R.layout.activity_start);
        initButtons();
    }

    void initButtons() {
        findViewById(R.id.button_new_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, NewGameActivity.class));
            }
        });
        findViewById(R.id.button_load_game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, LoadGameActivity.class));
            }
        });
        findViewById(R.id.button_editor).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, EditorActivity.class));
            }
        });
        findViewById(R.id.button_start_achievements).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, AchievementsActivity.class));
            }
        });
        findViewById(R.id.button_rate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(StartActivity.this, RateActivity.class));
            }
        });
        findViewById(R.id.button_language).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new LanguageDialog(StartActivity.this).show();
            }
        });
    }

    /**
     * Keeps the chosen code in tf3Settings and applies it at once and on every later start.
     */
    @Override
    public void onLanguageChosen(String localeCode) {
        SharedPreferences.Editor editor = getSharedPreferences("tf3Settings", MODE_PRIVATE).edit();
        editor.putString("language", localeCode);
        editor.commit();
        applyLocale(localeCode);
        // The screen is opened again so its texts are read in the new language.
        finish();
        startActivity(getIntent());
    }

    /**
     * Codes are language codes, except the region forms pt_PT and pt_BR and "ua" for Ukrainian,
     * whose language code is "uk".
     */
    void applyLocale(String localeCode) {
        Locale locale;
        if (localeCode.contains("_")) {
            locale = new Locale(localeCode.substring(0, 2), localeCode.substring(3));
        } else if (localeCode.equals("ua")) {
            locale = new Locale("uk");
        } else {
            locale = new Locale(localeCode);
        }
        Locale.setDefault(locale);
        Configuration config = getResources().getConfiguration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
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
