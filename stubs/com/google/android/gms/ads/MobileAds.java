/*
 * Stand-in for the ad SDK, which cannot run here: it answers "no ad", so nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, String appId) {
    }
}
