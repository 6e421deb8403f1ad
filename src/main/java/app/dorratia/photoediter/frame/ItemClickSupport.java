/*
 * Routes taps and long presses on a RecyclerView's item views to item-level callbacks that receive
 * the list, the adapter position and the view. At most one helper exists per RecyclerView: it is
 * stored as a view tag, and addTo reuses it. The constructor registers a child attach listener.
 * Each time an item view is attached, that listener gives it the shared click and long-click
 * handlers, but only for callbacks that are non-null at that moment. The handlers look up the
 * view's holder when the event happens and report its current adapter position.
 */
package app.dorratia.photoediter.frame;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemClickSupport {
    /**
     * Source of the holder lookup for a clicked view, and the list passed back to callbacks.
     */
    private final RecyclerView recyclerView;
    private ItemClickSupport.OnItemClickListener itemClickListener;
    private ItemClickSupport.OnItemLongClickListener itemLongClickListener;
    /**
     * A single handler is shared by every item view, and the position is read at click time, so a
     * recycled view reports the item it currently shows.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View view) {
            if (ItemClickSupport.this.itemClickListener != null) {
                RecyclerView.ViewHolder holder = ItemClickSupport.this.recyclerView.getChildViewHolder(view);
                ItemClickSupport.this.itemClickListener.onItemClicked(ItemClickSupport.this.recyclerView, holder.getAdapterPosition(), view);
            }

        }
    };
    /**
     * Passes the callback's result through so the framework knows whether the long press was
     * consumed; with no callback it reports not consumed.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        public boolean onLongClick(View view) {
            if (ItemClickSupport.this.itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = ItemClickSupport.this.recyclerView.getChildViewHolder(view);
                return ItemClickSupport.this.itemLongClickListener.onItemLongClick(ItemClickSupport.this.recyclerView, holder.getAdapterPosition(), view);
            } else {
                return false;
            }
        }
    };
    /**
     * Handlers are set only when a view attaches, so a callback set later reaches only views
     * attached after that.
     */
    private RecyclerView.OnChildAttachStateChangeListener attachListener = new RecyclerView.OnChildAttachStateChangeListener() {
        public void onChildViewAttachedToWindow(View view) {
            if (ItemClickSupport.this.itemClickListener != null) {
                view.setOnClickListener(ItemClickSupport.this.clickListener);
            }

            if (ItemClickSupport.this.itemLongClickListener != null) {
                view.setOnLongClickListener(ItemClickSupport.this.longClickListener);
            }

        }

        public void onChildViewDetachedFromWindow(View view) {
        }
    };

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // The tag lets addTo find this instance, so a second attach listener is never added to the
        // same list.
        recyclerView.setTag(R.id.item_click_support, this);
        recyclerView.addOnChildAttachStateChangeListener(this.attachListener);
    }

    /**
     * Returns the tagged helper if one exists; otherwise the constructor builds, tags and hooks it
     * up. Typical use is addTo(list).setOnItemClickListener(...).
     */
    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        ItemClickSupport instance = (ItemClickSupport) recyclerView.getTag(R.id.item_click_support);
        if (instance == null) {
            instance = new ItemClickSupport(recyclerView);
        }

        return instance;
    }

    /**
     * Returns this for chaining. Null stops clicks from being reported, but views keep the click
     * handler they already have.
     */
    public ItemClickSupport setOnItemClickListener(ItemClickSupport.OnItemClickListener listener) {
        this.itemClickListener = listener;
        return this;
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View view);
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View view);
    }
}
