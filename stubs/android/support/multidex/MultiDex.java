/*
 * Working replacement for the support library piece of this name, written from its callers and
 * built on the framework.
 */
package android.support.multidex;

import android.content.Context;

public class MultiDex {
    /** The JVM loads every class from one class path, so there is nothing to install. */
    public static void install(Context context) {
    }
}
