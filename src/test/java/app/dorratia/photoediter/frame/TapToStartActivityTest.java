/*
 * Drives the start screen under Robolectric against a local ad service that setUp starts and
 * tearDown stops, checking the policy dialog, the twelve-entry app strip, each button and the
 * close broadcast. The app list and icons come back to the main looper from background work, so
 * tests use Waiting to run the looper until they appear. The static adItems list and moreApps
 * field outlive each activity, so setUp resets them before every test. The links helper walks a
 * dialog's view tree and reads each URLSpan as a "text -> target" pair.
 */
package app.dorratia.photoediter.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import adservice.AdService;
import app.dorratia.photoediter.frame.app.PhotoEditorApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TapToStartActivityTest {
    private AdService service;

    @Before
    public void setUp() throws Exception {
        // adItems is static, so without clearing it a list from an earlier test would make a new
        // launch look loaded before the service has answered.
        PhotoEditorApplication.adItems.clear();
        // moreApps is static too; each test starts it as a fresh empty list.
        TapToStartActivity.moreApps = new ArrayList<>();
        // Each test gets its own service. Tests that need an unreachable service stop it before
        // launching.
        service = AdService.start();
    }

    @After
    public void tearDown() {
        service.stop();
    }

    /** Launches the start screen and waits for the app list and the strip's icons. */
    static TapToStartActivity launchLoaded() {
        // setup() takes the activity through create, start and resume, but the list and icons
        // arrive later on the main looper, hence the wait below.
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        final RecyclerView strip = activity.findViewById(R.id.ad_recycle_view);
        // The strip must hold twelve children, one per entry, and the twelfth child's icon must be
        // set before the screen counts as loaded.
        Waiting.until(() -> strip.getChildCount() == 12
                && ((ImageView) strip.getChildAt(11).findViewById(R.id.appicon)).getDrawable() != null);
        return activity;
    }

    @Test
    public void launchShowsPolicyAndStripAndTapOpensStore() {
        TapToStartActivity activity = launchLoaded();
        assertEquals(12, PhotoEditorApplication.adItems.size());
        AlertDialog policy = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(policy.isShowing());
        assertEquals("Terms of Service", shadowOf(policy).getTitle().toString());
        // Once the list has loaded, both dialog links point at the twelfth entry's privacy policy
        // URL, not at the configured default.
        String policyUrl = PhotoEditorApplication.adItems.get(11).getPrivacyPolicyUrl();
        assertEquals(List.of("Terms of Service -> " + policyUrl, "Privacy Policy -> " + policyUrl), links(policy));

        RecyclerView strip = activity.findViewById(R.id.ad_recycle_view);
        // The fourth item (index 3) shows the fourth entry's name and a rating. The rating is
        // random, so it is only checked to lie between 4 and 5.
        View item = strip.getChildAt(3);
        assertEquals("Beauty Cam", ((TextView) item.findViewById(R.id.appname)).getText().toString());
        float rating = Float.parseFloat(((TextView) item.findViewById(R.id.random_rate)).getText().toString());
        assertTrue(rating >= 4f && rating <= 5f);
        item.performClick();
        // Tapping an item starts a market URI for that entry's package.
        assertEquals("market://details?id=com.example.app4", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void decliningThePolicyFinishesTheScreen() {
        TapToStartActivity activity = launchLoaded();
        // The pause lets work posted by the click run on the main looper before isFinishing is
        // read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Waiting.pause(50);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unreachableServiceShowsPolicyWithConfiguredUrlAndStartStillOpensMenu() {
        // With the service stopped before launch, the list request fails, so the dialog falls back
        // to AdConfig.privacyPolicyUrl.
        service.stop();
        TapToStartActivity activity = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        // The dialog appears only after the failed request reports back, so it still has to be
        // waited for.
        Waiting.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(List.of("Terms of Service -> " + AdConfig.privacyPolicyUrl, "Privacy Policy -> " + AdConfig.privacyPolicyUrl),
                links(ShadowAlertDialog.getLatestAlertDialog()));

        // no interstitial was set up without the list
        activity.findViewById(R.id.btn_taptostart).performClick();
        assertEquals(Jmsl_SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void startShareAndRateButtons() {
        TapToStartActivity activity = launchLoaded();
        activity.findViewById(R.id.btn_taptostart).performClick();
        // With the list loaded, Start leads to the same screen as when the list is missing.
        assertEquals(Jmsl_SplashActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Share wraps a text intent in a chooser. The text ends with the app's store page and the
        // subject is the app's name.
        activity.findViewById(R.id.btn_shareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=app.dorratia.photoediter.frame"));
        assertEquals("Photo Frame", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // Rate opens the market page for this app's own package.
        activity.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=app.dorratia.photoediter.frame", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void moreAppsOpensEntryElevenOrToastsWithoutList() throws Exception {
        // Without the service no list arrives, so More Apps shows a toast instead of opening
        // anything.
        service.stop();
        TapToStartActivity bare = Robolectric.buildActivity(TapToStartActivity.class).setup().get();
        bare.findViewById(R.id.btn_moreapp).performClick();
        assertTrue(ShadowToast.showedToast("please connect internet connection"));

        // Reassigning the field makes tearDown stop this new service rather than the stopped one.
        service = AdService.start();

        TapToStartActivity activity = launchLoaded();
        // from Android 9 on, as on Android 6, starting from a non-activity context needs a new task
        RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.P;
        activity.findViewById(R.id.btn_moreapp).performClick();
        // The view intent is started from the application context, so it is read from the
        // application's shadow, not the activity's.
        Intent view = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoEditorApplication.adItems.get(11).getMoreAppsUrl(), view.getDataString());
    }

    @Test
    public void adsButtonRelaunchesTheScreenWithoutPromo() {
        TapToStartActivity activity = launchLoaded();
        // The ads button starts this same activity again. The mask checks that
        // FLAG_ACTIVITY_NO_ANIMATION is set and ignores any other flags.
        activity.findViewById(R.id.ads).performClick();
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertEquals(TapToStartActivity.class.getName(), relaunch.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NO_ANIMATION, relaunch.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION);
    }

    @Test
    public void firstLaunchPostsTheCounterOnce() {
        launchLoaded();
        // The counter post reports back with a toast, so waiting on that text shows when the
        // service has recorded the download.
        Waiting.until(() -> "updatecounter = 1".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, service.downloadCount("app.dorratia.photoediter.frame"));

        // A second launch must not post again: after half a second the count is still 1.
        launchLoaded();
        Waiting.pause(500);
        assertEquals(1, service.downloadCount("app.dorratia.photoediter.frame"));
    }

    @Test
    public void closeBroadcastFinishesAndBackOpensExitScreen() {
        // The controller is kept so the test can destroy the activity after the broadcast check.
        ActivityController<TapToStartActivity> controller = Robolectric.buildActivity(TapToStartActivity.class).setup();
        TapToStartActivity activity = controller.get();
        // the list's answer shows the policy dialog; waiting for it leaves no request in flight
        Waiting.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // Back does not just finish; it starts AdViewExitActivity.
        activity.onBackPressed();
        assertEquals(AdViewExitActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The broadcast reaches the activity through the main looper, hence the pause before
        // isFinishing is read.
        activity.sendBroadcast(new Intent("ACTION_CLOSE"));
        Waiting.pause(50);
        assertTrue(activity.isFinishing());
        controller.destroy();
    }

    /** The links in the policy dialog's subtitle, as "text -> target". */
    static List<String> links(AlertDialog dialog) {
        // Fails with a plain assertion if no dialog was shown, instead of a null dereference.
        assertNotNull(dialog);
        List<String> links = new ArrayList<>();
        // The search starts at the decor view, so the title, message and any custom view are all
        // searched. The expected lists depend on order: depth-first tree order, then getSpans
        // order within one text.
        collectLinks(dialog.getWindow().getDecorView(), links);
        return links;
    }

    private static void collectLinks(View view, List<String> links) {
        // Only Spanned text can carry URLSpans; plain text is skipped.
        if (view instanceof TextView && ((TextView) view).getText() instanceof Spanned) {
            Spanned text = (Spanned) ((TextView) view).getText();
            for (URLSpan span : text.getSpans(0, text.length(), URLSpan.class)) {
                // Each entry is the linked text as shown, then the span's URL, for example
                // "Privacy Policy -> " followed by the policy URL.
                links.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)) + " -> " + span.getURL());
            }
        }
        // Recurses into every child in index order, so links in nested layouts are found too.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectLinks(((ViewGroup) view).getChildAt(i), links);
            }
        }
    }
}
