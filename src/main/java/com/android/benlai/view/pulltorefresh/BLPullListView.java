/*
 * Reports scroll and layout changes to its controller and answers whether the final data row is on
 * screen. The controller is set package-privately by BLPullListViewController; otherwise it stays
 * null and the scroll report is skipped.
 */
package com.android.benlai.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * The list inside BLPullListViewController. It tells the controller each time its rows move or
 * are laid out, so the controller can start loading the next page once the last row shows.
 */
public class BLPullListView extends ListView {

    private BLPullListViewController controller;

    public BLPullListView(Context context) {
        super(context);
    }

    public BLPullListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void setController(BLPullListViewController controller) {
        this.controller = controller;
    }

    /**
     * AbsListView calls this after every scroll step and layout, next to its OnScrollListener,
     * which callers may replace with their own.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (controller != null) {
            controller.onListScrolled();
        }
    }

    /**
     * True when the list has data rows and the last of them, the one above the footers, is on
     * screen.
     */
    boolean isLastRowVisible() {
        // For example, 20 data rows, one footer and no header give a count of 21 and lastDataRow
        // 19. An empty list gives -1, which is below the header count, so it reports false.
        int lastDataRow = getCount() - getFooterViewsCount() - 1;
        return lastDataRow >= getHeaderViewsCount() && getLastVisiblePosition() >= lastDataRow;
    }
}
