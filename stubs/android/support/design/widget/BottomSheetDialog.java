/*
 * Working replacement for the support library piece of this name, written from its callers and
 * built on the framework.
 */
package android.support.design.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

/** A dialog shown at the bottom of the screen, across its width. */
public class BottomSheetDialog extends Dialog {
    /**
     * No swipe-to-dismiss, unlike the support library.
     */
    public BottomSheetDialog(Context context, int themeResId) {
        super(context, themeResId);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
