/*
 * Working replacement for the support library's Scene: it keeps the current scene of each scene
 * root.
 */
package android.support.e;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class l {
    private static final Map<View, l> currentScenes = new WeakHashMap<>();

    /** The current scene of the root, or null. */
    public static l a(View sceneRoot) {
        return currentScenes.get(sceneRoot);
    }

    public static void a(View sceneRoot, l scene) {
        if (scene == null) {
            currentScenes.remove(sceneRoot);
        } else {
            currentScenes.put(sceneRoot, scene);
        }
    }

    /** Leaves this scene: its root has no current scene any more. */
    public void a() {
        currentScenes.values().remove(this);
    }
}
