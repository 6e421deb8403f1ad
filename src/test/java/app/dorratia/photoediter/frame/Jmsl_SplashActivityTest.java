/*
 * Tests the splash menu: the share, My Work and create buttons, the permission request at start,
 * and the clearing of the chosen frame on resume. It also tests the two ways a photo reaches the
 * editor: from the gallery by path or Uri, and from the camera as a JPEG file. Results are fed by
 * calling onActivityResult directly, with 2 for gallery and 1 for camera.
 */
package app.dorratia.photoediter.frame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import app.dorratia.photoediter.frame.frame.CalPf_ChooseFrameActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
public class Jmsl_SplashActivityTest {
    /**
     * JUnit makes a new test instance per test, so each test gets a fresh controller.
     */
    private final ActivityController<Jmsl_SplashActivity> controller = Robolectric.buildActivity(Jmsl_SplashActivity.class);

    @Test
    public void menuSharesAndOpensMyWorkAndCreate() {
        Jmsl_SplashActivity activity = controller.setup().get();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.lin_sharevideo).performClick();
        // Share goes out as a chooser, and the intent wrapped in EXTRA_INTENT carries the store
        // link as text.
        Intent share = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=app.dorratia.photoediter.frame", share.getStringExtra(Intent.EXTRA_TEXT));

        activity.findViewById(R.id.lin_mywork).performClick();
        assertEquals(Jmsl_MyImageViewer.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.lin_createvid).performClick();
        assertEquals(CalPf_ChooseFrameActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionsAskedOnlyWhenNeitherIsGranted() {
        // The request is made during setup with code 1 and lists storage write before camera.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.setup().get()).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, request.requestedPermissions);

        // With CAMERA granted, a new activity asks for nothing even though storage write is still
        // not granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertNull(shadowOf(Robolectric.buildActivity(Jmsl_SplashActivity.class).setup().get()).getLastRequestedPermission());
    }

    @Test
    public void resumeClearsTheChosenFrame() {
        // Pausing and then resuming makes onResume run again after the frame has been set.
        controller.setup().pause();
        Jmsl_MainActivity.backgroundResId = R.drawable.frame_2;
        controller.resume();
        assertEquals(0, Jmsl_MainActivity.backgroundResId);
    }

    @Test
    public void galleryResultOpensEditorWithRealPathOrWithTheUri() {
        Jmsl_SplashActivity activity = controller.setup().get();
        Uri found = Uri.parse("content://photos.test/images/7");
        // The cursor answers for this Uri alone and reports the DATA column at index 0 with a
        // fixed path.
        shadowOf(activity.getContentResolver()).setCursor(found, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String column) {
                return MediaStore.Images.ImageColumns.DATA.equals(column) ? 0 : -1;
            }

            @Override
            public String getString(int column) {
                return "/sdcard/DCIM/photo7.jpg";
            }

            @Override
            public void close() {
            }
        });
        // A Uri whose DATA column resolves reaches the editor as its file path, with realPath
        // true.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(found));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Jmsl_MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/photo7.jpg", editor.getStringExtra("uri"));
        assertTrue(editor.getBooleanExtra("realPath", false));

        Uri unknown = Uri.parse("content://nowhere/images/8");
        // With no cursor for this Uri the path can't be found, so the Uri itself goes through with
        // realPath false.
        activity.onActivityResult(2, Activity.RESULT_OK, new Intent().setData(unknown));
        editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(unknown, editor.getParcelableExtra("uri"));
        // The default of true makes the check prove that false was stored.
        assertFalse(editor.getBooleanExtra("realPath", true));
    }

    @Test
    public void cameraResultIsWrittenAsJpegAndOpensEditor() throws Exception {
        Jmsl_SplashActivity activity = controller.setup().get();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        // A camera result carries its bitmap in the "data" extra.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(Jmsl_MainActivity.class.getName(), editor.getComponent().getClassName());
        Uri uri = editor.getParcelableExtra("uri");
        assertFalse(editor.getBooleanExtra("realPath", true));
        try (FileInputStream in = new FileInputStream(new File(uri.getPath()))) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, so the bitmap was written as JPEG to
            // the file behind the Uri.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
    }
}
