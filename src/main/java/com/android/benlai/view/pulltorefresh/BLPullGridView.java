/*
 * Installs its own scroll listener once, in init, and keeps any caller's listener in a field. This
 * way the fling flag stays current no matter who else listens. The flag is recomputed on every
 * scroll-state change. When a fling ends, all visible rows are redrawn before the caller's
 * listener hears of the change.
 */
package com.android.benlai.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.GridView;

/**
 * A grid that tells its adapter whether it is flinging: while isScrolling is true the adapter may
 * skip binding rows, and once the fling stops the visible rows are bound again.
 */
public class BLPullGridView extends GridView {

    /** True while the grid flings. */
    public boolean isScrolling;

    /**
     * The caller's listener, possibly null; it receives every callback after the grid's own
     * handling.
     */
    private OnScrollListener outerScrollListener;

    public BLPullGridView(Context context) {
        super(context);
        init();
    }

    public BLPullGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Calls super because this class's override only stores the outer listener and never
        // installs it.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                boolean wasScrolling = isScrolling;
                // Touch scrolling counts as not scrolling; only SCROLL_STATE_FLING sets the flag.
                isScrolling = scrollState == SCROLL_STATE_FLING;
                // Rows skipped during the fling are bound now.
                if (wasScrolling && !isScrolling) {
                    invalidateViews();
                }
                if (outerScrollListener != null) {
                    outerScrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (outerScrollListener != null) {
                    outerScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
            }
        });
    }

    /**
     * The grid keeps its own listener for isScrolling and passes every call on to this one.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.outerScrollListener = listener;
    }
}
