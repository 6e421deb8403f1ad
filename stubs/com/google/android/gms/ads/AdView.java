/*
 * Stand-in for the ad SDK, which cannot run here: it answers "no ad", so nothing is ever shown.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner that never loads, so it stays empty. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSize(AdSize adSize) {
    }

    public void loadAd(AdRequest request) {
    }

    /** No ad ever loads, so the banner takes no room. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }
}
