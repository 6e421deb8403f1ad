/*
 * Tests the exit screen, reached as the app reaches it. The ad service is started, the start
 * screen is launched with its list loaded, back is pressed there, and the intent it starts opens
 * AdViewExitActivity. The tests check the three-column app grid and its store link, that the grid
 * still fills with ads turned off, and the exit sheet's No and Yes buttons.
 */
package app.dorratia.photoediter.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import adservice.AdService;
import app.dorratia.photoediter.frame.app.PhotoEditorApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdViewExitActivityTest {
    private AdService service;
    private AdViewExitActivity activity;

    @Before
    public void setUp() throws Exception {
        // The loaded app list is static, so it is emptied to make each test load it again from the
        // service.
        PhotoEditorApplication.adItems.clear();
        service = AdService.start();
        TapToStartActivity start = TapToStartActivityTest.launchLoaded();
        start.onBackPressed();
        Intent exit = shadowOf(start).getNextStartedActivity();
        activity = Robolectric.buildActivity(AdViewExitActivity.class, exit).setup().get();
    }

    @After
    public void tearDown() {
        // lets the exit screen's own reload of the list land before the next test
        Waiting.pause(300);
        service.stop();
    }

    @Test
    public void gridShowsTheAppsInThreeColumnsAndTapOpensStore() {
        RecyclerView grid = activity.findViewById(R.id.ad_inter_recycle_view);
        assertEquals(12, grid.getChildCount());
        View first = grid.getChildAt(0);
        View fourth = grid.getChildAt(3);
        // The first and third items share a row, and the fourth starts the next row under the
        // first, which holds only with three columns.
        assertEquals(first.getTop(), grid.getChildAt(2).getTop());
        assertTrue(grid.getChildAt(2).getLeft() > grid.getChildAt(1).getLeft());
        assertEquals(first.getLeft(), fourth.getLeft());
        assertTrue(fourth.getTop() >= first.getBottom());
        assertEquals("Blur Studio", ((TextView) grid.getChildAt(5).findViewById(R.id.appname)).getText().toString());

        // The sixth entry must open its store page by package id.
        grid.getChildAt(5).performClick();
        assertEquals("market://details?id=com.example.app6", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void withAdsOffTheScreenStillOpensWithItsGrid() {
        // adsEnabled is static and shared, so finally restores it even when an assertion fails.
        AdConfig.adsEnabled = false;
        try {
            // Built without the start screen's intent.
            AdViewExitActivity plain = Robolectric.buildActivity(AdViewExitActivity.class).setup().get();
            assertEquals(12, ((RecyclerView) plain.findViewById(R.id.ad_inter_recycle_view)).getChildCount());
        } finally {
            AdConfig.adsEnabled = true;
        }
    }

    @Test
    public void backShowsSheetWhoseNoOpensStartScreen() {
        activity.onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // Back and outside touches can't dismiss the sheet, so only its buttons close it.
        assertFalse(shadowOf(sheet).isCancelable());

        sheet.findViewById(R.id.exit_no).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(TapToStartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // No returns to the start screen while the exit screen stays alive.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backSheetYesClosesTheTask() {
        activity.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_yes).performClick();
        assertTrue(activity.isFinishing());
    }
}
