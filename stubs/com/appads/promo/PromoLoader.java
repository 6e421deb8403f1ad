/*
 * Stand-in for the cross-promotion service, which cannot run here: it reports no promoted apps.
 */
package com.appads.promo;

import android.app.Activity;

/** There is never a promoted app to show, so show() shows nothing. */
public class PromoLoader {
    public interface Listener {
        void onResult(String result);
    }

    public PromoLoader(Activity activity) {
    }

    public void setListener(Listener listener) {
    }

    public void show() {
    }
}
