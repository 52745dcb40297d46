/*
 * ScrollView that reports its offsets to a listener on each scroll change and reports a stop when
 * a touch ends. A release more than 10px vertically from the press is handled as a scroll and kept
 * from the children. Fling speed is raised by half. The listener receives (scrollY, scrollX) in
 * that order and must be set before any release, because the stop calls have no null check.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ZxingCartScrollView extends ScrollView {
    OnScrollListener scrollListener;
    private float downX, downY;

    public ZxingCartScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ZxingCartScrollView(Context context) {
        this(context, null);
    }

    public ZxingCartScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            // t is the vertical offset and l the horizontal, which gives the listener's (scrollY,
            // scrollX) order.
            scrollListener.onScrolled(t, l);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //解决冲突的触摸坐标
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                float upX = ev.getRawX();
                float upY = ev.getRawY();
                // Vertical travel over 10px ends as a scroll: the UP goes only to this scroll view's
                // own handling, then the stop callback fires, so children never see it as a click.
                if (Math.abs(downY - upY) > 10) {
                    // 纵向移动超过10像素时视为滑动而非点击
                    super.onTouchEvent(ev);
                    // super.onTouchEvent calls the base ScrollView directly, not the override
                    // below, so the stop is reported only once here.
                    scrollListener.onScrollStop(getScrollY(), getScrollX());
                    return true;
                }
        }
        // Short moves and all other actions are handled normally. If the UP then reaches this
        // view's onTouchEvent, the override there reports the stop.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            // Runs only when an UP reaches this view's own touch handling, for example when no
            // child consumed it.
            scrollListener.onScrollStop(getScrollY(), getScrollX());
        }
        return super.onTouchEvent(ev);
    }

    // 放大惯性滑动速度
    @Override
    public void fling(int velocityY) {
        // A velocity of 2000 becomes 3000. The cast truncates, so 1001 becomes 1501.
        super.fling((int) (velocityY * 1.5));
    }

    public interface OnScrollListener {
        void onScrolled(int scrollY, int scrollX);

        void onScrollStop(int scrollY, int scrollX);
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
