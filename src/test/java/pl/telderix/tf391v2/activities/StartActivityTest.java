/*
 * Draws the launcher at a fixed 480 by 800 dp with native graphics, so the view tree renders to a
 * real bitmap. The texts are gathered by a depth-first walk that skips hidden branches. After the
 * picture is saved, the test checks the New game and Load game labels and that New game asks for
 * NewGameActivity.
 */
package pl.telderix.tf391v2.activities;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import pl.telderix.tf391v2.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the launcher, prints the texts its screen shows and writes a picture of it to
 * target/start-screen.png (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w480dp-h800dp")
public class StartActivityTest {

    @Test
    public void launcherShowsTheStartScreenAndOpensANewGame() throws Exception {
        StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Start screen shows: " + texts);
        // Bitmap.createBitmap throws for a zero width or height, so this relies on setup() having
        // laid the decor view out at the configured size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates the folder when it is missing; an existing folder is fine.
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // The labels are compared with their string resources, so they must be among the visible
        // texts collected above.
        assertTrue(texts.contains(activity.getString(R.string.start_new_game)));
        assertTrue(texts.contains(activity.getString(R.string.start_load_game)));
        activity.findViewById(R.id.button_new_game).performClick();
        assertEquals(NewGameActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * A view that is not VISIBLE is pruned together with its whole subtree, so texts inside a
     * hidden container are never collected.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped. Texts are added in depth-first child order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
