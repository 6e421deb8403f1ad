/*
 * Drives the frame path end to end through the activities. The menu opens the frame chooser, a
 * frame and a generated photo are picked, the editor saves the framed picture, and the My Work
 * screen lists it. A second test gives the editor a photo as a file path. Native graphics mode
 * makes bitmaps hold real pixels that can be read back.
 */
package app.dorratia.photoediter.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toolbar;

import app.dorratia.photoediter.frame.frame.CalPf_ChooseFrameActivity;
import app.dorratia.photoediter.frame.mywork.WorkFileLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class FrameEditorMyWorkTest {
    /**
     * A single solid colour lets the saved picture be checked at its centre.
     */
    private static final int PHOTO_COLOR = Color.rgb(30, 60, 200);

    /** A solid-coloured photo file. */
    private static File photoFile() throws Exception {
        // Written as a 40x40 PNG into the app's cache directory, and rewritten on each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(PHOTO_COLOR);
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Each channel may differ by up to 11, which absorbs JPEG rounding in the saved file; the
     * failure message shows the actual colour in hex.
     */
    private static void assertColorNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void createPickFramePhotoSaveAndSeeItInMyWork() throws Exception {
        Jmsl_SplashActivity menu = Robolectric.buildActivity(Jmsl_SplashActivity.class).setup().get();
        menu.findViewById(R.id.lin_createvid).performClick();
        CalPf_ChooseFrameActivity chooser = Robolectric.buildActivity(CalPf_ChooseFrameActivity.class,
                shadowOf(menu).getNextStartedActivity()).setup().get();

        GridView frames = chooser.findViewById(R.id.frame_grid);
        // Taps the second cell, so FRAMES[1] is stored.
        frames.performItemClick(frames.getChildAt(1), 1, 1);
        assertEquals(R.drawable.frame_2, Jmsl_MainActivity.backgroundResId);
        Intent pick = shadowOf(chooser).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

        // The gallery answer is a file Uri of the generated photo, and the chooser then starts the
        // editor with it as a Uri.
        shadowOf(chooser).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photoFile())));
        Intent open = shadowOf(chooser).getNextStartedActivity();
        Jmsl_MainActivity editor = Robolectric.buildActivity(Jmsl_MainActivity.class, open).setup().get();
        assertTrue(((ImageView) editor.findViewById(R.id.img_photo)).getDrawable() != null);

        editor.findViewById(R.id.btn_save).performClick();
        // This text comes from the saved string, so the write finished without an IOException.
        assertEquals("Saved to My Creation", ShadowToast.getTextOfLatestToast());
        Jmsl_MyImageViewer myWork = Robolectric.buildActivity(Jmsl_MyImageViewer.class).setup().get();
        GridView grid = myWork.findViewById(R.id.grid_view);
        // The grid counts only pictures in the work folder, which here must hold just the file
        // saved above.
        assertEquals(1, grid.getAdapter().getCount());
        Bitmap saved = BitmapFactory.decodeFile((String) grid.getAdapter().getItem(0));
        // Near the corner the pixel must match a fixed colour other than the photo's, while the
        // centre must match the photo. So the file holds the whole drawn container and not the
        // photo alone.
        assertColorNear(Color.rgb(0x43, 0xA0, 0x47), saved.getPixel(4, 4));
        assertColorNear(PHOTO_COLOR, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertTrue(new File((String) grid.getAdapter().getItem(0)).getParentFile().equals(WorkFileLoader.getWorkFolder()));

        Toolbar toolbar = myWork.findViewById(R.id.toolbar);
        // Clicks each image button in the toolbar; the screen must be finishing afterwards.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof ImageButton) {
                child.performClick();
            }
        }
        assertTrue(myWork.isFinishing());
    }

    @Test
    public void editorShowsAPhotoGivenAsAFilePath() throws Exception {
        // The static frame may still hold frame_2 from the other test, so it is reset to get no
        // background.
        Jmsl_MainActivity.backgroundResId = 0;
        Intent open = new Intent(RuntimeEnvironment.getApplication(), Jmsl_MainActivity.class)
                .putExtra("uri", photoFile().getAbsolutePath()).putExtra("realPath", true);
        Jmsl_MainActivity editor = Robolectric.buildActivity(Jmsl_MainActivity.class, open).setup().get();
        // 40 is the generated photo's width, so the file path was read rather than taken as a Uri.
        assertEquals(40, ((ImageView) editor.findViewById(R.id.img_photo)).getDrawable().getIntrinsicWidth());
        assertEquals(null, editor.findViewById(R.id.frame_container).getBackground());
    }
}
