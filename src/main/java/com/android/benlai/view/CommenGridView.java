/*
 * Only passes its constructors to CustomGridView, whose onMeasure does the full-height measuring;
 * it adds no behaviour of its own, only a separate type for layouts.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The grid of the home page's tab panels; like CustomGridView it shows all its rows and never
 * scrolls itself.
 */
public class CommenGridView extends CustomGridView {

    public CommenGridView(Context context) {
        super(context);
    }

    public CommenGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommenGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
