/*
 * Working replacement for the support library's GridLayoutManager: spanCount columns when
 * vertical (the default), spanCount rows when horizontal (orientation 0).
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;
    private int orientation = RecyclerView.VERTICAL;

    public GridLayoutManager(Context context, int spanCount) {
        // Library rejects spans under 1; not here.
        this.spanCount = spanCount;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    int getSpanCount() {
        return spanCount;
    }

    @Override
    boolean isVertical() {
        return orientation == RecyclerView.VERTICAL;
    }
}
