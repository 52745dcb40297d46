/*
 * A SurfaceView whose constructors all chain to the three-argument one, which only stores the
 * context; measurement and drawing stay unchanged.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class SquareSurfaceView extends SurfaceView {

    private Context context;

    public SquareSurfaceView(Context context) {
        this(context, null);
    }

    public SquareSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
}
