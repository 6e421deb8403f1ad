/*
 * Runs an automatic transition on a view group whose children are about to change: beginTransition
 * records the starting state, and the first pre-draw pass after the change records the end state
 * and plays the animation. Shared state is sceneRoots, the roots waiting for that pre-draw, plus a
 * per-thread map from each root to its running transitions. Those running transitions are paused
 * while start values are taken, then resumed once the new one starts or the root detaches first.
 */
package android.support.transition;

import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TransitionHelper {
   private static Transition defaultTransition = new AutoTransition();
   private static ThreadLocal<WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>>> transitionsByRoot = new ThreadLocal<>();
   /**
    * Roots whose start state is captured but whose pre-draw has not run yet; membership blocks a
    * second beginTransition on the same root and is what onPreDraw checks before playing.
    */
   static ArrayList<ViewGroup> sceneRoots = new ArrayList<>();

   // Per-thread map of running transitions, held weakly so it can be collected.
   static ArrayMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
      WeakReference<ArrayMap<ViewGroup, ArrayList<Transition>>> reference = transitionsByRoot.get();
      if (reference != null) {
         ArrayMap<ViewGroup, ArrayList<Transition>> cached = reference.get();
         if (cached != null) {
            return cached;
         }
      }

      // Reached on first use in a thread or after the collector cleared the old map, so
      // transitions tracked by that old map are no longer found here.
      ArrayMap<ViewGroup, ArrayList<Transition>> transitions = new ArrayMap<>();
      transitionsByRoot.set(new WeakReference<>(transitions));
      return transitions;
   }

   private static void addPreDrawListener(ViewGroup sceneRoot, Transition transition) {
      if (transition != null && sceneRoot != null) {
         TransitionHelper.TransitionListener listener = new TransitionHelper.TransitionListener(transition, sceneRoot);
         sceneRoot.addOnAttachStateChangeListener(listener);
         sceneRoot.getViewTreeObserver().addOnPreDrawListener(listener);
      }

   }

   /**
    * Pauses the root's running transitions before taking start values and leaving the current
    * scene, so the captured values are read with those animations paused.
    */
   private static void sceneChange(ViewGroup sceneRoot, Transition transition) {
      ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
      if (runningTransitions != null && runningTransitions.size() > 0) {
         Iterator<Transition> iterator = runningTransitions.iterator();

         while(iterator.hasNext()) {
            iterator.next().pause(sceneRoot);
         }
      }

      if (transition != null) {
         transition.captureValues(sceneRoot, true);
      }

      Scene currentScene = Scene.getCurrentScene(sceneRoot);
      if (currentScene != null) {
         currentScene.exit();
      }

   }

   public static void beginTransition(ViewGroup sceneRoot, Transition transition) {
      // Ignored when the root already has a pending transition or has not been laid out, since
      // there is no valid start state to capture then.
      if (!sceneRoots.contains(sceneRoot) && ViewCompat.isLaidOut(sceneRoot)) {
         sceneRoots.add(sceneRoot);
         if (transition == null) {
            transition = defaultTransition;
         }

         // Cloning gives each call its own captured values and listeners, so the default and the
         // caller's instance stay reusable.
         transition = transition.clone();
         sceneChange(sceneRoot, transition);
         Scene.setCurrentScene(sceneRoot, null);
         addPreDrawListener(sceneRoot, transition);
      }

   }

   private static class TransitionListener implements View.OnAttachStateChangeListener, ViewTreeObserver.OnPreDrawListener {
      Transition transition;
      ViewGroup sceneRoot;

      TransitionListener(Transition transition, ViewGroup sceneRoot) {
         this.transition = transition;
         this.sceneRoot = sceneRoot;
      }

      private void removeListeners() {
         this.sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
         this.sceneRoot.removeOnAttachStateChangeListener(this);
      }

      public void onViewAttachedToWindow(View view) {
      }

      /**
       * Handles a root removed before it drew: the pending transition is dropped, the transitions
       * paused in sceneChange resume, and the values captured with the true flag are cleared.
       */
      public void onViewDetachedFromWindow(View view) {
         this.removeListeners();
         TransitionHelper.sceneRoots.remove(this.sceneRoot);
         ArrayList<Transition> runningTransitions = TransitionHelper.getRunningTransitions().get(this.sceneRoot);
         if (runningTransitions != null && runningTransitions.size() > 0) {
            Iterator<Transition> iterator = runningTransitions.iterator();

            while(iterator.hasNext()) {
               iterator.next().resume(this.sceneRoot);
            }
         }

         this.transition.clearValues(true);
      }

      public boolean onPreDraw() {
         this.removeListeners();
         // False means the detach handler already dropped this root; drawing still proceeds.
         if (!TransitionHelper.sceneRoots.remove(this.sceneRoot)) {
            return true;
         } else {
            final ArrayMap<ViewGroup, ArrayList<Transition>> runningTransitions = TransitionHelper.getRunningTransitions();
            ArrayList<Transition> currentTransitions = runningTransitions.get(this.sceneRoot);
            ArrayList<Transition> previousRunning = null;
            if (currentTransitions == null) {
               currentTransitions = new ArrayList<>();
               runningTransitions.put(this.sceneRoot, currentTransitions);
            } else if (currentTransitions.size() > 0) {
               // Copied before this transition is added, so only the transitions paused by
               // sceneChange are resumed below.
               previousRunning = new ArrayList<>(currentTransitions);
            }

            currentTransitions.add(this.transition);
            this.transition.addListener(new TransitionListenerAdapter() {
               public void onTransitionEnd(Transition endedTransition) {
                  // Keeps the per-root list to transitions still running, using the map captured
                  // here rather than a fresh lookup.
                  runningTransitions.get(TransitionListener.this.sceneRoot).remove(endedTransition);
               }
            });
            this.transition.captureValues(this.sceneRoot, false);
            if (previousRunning != null) {
               Iterator<Transition> iterator = previousRunning.iterator();

               while(iterator.hasNext()) {
                  iterator.next().resume(this.sceneRoot);
               }
            }

            this.transition.playTransition(this.sceneRoot);
            return true;
         }
      }
   }
}
