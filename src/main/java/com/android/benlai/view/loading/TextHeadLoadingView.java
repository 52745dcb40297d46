/*
 * Draws a text string along a path that, after restart(), bends into a moving dip for a fixed
 * number of frames and then settles back to a straight line. Each onDraw rebuilds the path from
 * the current offset, steps the offset in the direction given by state, and requests another draw
 * until frameCounter reaches frameCount. The measured width follows the text width, which setText
 * recomputes.
 */
package com.android.benlai.view.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.View;

import com.android.benlai.util.DensityUtils;

public class TextHeadLoadingView extends View {
    private String text;
    private int    textWidth;
    private String defaultText;
    private final int cycleLength  = 200;
    private Paint  paint;
    private int    textSize        = 23;
    private int    baseline        = textSize;
    /**
     * Pixels the wave's middle moves per frame; the two bounds are where that movement reverses.
     */
    private final int step           = 6;
    private final int upperBound     = 36;
    private final int lowerBound     = -16;
    private int    offset          = 0;
    /**
     * In the descend state the offset grows, moving the middle down on screen. In the grow state
     * the offset shrinks. In the idle state the step yields 0.
     */
    private final int stateDescend   = 0;
    private final int stateGrow      = 1;
    private final int stateIdle      = 2;
    private int    state           = stateIdle;
    private int    textColor;
    private Context context;
    /**
     * Number of animated draws after restart. Because the counter starts equal to it, nothing
     * animates until restart is called.
     */
    private final int frameCount     = 18;  // 稳态时间
    private int       frameCounter   = frameCount;

    Path path;

    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        };
    };

    public TextHeadLoadingView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TextHeadLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public TextHeadLoadingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    void init() {
        defaultText = "Please wait...";
        text = defaultText;
        paint = new Paint();
        paint.setColor(Color.parseColor("#999999"));
        textSize = DensityUtils.dp2px(context, 12);
        // The baseline equals the 12dp text size, so the glyphs sit just inside the top of the
        // view.
        baseline = textSize;
        paint.setTextSize(textSize);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setTextAlign(Paint.Align.LEFT);

        textWidth = (int) paint.measureText(text);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = textWidth;
        int height = 20 + textSize;
        height = DensityUtils.dp2px(context, 20);
        setMeasuredDimension(width, height);
    }

    public void setTextColor(int color){
        this.textColor = color;
        paint.setColor(color);
    }

    /**
     * Resets the counter and starts the offset moving downward; the invalidate begins the draw
     * loop.
     */
    public void restart(){
        frameCounter = 0;
        state = stateDescend;
        invalidate();
    }

    public void setText(@StringRes int resId){
        text = context.getString(resId);
        textWidth = (int) paint.measureText(text);
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawText(canvas);
    }

    /**
     * The first draw only lays down a straight line. Each later draw bends the path with the
     * previous offset and then advances it.
     */
    void drawText(Canvas canvas) {
        if (path == null) {
            path = new Path();
            createLine();
        } else {
            updateWave();
            offset = getRecfSpace();
            // Over 18 frames the offset runs 6, 12, 18, 24, 30, 36, then reverses to 30 and
            // continues down to -18. It reverses again at -18 and ends at -12, -6, 0.
            if (offset >= upperBound) {
                state = stateGrow;
            } else if (offset <= lowerBound) {
                state = stateDescend;
            }
        }
        if (frameCounter < frameCount) {
            frameCounter++;
            invalidate();
        } else {
            // Once the counter reaches frameCount, no further invalidate is issued, so drawing
            // stops until the next restart.
            resetWave(canvas);
        }
        canvas.drawTextOnPath(text, path, 0, 0, paint);
    }

    void resetWave(Canvas canvas){
        offset = 0;
        updateWave();
        state = stateIdle;
    }

    /**
     * Returns the next offset, stepped by 6 in the current direction, or 0 when idle.
     */
    int getRecfSpace() {
        return state == stateDescend ? offset + step
                : state == stateGrow ? offset - step : 0;
    }

    void createLine() {
        path.moveTo(0, baseline);
        path.lineTo(textWidth, baseline);
        path.close();
    }

    /**
     * Both ends stay on the baseline, and the middle control point at half width is displaced by
     * offset, producing the dip or hump.
     */
    void updateWave() {
        path.reset();
        path.moveTo(0, baseline);
        path.quadTo(0, baseline, 5, baseline);
        path.quadTo(textWidth / 2, baseline + offset, textWidth - 5, baseline);
        path.quadTo(textWidth * 5 / 6, baseline, textWidth, baseline);
        path.close();
    }

}
