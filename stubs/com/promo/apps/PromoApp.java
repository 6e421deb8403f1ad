/*
 * Stand-in for the cross-promotion service, which cannot run here: it reports no promoted apps.
 */
package com.promo.apps;

public class PromoApp {
    private final String iconUrl;
    private final String packageName;

    public PromoApp(String iconUrl, String packageName) {
        this.iconUrl = iconUrl;
        this.packageName = packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getPackageName() {
        return packageName;
    }
}
