/*
 * Working replacement for the support library's Transition, written from its callers and built on
 * the framework: it captures the bounds of the views under a scene root before and after a change,
 * and plays the change by sliding each moved view from its start position to its end position.
 */
package android.support.e;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Transition implements Cloneable {
    private static final long DURATION_MS = 300;
    private Map<View, Rect> startValues = new HashMap<>();
    private Map<View, Rect> endValues = new HashMap<>();
    private ArrayList<o> listeners = new ArrayList<>();
    private ValueAnimator animator;

    /** A copy with no captured values, listeners or running animation. */
    @Override
    public Transition clone() {
        try {
            Transition copy = (Transition) super.clone();
            copy.startValues = new HashMap<>();
            copy.endValues = new HashMap<>();
            copy.listeners = new ArrayList<>();
            copy.animator = null;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Records the bounds of the root and of every view under it, as start or end values. */
    public void captureValues(ViewGroup sceneRoot, boolean start) {
        Map<View, Rect> values = start ? startValues : endValues;
        values.clear();
        capture(sceneRoot, values);
    }

    private static void capture(View view, Map<View, Rect> values) {
        values.put(view, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                capture(group.getChildAt(i), values);
            }
        }
    }

    public void clearValues(boolean start) {
        (start ? startValues : endValues).clear();
    }

    public void pause(View sceneRoot) {
        if (animator != null) {
            animator.pause();
        }
    }

    public void resume(View sceneRoot) {
        if (animator != null) {
            animator.resume();
        }
    }

    public Transition addListener(o listener) {
        listeners.add(listener);
        return this;
    }

    /**
     * Slides every view whose captured bounds changed from its start position to its end position,
     * then tells the listeners that the transition ended; at once when nothing moved.
     */
    public void playTransition(ViewGroup sceneRoot) {
        final Map<View, Rect> moves = new HashMap<>();
        for (Map.Entry<View, Rect> end : endValues.entrySet()) {
            Rect start = startValues.get(end.getKey());
            if (start != null && !start.equals(end.getValue())) {
                moves.put(end.getKey(), new Rect(start.left - end.getValue().left, start.top - end.getValue().top, 0, 0));
            }
        }
        if (moves.isEmpty()) {
            end();
            return;
        }
        animator = ValueAnimator.ofFloat(1f, 0f);
        animator.setDuration(DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float remaining = (Float) animation.getAnimatedValue();
                for (Map.Entry<View, Rect> move : moves.entrySet()) {
                    move.getKey().setTranslationX(move.getValue().left * remaining);
                    move.getKey().setTranslationY(move.getValue().top * remaining);
                }
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                animator = null;
                end();
            }
        });
        animator.start();
    }

    private void end() {
        for (o listener : new ArrayList<>(listeners)) {
            listener.b(this);
        }
    }
}
