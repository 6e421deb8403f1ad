/*
 * Stand-in for the cross-promotion service, which cannot run here: it reports no promoted apps.
 */
package com.appads.promo;

import android.content.Context;

import java.util.ArrayList;

public class PromoManager {
    private Listener listener;

    public interface Listener {
        void onAppsLoaded(ArrayList<PromoApp> apps);

        void onError(String message);

        void onInfo(String message);
    }

    public PromoManager(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void refresh(Context context, String packageName) {
        if (listener != null) {
            listener.onAppsLoaded(new ArrayList<PromoApp>());
        }
    }
}
