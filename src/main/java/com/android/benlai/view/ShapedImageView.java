/*
 * Masks the drawn image to a rounded rectangle or a circle. It first lets ImageView draw, then
 * paints an opaque black RoundRectShape with DST_IN, so only image pixels under the shape remain.
 * The shape type and corner radius come from styled attributes. onLayout builds and sizes the
 * shape, and onDraw applies it between a canvas save and restore.
 */
package com.android.benlai.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.benlai.O2O.R;

import java.util.Arrays;

/**
 * Image View with shaped mask.
 */
public class ShapedImageView extends ImageView {

    /**
     * no mask on image.
     */
    private static final int SHAPE_NONE = 0;
    /**
     * round rect mask on image.
     */
    private static final int SHAPE_ROUND = 1;
    /**
     * circle mask on image.
     */
    private static final int SHAPE_CIRCLE = 2;

    /**
     * One of the SHAPE_* values, read from attribute index 0; any other value draws no mask.
     */
    private int shapeType = SHAPE_NONE;

    /**
     * Corner radius in pixels from attribute index 1; for a circle it is replaced at layout with
     * half the shorter side.
     */
    private float radius = 0;

    private Shape shape;

    private Paint paint;

    public ShapedImageView(Context context) {
        super(context);
        initAttributes(null);
    }

    public ShapedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public ShapedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    private void initAttributes(AttributeSet attrs) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Drawing into the view's own hardware layer makes DST_IN clear only this view's
            // pixels, not what lies behind it.
            this.setLayerType(LAYER_TYPE_HARDWARE, null);
        }
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs,
                    R.styleable.ShapedImageView);
            // Attributes are read by position, so this depends on the declaration order inside the
            // ShapedImageView styleable.
            shapeType = typedArray.getInt(0, SHAPE_NONE);
            radius = typedArray.getDimension(1, 0f);
            typedArray.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setColor(Color.BLACK);
        // DST_IN keeps destination pixels only where the source is opaque, so the black colour
        // works purely as an alpha mask.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (changed) {
            switch (shapeType) {
                case SHAPE_NONE:
                    break;
                case SHAPE_CIRCLE:
                    // A 200x120 view gives radius 60; with every corner at 60 a non-square view
                    // becomes a pill shape rather than a true circle.
                    radius = (float) Math.min(getWidth(), getHeight()) / 2;
                    break;
                default:
                    break;
            }
            // Shape is built once with the radius at first layout; later size changes only resize
            // it, except a circle, which is rebuilt so its radius follows the current size.
            if (shape == null || shapeType == SHAPE_CIRCLE) {
                // RoundRectShape takes an x and a y radius for each of the four corners, so eight
                // equal values round every corner evenly.
                float[] radii = new float[8];
                Arrays.fill(radii, radius);
                shape = new RoundRectShape(radii, null, null);
            }
            shape.resize(getWidth(), getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The save count is stored so restoreToCount undoes the save below, even if drawing adds
        // more saves.
        int saveCount = canvas.getSaveCount();
        canvas.save();
        super.onDraw(canvas);
        switch (shapeType) {
            case SHAPE_CIRCLE:
            case SHAPE_ROUND:
                // The shape is null until the first layout that reports a change, so frames drawn
                // before that show the image unmasked.
                if (shape != null) {
                    shape.draw(canvas, paint);
                }
                break;
            default:
        }
        canvas.restoreToCount(saveCount);
    }
}
