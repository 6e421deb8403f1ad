/*
 * Stand-in for the cross-promotion service, which cannot run here: it reports no promoted apps.
 */
package com.promo.apps;

import android.content.Context;

import java.util.ArrayList;

public class PromoAppLoader {
    private Listener listener;

    public interface Listener {
        void onError(String packageName);

        void onAppsLoaded(ArrayList<PromoApp> apps);

        void onMessage(String packageName);
    }

    public PromoAppLoader(Context context) {
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void load(Context context, String packageName) {
        if (listener != null) {
            listener.onAppsLoaded(new ArrayList<PromoApp>());
        }
    }

    public void openApp(String packageName) {
    }
}
