/*
 * Overrides onMeasure and nothing else, and CommenGridView inherits this measuring unchanged.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView that shows all its rows inside a list row or list header: it is as tall as its rows
 * and never scrolls itself.
 */
public class CustomGridView extends GridView {

    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Measured with the largest height an AT_MOST spec allows, so every row is laid out.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under AT_MOST, GridView measures as tall as all its rows together, so it never has to
        // scroll. The >> 2 keeps the size clear of the two mode bits that makeMeasureSpec stores.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
