/*
 * Robolectric tests of TransitionHelper's bookkeeping. A laid-out root is registered in sceneRoots
 * by beginTransition, moves to the running list on the next pre-draw and leaves that list once its
 * animation ends. Roots that were never laid out, or were detached before drawing, are dropped.
 */
package android.support.transition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TransitionHelperTest {
    private FrameLayout root;
    private View child;

    /** Counts the clones TransitionHelper makes of it. */
    static class CountingTransition extends ChangeBounds {
        int clones;

        @Override
        public Transition clone() {
            clones++;
            return super.clone();
        }
    }

    @Before
    public void setUp() {
        // sceneRoots is static, so it is emptied before each test to keep one test's roots out of
        // the next.
        TransitionHelper.sceneRoots.clear();
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        root = new FrameLayout(controller.get());
        child = new View(controller.get());
        root.addView(child, new FrameLayout.LayoutParams(50, 50));
        controller.get().setContentView(root);
        // Taking the activity to visible lays out root, which beginTransition needs.
        controller.start().resume().visible();
    }

    /**
     * Moves the child 100 px to the right and lays out again at the root's present size, giving
     * the transition a start and an end state.
     */
    private void moveChildAndLayOut() {
        ((FrameLayout.LayoutParams) child.getLayoutParams()).leftMargin = 100;
        child.requestLayout();
        root.measure(View.MeasureSpec.makeMeasureSpec(root.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(root.getHeight(), View.MeasureSpec.EXACTLY));
        root.layout(root.getLeft(), root.getTop(), root.getRight(), root.getBottom());
    }

    @Test
    public void playsOnNextPreDrawAndLeavesRunningListWhenEnded() {
        CountingTransition transition = new CountingTransition();
        TransitionHelper.beginTransition(root, transition);
        // The second call on a root that is already pending is ignored, so only one clone is made.
        TransitionHelper.beginTransition(root, transition);
        assertEquals(1, transition.clones);
        assertTrue(TransitionHelper.sceneRoots.contains(root));

        moveChildAndLayOut();
        assertEquals(100, child.getLeft());
        // Firing pre-draw by hand starts the transition, and the child is put back at its start
        // left of 0 while it runs.
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertFalse(TransitionHelper.sceneRoots.contains(root));
        assertEquals(1, TransitionHelper.getRunningTransitions().get(root).size());
        assertEquals(0, child.getLeft());

        // Advancing the main looper by one second lets the animation finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(100, child.getLeft());
        assertTrue(TransitionHelper.getRunningTransitions().get(root).isEmpty());
    }

    @Test
    public void rootNotLaidOutIsLeftAlone() {
        FrameLayout fresh = new FrameLayout(root.getContext());
        // A root that was never laid out is not registered, and passing null as the transition
        // throws nothing.
        TransitionHelper.beginTransition(fresh, null);
        assertFalse(TransitionHelper.sceneRoots.contains(fresh));
    }

    @Test
    public void detachBeforePreDrawDropsTheTransition() {
        TransitionHelper.beginTransition(root, null);
        ((FrameLayout) root.getParent()).removeView(root);
        // Detaching removes the root from the pending set at once, so the later pre-draw starts
        // nothing for it.
        assertFalse(TransitionHelper.sceneRoots.contains(root));
        root.getViewTreeObserver().dispatchOnPreDraw();
        assertNull(TransitionHelper.getRunningTransitions().get(root));
    }
}
