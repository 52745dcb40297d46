/*
 * Reports whether the web content can scroll further up or down from its current vertical
 * position.
 */
package com.android.benlai.view;

import android.content.Context;
import android.webkit.WebView;

/********************************************************************
 * 可判断指定方向上能否纵向滚动的webview
 *
 *******************************************************************/
public class ScrollableWebView extends WebView {
    public ScrollableWebView(Context context) {
        super(context);
    }

    public  boolean canScrollVerticallyInDirection(int direction)
    {
        final int offset = computeVerticalScrollOffset();
        final int range = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // When the content fits the view, range is 0 and neither direction can scroll; with range
        // 1000, an offset of 999 already counts as the bottom.
        if (range == 0) return false;
        if (direction < 0) {
            return offset > 0;
        } else {
            return offset < range - 1;
        }
    }

}
