/*
 * Working replacement for the support library's RecyclerView, written from its callers and built
 * on the framework. It has no recycling or scrolling: when it is first laid out after setAdapter,
 * it creates and binds one view holder per item, adds the item views (telling the attach
 * listeners of each), and places them in the layout manager's grid.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<OnChildAttachStateChangeListener> attachListeners = new ArrayList<>();
    private Adapter adapter;
    private LayoutManager layoutManager;
    private boolean populated;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
        /** Items across the grid: columns when vertical, rows when horizontal. */
        abstract int getSpanCount();

        abstract boolean isVertical();
    }

    public interface OnChildAttachStateChangeListener {
        void onChildViewAttachedToWindow(View view);

        void onChildViewDetachedFromWindow(View view);
    }

    /** Every item keeps its size here, so there is nothing to skip. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Nothing scrolls here, so there is nothing to freeze. */
    public void setLayoutFrozen(boolean frozen) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    @SuppressWarnings("rawtypes")
    public void setAdapter(Adapter adapter) {
        removeAllViews();
        holders.clear();
        this.adapter = adapter;
        populated = false;
        requestLayout();
    }

    public ViewHolder getChildViewHolder(View child) {
        // A view that is not a child throws IndexOutOfBoundsException here; the library throws
        // IllegalArgumentException.
        return holders.get(indexOfChild(child));
    }

    public void addOnChildAttachStateChangeListener(OnChildAttachStateChangeListener listener) {
        attachListeners.add(listener);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Listeners hear only of added children, never of detaching, unlike the library.
        for (OnChildAttachStateChangeListener listener : new ArrayList<>(attachListeners)) {
            listener.onChildViewAttachedToWindow(child);
        }
    }

    @SuppressWarnings("unchecked")
    private void populate() {
        if (populated || adapter == null || layoutManager == null) {
            return;
        }
        populated = true;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            // Every item is bound once, up front; the library binds items as they come into view.
            ViewHolder holder = adapter.onCreateViewHolder(this, 0);
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            holders.add(holder);
            addView(holder.itemView);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        populate();
        int span = getSpanCount();
        int cell = MeasureSpec.getSize(isVertical() ? widthSpec : heightSpec) / span;
        int length = arrange(cell, false);
        setMeasuredDimension(resolveSize(isVertical() ? cell * span : length, widthSpec),
                resolveSize(isVertical() ? length : cell * span, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        arrange((isVertical() ? r - l : b - t) / getSpanCount(), true);
    }

    /**
     * Walks the items line by line, cell wide across the grid: measures them, or places them once
     * measured. Returns the grid's length along its orientation.
     */
    private int arrange(int cell, boolean place) {
        int span = getSpanCount();
        boolean vertical = isVertical();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        int freeSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int offset = 0;
        for (int first = 0; first < getChildCount(); first += span) {
            int line = 0;
            for (int i = first; i < Math.min(first + span, getChildCount()); i++) {
                View child = getChildAt(i);
                if (place) {
                    int left = vertical ? (i - first) * cell : offset;
                    int top = vertical ? offset : (i - first) * cell;
                    child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                } else {
                    child.measure(vertical ? cellSpec : freeSpec, vertical ? freeSpec : cellSpec);
                }
                line = Math.max(line, vertical ? child.getMeasuredHeight() : child.getMeasuredWidth());
            }
            offset += line;
        }
        return offset;
    }

    private int getSpanCount() {
        return layoutManager == null ? 1 : layoutManager.getSpanCount();
    }

    private boolean isVertical() {
        return layoutManager == null || layoutManager.isVertical();
    }
}
