/*
 * Checks PhotoEditorApplication's start-up state, event tracking and ad-list loading against the
 * application Robolectric builds. The memory test reruns onCreate with different memory classes to
 * flip the static low and large flags. The loading test starts a local ad service and registers a
 * listener that counts successes and failures. It then drives loads through a success, a failure
 * reply and an unreachable service, and checks the static adItems and AdConfig fields that loading
 * fills.
 */
package app.dorratia.photoediter.frame.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import adservice.AdService;
import app.dorratia.photoediter.frame.AdConfig;
import app.dorratia.photoediter.frame.Waiting;
import app.dorratia.photoediter.frame.custom.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditorApplicationTest {
    /**
     * The application Robolectric built for this test is cast to reach the app's own methods.
     */
    private final PhotoEditorApplication app = (PhotoEditorApplication) RuntimeEnvironment.getApplication();

    @Test
    public void startSetsMemoryFlagsAndTracker() {
        assertSame(app, PhotoEditorApplication.getInstance());
        // The app's tracker is the APP tracker held by the AnalyticsTracker singleton.
        assertSame(AnalyticsTracker.getInstance().getTracker(AnalyticsTracker.TrackerId.APP), app.getTracker());

        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // A memory class of 32 counts as low and 64 as large. onCreate reads the class again each
        // time it runs, so calling it again updates both flags.
        shadowOf(activityManager).setMemoryClass(32);
        app.onCreate();
        assertTrue(PhotoEditorApplication.isLowMemoryDevice());
        assertFalse(PhotoEditorApplication.isLargeMemoryDevice());
        shadowOf(activityManager).setMemoryClass(64);
        app.onCreate();
        assertFalse(PhotoEditorApplication.isLowMemoryDevice());
        assertTrue(PhotoEditorApplication.isLargeMemoryDevice());
    }

    @Test
    public void trackEventSendsAHitToTheAppTracker() {
        app.trackEvent("Frame", "Save", "frame_2");
        // The event is this test's first hit, stored as a map keyed by category, action and label.
        Map<String, String> hit = app.getTracker().getHits().get(0);
        assertEquals("Frame", hit.get("category"));
        assertEquals("Save", hit.get("action"));
        assertEquals("frame_2", hit.get("label"));
    }

    @Test
    public void loadingTheListFillsAdItemsOnceAndTakesAdIdsFromTheFirstEntry() throws Exception {
        AdService service = AdService.start();
        // calls[0] counts onAdsLoaded and calls[1] counts onAdsLoadFailed; an array lets the
        // anonymous class update them.
        final int[] calls = new int[2];
        PhotoEditorApplication.AdLoadListener listener = new PhotoEditorApplication.AdLoadListener() {
            @Override
            public void onAdsLoaded() {
                calls[0]++;
            }

            @Override
            public void onAdsLoadFailed() {
                calls[1]++;
            }
        };
        try {
            // Registering the listener is followed by a first success without any loadAds call
            // here; loadAds then brings a second.
            app.setLoadListener(listener);
            Waiting.until(() -> calls[0] == 1);
            app.loadAds();
            Waiting.until(() -> calls[0] == 2);
            // a reply that does not report success is a failure
            service.setSuccessFlag(0);
            app.loadAds();
            Waiting.until(() -> calls[1] == 1);
        } finally {
            // Stopping in finally means a timeout does not leave port 443 bound for later tests.
            service.stop();
        }
        // Three loads still leave twelve entries, so repeated loads do not append duplicates.
        assertEquals(12, PhotoEditorApplication.adItems.size());
        assertEquals("Sketch Pad", PhotoEditorApplication.adItems.get(0).getAppName());
        assertEquals("com.example.app1", PhotoEditorApplication.adItems.get(0).getPackageName());
        // The ad unit ids come from the first entry, and admobFromServer records that they came
        // from the server.
        assertEquals("banner-unit-1", AdConfig.admobBanner);
        assertEquals("inter-unit-1", AdConfig.admobInterstitial);
        assertTrue(AdConfig.admobFromServer);

        // unreachable: each retry and the final failure are reported
        app.loadAds();
        Waiting.until(() -> calls[1] > 1);
        assertEquals(2, calls[0]);
    }
}
