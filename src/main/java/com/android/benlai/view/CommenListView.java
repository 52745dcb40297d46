/*
 * Overrides onMeasure and nothing else; scrolling, adapters and row handling are those of a plain
 * ListView.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that shows all its rows, for a list inside a scrolling parent (a list row or a
 * list header): it is as tall as its rows and never scrolls itself.
 */
public class CommenListView extends ListView {

    public CommenListView(Context context) {
        super(context);
    }

    public CommenListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommenListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measured with the largest height an AT_MOST spec allows, so every row is laid out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift leaves the top two bits free for the mode that makeMeasureSpec packs in, so
        // the size is not corrupted. Under AT_MOST, ListView adds up its rows' heights and takes
        // that total instead of filling the parent's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
