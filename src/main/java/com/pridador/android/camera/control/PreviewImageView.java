package com.pridador.android.camera.control;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Adds no behaviour of its own; measurement and drawing match a plain ImageView.
 */
public class PreviewImageView extends ImageView {
    public PreviewImageView(Context context) {
        super(context);
    }

    public PreviewImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param widthMeasureSpec  System spec for the view's width
     * @param heightMeasureSpec System spec for the view's height
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Stores exactly the size ImageView just measured, so the result is unchanged. Any custom
        // sizing would replace these two arguments.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredHeight());
    }
}
