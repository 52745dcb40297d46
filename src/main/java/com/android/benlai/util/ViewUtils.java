/*
 * Caches child view lookups in a SparseArray kept as the parent view's tag, so repeated findView
 * calls for the same id skip findViewById.
 */
package com.android.benlai.util;

import android.util.SparseArray;
import android.view.View;

public class ViewUtils {
    /**
     * The view's tag must be unused or already this cache, or the cast fails. An id that is not
     * found is stored as null and looked up again on the next call.
     */
    public static <T extends View> T findView(final View view, final int id) {
        SparseArray<View> views = (SparseArray<View>) view.getTag();
        if (views == null) {
            views = new SparseArray<>();
            view.setTag(views);
        }

        View foundView = views.get(id);
        if (foundView == null) {
            foundView = view.findViewById(id);
            views.put(id, foundView);
        }

        return (T) foundView;
    }
}
