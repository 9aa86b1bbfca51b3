/*
 * Launches WifiHomeActivity under Robolectric and lets main-looper work run for about a second. It
 * then draws the window's decor view into a bitmap, saves that as target/start.png and prints
 * every visible text. It asserts nothing; it only shows what the start screen looks like in a
 * build.
 */
package ap.fast.jisuw;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyvarel.lanbaoclean.WifiHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * The host's part of a start (Robolectric is the app's host here): launches the launcher activity,
 * saves a picture of the screen to target/start.png and prints the texts it shows.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        WifiHomeActivity activity = Robolectric.setupActivity(WifiHomeActivity.class);
        // Fifty rounds of a 20 ms sleep and a looper idle give about one second of real time, so
        // work running off the main thread can post back before the screen is drawn.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes decor.draw render real pixels; the decor must already be laid
        // out with a non-zero size, or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png; the screen shows:");
        printTexts(decor);
    }

    private static void printTexts(View view) {
        // A view that is not visible or has no area on screen is skipped along with all its
        // children; a TextView with text is printed and not walked further, and EditText and
        // Button count as TextViews here too.
        if (view.getVisibility() != View.VISIBLE || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
