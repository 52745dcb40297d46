/*
 * Moves the surface child sideways with a ViewDragHelper, between offset 0 and minus the bottom
 * view's measured width. It lays out the bottom view either beside the surface or fixed at the
 * right edge. surfaceOffset is the only position state. Drags and settles update it through
 * onViewPositionChanged, open and close set it directly or start a settle, and every layout pass
 * reapplies it through placeChildren. Changes among closed, moving and open are reported to a
 * SwipeListener.
 */
package com.android.benlai.view.swipelistview;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * A list row whose top child (the surface, the last child) can be dragged to the left to show the
 * view under it at the right edge, e.g. a delete button. That bottom view is the one given to
 * addDrag, or else the first child.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * How the bottom view shows: PullOut moves it in beside the surface, LayDown leaves it lying
     * still under the surface.
     */
    public enum ShowMode {
        PullOut, LayDown
    }

    /**
     * The edge where the bottom view sits.
     */
    public enum Direction {
        Right
    }

    /**
     * Told by the row when it starts to open, is fully open, or is closed again.
     */
    interface SwipeListener {
        void onStartOpen(SwipeLayout layout);

        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private static final int STATE_CLOSE = 0;
    /**
     * Between closed and open during a drag or settle; entering it from closed reports onStartOpen
     * only.
     */
    private static final int STATE_MIDDLE = 1;
    private static final int STATE_OPEN = 2;

    private ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    /**
     * Null until addDrag is called; after that it is the bottom view in place of the first child.
     */
    private View dragView;
    /** Horizontal offset of the surface: 0 when closed, minus the bottom width when open. */
    private int surfaceOffset;
    private int state = STATE_CLOSE;
    private SwipeListener swipeListener;

    public SwipeLayout(Context context) {
        super(context);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        dragHelper = ViewDragHelper.create(this, dragCallback);
    }

    public void setShowMode(ShowMode mode) {
        this.showMode = mode;
        requestLayout();
    }

    /**
     * Sets the view that dragging reveals at the given edge.
     */
    public void addDrag(Direction direction, View view) {
        this.dragView = view;
        requestLayout();
    }

    void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    private View getSurfaceView() {
        // With one child or none there is no surface, so nothing can be dragged or placed.
        return getChildCount() > 1 ? getChildAt(getChildCount() - 1) : null;
    }

    private View getBottomView() {
        if (dragView != null) {
            return dragView;
        }
        return getChildCount() > 1 ? getChildAt(0) : null;
    }

    private int getDragDistance() {
        View bottom = getBottomView();
        // The open distance is the bottom view's measured width, so it is 0 before the first
        // measure; an 80 px delete button makes the open offset -80.
        return bottom == null ? 0 : bottom.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass during a drag or settle keeps the surface where the finger left it.
        if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
            // When idle, the offset is rebuilt from the state, so an open row follows a change in
            // the bottom view's width.
            surfaceOffset = state == STATE_OPEN ? -getDragDistance() : 0;
        }
        placeChildren();
    }

    private void placeChildren() {
        View surface = getSurfaceView();
        View bottomView = getBottomView();
        if (surface == null || bottomView == null) {
            return;
        }
        int surfaceLeft = getPaddingLeft() + surfaceOffset;
        // Only left and right change; top and bottom stay where FrameLayout's own layout put them.
        surface.layout(surfaceLeft, surface.getTop(), surfaceLeft + surface.getMeasuredWidth(), surface.getBottom());
        int bottomLeft;
        if (showMode == ShowMode.LayDown) {
            // LayDown pins the bottom view to the right padding edge. PullOut puts it right after
            // the surface; for example, a 300 px surface at offset -80 ends at 220, so the bottom
            // view spans 220 to 300.
            bottomLeft = getWidth() - getPaddingRight() - bottomView.getMeasuredWidth();
        } else {
            bottomLeft = surface.getRight();
        }
        bottomView.layout(bottomLeft, bottomView.getTop(), bottomLeft + bottomView.getMeasuredWidth(), bottomView.getBottom());
    }

    public void open(boolean smooth) {
        moveTo(STATE_OPEN, smooth);
    }

    public void close(boolean smooth) {
        moveTo(STATE_CLOSE, smooth);
    }

    private void moveTo(int target, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        int targetOffset = target == STATE_OPEN ? -getDragDistance() : 0;
        // A settle needs real positions, so before the first layout the move is applied at once.
        if (smooth && ViewCompat.isLaidOut(this)) {
            if (dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + targetOffset, surface.getTop())) {
                // smoothSlideViewTo returns true while movement remains, and computeScroll then
                // keeps stepping it.
                ViewCompat.postInvalidateOnAnimation(this);
            }
        } else {
            // Ends any settle in progress so it cannot move the surface after this jump.
            dragHelper.abort();
            surfaceOffset = targetOffset;
            placeChildren();
            // Before the first measure the bottom width is unknown; onLayout applies the state.
            updateState(target);
        }
    }

    private void updateState(int newState) {
        int oldState = state;
        state = newState;
        // The state is stored even with no listener or no change; only the callbacks are skipped.
        if (swipeListener == null || oldState == newState) {
            return;
        }
        // Any move out of closed first reports onStartOpen. For example, closed to open reports
        // onStartOpen and then onOpen, while open to middle reports nothing.
        if (oldState == STATE_CLOSE) {
            swipeListener.onStartOpen(this);
        }
        if (newState == STATE_OPEN) {
            swipeListener.onOpen(this);
        } else if (newState == STATE_CLOSE) {
            swipeListener.onClose(this);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The helper decides when a sideways drag is far enough to take the gesture from the
        // surface's children.
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to the helper after the down event.
        return true;
    }

    @Override
    public void computeScroll() {
        // Steps a settle started by smoothSlideViewTo or settleCapturedViewAt once per frame until
        // it ends.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private ViewDragHelper.Callback dragCallback = new ViewDragHelper.Callback() {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only the surface moves, and only when there is a bottom view to reveal.
            return child == getSurfaceView() && getBottomView() != null;
        }

        @Override
        public void onViewCaptured(View capturedChild, int activePointerId) {
            // The list must not take the gesture over while the row is dragged sideways.
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper capture sideways drags even when they start over
            // clickable children.
            return getDragDistance();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            int closedLeft = getPaddingLeft();
            // Keeps the surface's left edge between paddingLeft minus the distance and
            // paddingLeft. With no padding and an 80 px bottom view that is -80 to 0, so the
            // surface never moves right of closed.
            return Math.max(closedLeft - getDragDistance(), Math.min(left, closedLeft));
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // Returning the current top keeps the surface from moving vertically.
            return child.getTop();
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            // Stored so the next layout pass keeps the surface where the drag put it.
            surfaceOffset = left - getPaddingLeft();
            if (showMode == ShowMode.PullOut) {
                // In PullOut the bottom view moves by the same dx as the surface; in LayDown it
                // stays put.
                getBottomView().offsetLeftAndRight(dx);
            }
            // Only the exact end offsets count as closed or open; anything between counts as
            // moving.
            if (surfaceOffset == 0) {
                updateState(STATE_CLOSE);
            } else if (surfaceOffset == -getDragDistance()) {
                updateState(STATE_OPEN);
            } else {
                updateState(STATE_MIDDLE);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int distance = getDragDistance();
            boolean open;
            // A fast fling decides by its direction alone: left opens and right closes.
            if (xvel < -dragHelper.getMinVelocity()) {
                open = true;
            } else if (xvel > dragHelper.getMinVelocity()) {
                open = false;
            } else {
                // A slow release opens past half the width; with an 80 px bottom view it opens
                // from any offset below -40.
                open = surfaceOffset < -distance / 2;
            }
            int targetLeft = getPaddingLeft() + (open ? -distance : 0);
            // The settle finishes in computeScroll, and its last position change sets the final
            // state.
            if (dragHelper.settleCapturedViewAt(targetLeft, releasedChild.getTop())) {
                ViewCompat.postInvalidateOnAnimation(SwipeLayout.this);
            }
        }
    };
}
