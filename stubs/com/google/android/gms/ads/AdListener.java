/*
 * Stand-in for the ad SDK, which cannot run here: it answers "no ad", so nothing is ever shown.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
