/*
 * Stand-in for the cross-promotion service, which cannot run here: it reports no promoted apps.
 */
package com.promo.apps;

import android.app.Activity;

/** There is never a promoted app to show, so show() shows nothing. */
public class PromoDialog {
    public interface Listener {
        void onDismissed(String packageName);
    }

    public PromoDialog(Activity activity) {
    }

    public void setListener(Listener listener) {
    }

    public void show() {
    }
}
