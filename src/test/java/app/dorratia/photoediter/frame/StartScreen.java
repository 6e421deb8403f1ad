/*
 * Runs as a single test. It starts the ad service, opens the start screen and waits until the
 * more-apps strip has items with all their icons. It then prints the visible texts, the policy
 * dialog's title and each strip entry's name and rating, and saves the drawn decor view as a PNG.
 * The service is stopped in finally whether or not a step throws.
 */
package app.dorratia.photoediter.frame;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adservice.AdService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: starts the app under Robolectric with the ad-service stand-in up,
 * prints what the start screen shows and saves a screenshot to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class StartScreen {
    @Test
    public void start() throws Exception {
        AdService service = AdService.start();
        try {
            TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
            final RecyclerView strip = activity.findViewById(R.id.ad_recycle_view);
            // Waiting.until polls the condition; a non-empty strip can still lack icons, which the
            // screenshot would show.
            Waiting.until(() -> strip.getChildCount() > 0 && allIconsLoaded(strip));
            // lets the icons' fade-in finish
            Waiting.pause(300);
            System.out.println("== Start screen ==");
            printTexts(activity.getWindow().getDecorView());
            // The latest dialog, or null when none was shown, which prints as "none".
            AlertDialog policy = (AlertDialog) ShadowDialog.getLatestDialog();
            System.out.println("Policy dialog: " + (policy == null ? "none" : shadowTitle(policy)));
            System.out.println("More apps strip:");
            for (int i = 0; i < strip.getChildCount(); i++) {
                View item = strip.getChildAt(i);
                System.out.println("  " + ((TextView) item.findViewById(R.id.appname)).getText()
                        + "  rating " + ((TextView) item.findViewById(R.id.random_rate)).getText());
            }
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size, and draw fills it with what the
            // screen shows.
            Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(shot));
            // The path is relative to the working directory, and the target folder must already
            // exist or the stream throws.
            File file = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getAbsolutePath());
        } finally {
            service.stop();
        }
    }

    /**
     * True only when every strip item's icon has a drawable. An empty strip also gives true, hence
     * the count check before the call.
     */
    private static boolean allIconsLoaded(RecyclerView strip) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (((ImageView) strip.getChildAt(i).findViewById(R.id.appicon)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }

    private static String shadowTitle(AlertDialog dialog) {
        // String.valueOf turns a missing title into "null" instead of throwing.
        return String.valueOf(org.robolectric.Shadows.shadowOf(dialog).getTitle());
    }

    private static void printTexts(View view) {
        // The strip loop in start prints the strip items, so recycler views are skipped here to
        // avoid printing them twice.
        if (view instanceof RecyclerView) {
            return;
        }
        // Only visible, non-empty texts are printed, and view groups are walked depth first in
        // child order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            System.out.println("  text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
