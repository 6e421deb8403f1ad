/*
 * Working replacement for the support library piece of this name, written from its callers and
 * built on the framework.
 */
package android.support.v4.view;

import android.view.View;

public class u {
    /** Whether the view has been laid out since it was last attached. */
    public static boolean x(View view) {
        return view.isLaidOut();
    }
}
