/*
 * Checks PermissionChecker's three results under Robolectric. It gives 0 when granted and -1 when
 * denied or when the uid has no package. It gives -2 when the permission is granted but its app op
 * is set to ignored.
 */
package android.support.v4.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionCheckerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // CAMERA is granted before each test; RECORD_AUDIO never is.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
    }

    @Test
    public void grantedAndDeniedPermissions() {
        assertEquals(0, PermissionChecker.checkSelfPermission(app, Manifest.permission.CAMERA));
        assertEquals(-1, PermissionChecker.checkSelfPermission(app, Manifest.permission.RECORD_AUDIO));
        // The calling checks run in the test's own process, so they give the same answers as the
        // self checks.
        assertEquals(0, PermissionChecker.checkCallingPermission(app, Manifest.permission.CAMERA));
        assertEquals(-1, PermissionChecker.checkCallingPermission(app, Manifest.permission.RECORD_AUDIO));
    }

    @Test
    public void noPackageForTheUidIsDenied() {
        // The permission is granted for this pid and uid, yet the check still fails because no
        // package maps to that uid.
        shadowOf(app).grantPermissions(Process.myPid(), 99999, Manifest.permission.CAMERA);
        assertEquals(-1, PermissionChecker.checkPermission(app, Manifest.permission.CAMERA, Process.myPid(), 99999, null));
    }

    @Test
    public void refusedAppOpIsMinusTwo() {
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_CAMERA, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_IGNORED);
        assertEquals(-2, PermissionChecker.checkSelfPermission(app, Manifest.permission.CAMERA));
    }
}
