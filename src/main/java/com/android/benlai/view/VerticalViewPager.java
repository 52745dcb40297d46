/*
 * Lays every page out one pager height apart and moves between pages by changing the pager's own
 * scrollY, so page n shows at scrollY = n * height. setAdapter fills items with each page's key,
 * and onLayout uses those keys through positionOf to place the children. onInterceptTouchEvent
 * leaves a move to page content that can still scroll, and onTouchEvent drags scrollY and picks a
 * page on release through determineTargetPage. setCurrentItemInternal then jumps or starts the
 * Scroller, which computeScroll drives frame by frame. setScrollState and pageScrolled report all
 * of this to the OnPageChangeListener.
 */
package com.android.benlai.view;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager whose pages lie one below the other, each as big as the pager. A vertical drag moves
 * between pages once the page content under the finger can scroll no further that way; letting go
 * settles on the nearest page, or the next one after a fling. All pages are created when the
 * adapter is set, so it suits a few pages, like the product detail's two.
 */
public class VerticalViewPager extends ViewGroup {

    /**
     * These hold the same values as ViewPager's SCROLL_STATE constants and are passed as they are
     * to onPageScrollStateChanged.
     */
    private static final int SCROLL_STATE_IDLE = 0;
    private static final int SCROLL_STATE_DRAGGING = 1;
    private static final int SCROLL_STATE_SETTLING = 2;

    /**
     * Upper bound for a settle; a fast release can shorten it in smoothScrollTo, but nothing makes
     * it longer.
     */
    private static final int MAX_SETTLE_DURATION = 600; // ms
    /**
     * Converted to pixels in init; on release the finger must have moved farther than this from
     * initialMotionY to count as a fling.
     */
    private static final int MIN_FLING_DISTANCE = 25; // dips

    /**
     * Told of the pager's scrolling, like ViewPager.OnPageChangeListener.
     */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private ViewPagerAdapter adapter;
    /** The adapter's key object of each page, by position. */
    private final List<Object> items = new ArrayList<>();
    /**
     * The selected page, from 0 to count - 1. It is set as soon as a settle starts, so it can name
     * the target while scrollY is still moving.
     */
    private int currentItem;
    private OnPageChangeListener pageChangeListener;
    private int scrollState = SCROLL_STATE_IDLE;

    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private int touchSlop;
    private int minimumVelocity;
    private int maximumVelocity;
    private int flingDistance;
    /**
     * True from startDrag until endDrag. While it is true, onLayout leaves scrollY alone and
     * onInterceptTouchEvent claims every event.
     */
    private boolean isBeingDragged;
    /**
     * Where the gesture began, or where it restarted after page content took a move; the slop and
     * direction checks measure from here.
     */
    private float initialMotionX;
    private float initialMotionY;
    /**
     * The finger's y at the last applied drag step; the next move scrolls by lastMotionY - y.
     */
    private float lastMotionY;

    public VerticalViewPager(Context context) {
        super(context);
        init(context);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context, new DecelerateInterpolator());
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
        // Example: at density 2.0 flingDistance is 50 px.
        flingDistance = (int) (MIN_FLING_DISTANCE * context.getResources().getDisplayMetrics().density);
    }

    /**
     * Replaces the pages: the old adapter's pages are destroyed and every page of the new one is
     * created at once; the pager shows the first page.
     */
    public void setAdapter(ViewPagerAdapter adapter) {
        // The old adapter destroys its own pages between startUpdate and finishUpdate, using the
        // keys its instantiateItem returned.
        if (this.adapter != null) {
            this.adapter.startUpdate(this);
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, i, items.get(i));
            }
            this.adapter.finishUpdate(this);
            items.clear();
        }
        this.adapter = adapter;
        // Goes back to the first page without calling onPageSelected. Any running settle is
        // stopped so computeScroll does not carry scrollY on to an old target.
        currentItem = 0;
        scroller.abortAnimation();
        scrollTo(0, 0);
        if (adapter != null) {
            adapter.startUpdate(this);
            // Keys are kept in page order, so an index in items is the page position that
            // positionOf returns.
            for (int i = 0; i < adapter.getCount(); i++) {
                items.add(adapter.instantiateItem(this, i));
            }
            adapter.finishUpdate(this);
        }
        requestLayout();
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    public void setCurrentItem(int item) {
        setCurrentItemInternal(item, false, false, 0);
    }

    /**
     * @param smoothScroll scroll there instead of jumping
     * @param always       scroll even to the current item, e.g. back after a drag
     * @param velocity     speed in px/s that shortens the scroll; 0 for the default
     */
    public void setCurrentItemInternal(int item, boolean smoothScroll, boolean always, int velocity) {
        // With no adapter or no pages nothing happens and currentItem keeps its value.
        if (adapter == null || adapter.getCount() <= 0) {
            return;
        }
        // A repeat of the current page is skipped unless always is set, which the touch code uses
        // to settle back onto the same page after a drag.
        if (!always && currentItem == item) {
            return;
        }
        // Example: item 5 with 2 pages is clamped to 1; with currentItem 0, dispatchSelected is
        // then true. The always check above used the unclamped value.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean dispatchSelected = currentItem != item;
        currentItem = item;
        // Before the first layout getHeight is 0, so destY is 0; onLayout later scrolls to
        // currentItem * height.
        int destY = item * getHeight();
        if (smoothScroll) {
            smoothScrollTo(destY, velocity);
            // onPageSelected fires as the settle starts, before the page is reached.
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
        } else {
            if (dispatchSelected && pageChangeListener != null) {
                pageChangeListener.onPageSelected(item);
            }
            // Stops any running settle first so that computeScroll does not pull scrollY back
            // toward the old target.
            scroller.abortAnimation();
            scrollTo(0, destY);
            // The final offset is reported here because no animation frames follow a jump.
            pageScrolled(destY);
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void smoothScrollTo(int y, int velocity) {
        int startY = getScrollY();
        int dy = y - startY;
        // Already in place: the state goes straight to idle and no animation runs.
        if (dy == 0) {
            scroller.abortAnimation();
            setScrollState(SCROLL_STATE_IDLE);
            return;
        }
        setScrollState(SCROLL_STATE_SETTLING);
        velocity = Math.abs(velocity);
        int duration = MAX_SETTLE_DURATION;
        if (velocity > 0) {
            // A faster release gives a shorter settle. Example: dy 400 px at 2000 px/s is 0.2 s,
            // times 4 is 800 ms, capped to 600; at 8000 px/s it is 200 ms.
            duration = Math.min(duration, 4 * Math.round(1000 * Math.abs((float) dy / velocity)));
        }
        scroller.startScroll(0, startY, 0, dy, duration);
        // Asks for a frame; computeScroll then moves scrollY a step each frame.
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    public void computeScroll() {
        // Each frame copies the Scroller's y into scrollY, reports it and asks for the next frame.
        if (!scroller.isFinished() && scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            pageScrolled(scroller.getCurrY());
            ViewCompat.postInvalidateOnAnimation(this);
        } else if (scrollState == SCROLL_STATE_SETTLING) {
            setScrollState(SCROLL_STATE_IDLE);
        }
    }

    private void pageScrolled(int scrollY) {
        int height = getHeight();
        // A height of 0 before layout would divide by zero, so nothing is reported until then.
        if (pageChangeListener == null || height == 0) {
            return;
        }
        // Example: height 1000 and scrollY 1250 give position 1, offsetPixels 250 and an offset of
        // 0.25.
        int position = scrollY / height;
        int offsetPixels = scrollY - position * height;
        pageChangeListener.onPageScrolled(position, (float) offsetPixels / height, offsetPixels);
    }

    private void setScrollState(int newState) {
        // Repeats are dropped so the listener hears each state change once.
        if (scrollState == newState) {
            return;
        }
        scrollState = newState;
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(newState);
        }
    }

    /************************* 测量与布局 *************************/

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec's size for AT_MOST and EXACTLY and 0 for
        // UNSPECIFIED, so the pager fills whatever its parent offers.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // Every page is measured exactly to the pager's size less padding, so each page fills one
        // screen of the pager.
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Pages are spaced by the pager's full height, the same step per page that scrollY uses in
        // the rest of the class.
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Example: with height 800 and top padding 0, the page at position 1 is laid out from
            // y 800.
            int top = getPaddingTop() + positionOf(child) * height;
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
        // A new size keeps the current page in place.
        if (!isBeingDragged && scroller.isFinished()) {
            // Skipped while dragging or settling so that a layout pass does not snap scrollY away
            // from the finger or the animation.
            scrollTo(0, currentItem * height);
        }
    }

    /**
     * Pages are added at any index, so a page's position is found from the adapter's keys.
     */
    private int positionOf(View child) {
        // Each child is matched against every key, so a layout costs pages times pages checks.
        // With no adapter, items is empty and adapter is never touched; a child that matches no
        // key lands on the first page.
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.get(i))) {
                return i;
            }
        }
        return 0;
    }

    /************************* 触摸 *************************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // This is reached only while the children own the gesture, so ending here just clears the
        // drag flag and the tracker.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            endDrag();
            return false;
        }
        // Once dragging has started, every later event is claimed, so the children get a cancel
        // and the rest goes to onTouchEvent.
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                initialMotionX = x;
                initialMotionY = y;
                lastMotionY = y;
                // A touch during a settle catches the page where it is.
                if (scrollState == SCROLL_STATE_SETTLING) {
                    // Stopping the Scroller leaves scrollY between pages, and startDrag makes this
                    // down claimed at once, with no slop to pass, so the same finger keeps moving
                    // the page.
                    scroller.abortAnimation();
                    startDrag();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = y - lastMotionY;
                float yDiff = Math.abs(y - initialMotionY);
                float xDiff = Math.abs(x - initialMotionX);
                // dy is this step's move. canScroll looks only at the pager's descendants and asks
                // whether one under the finger can still scroll that way.
                if (dy != 0 && canScroll(this, false, (int) dy, (int) x, (int) y)) {
                    // The page content scrolls first.
                    initialMotionX = x;
                    // Resetting the start point makes the slop count again from here, so the pager
                    // takes over only after the content reaches its edge and the finger moves
                    // another touchSlop.
                    initialMotionY = y;
                    lastMotionY = y;
                    return false;
                }
                // A drag needs all three: past the slop, more vertical than horizontal, and a page
                // that way; a mostly horizontal move is left to the children.
                if (yDiff > touchSlop && yDiff > xDiff && canPageMove(dy)) {
                    // The drag starts touchSlop past the down point in the move's direction, so
                    // the first step skips the slop distance and the page does not jump. Example:
                    // a down at 100 with slop 16 and the finger moving down gives lastMotionY 116.
                    lastMotionY = dy > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                    startDrag();
                }
                break;
            default:
                break;
        }
        // Moves feed the tracker here too, so the velocity measured on release includes the motion
        // before the drag was claimed.
        addMovement(ev);
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no pages this returns false, so the touch goes on to the parent.
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        addMovement(ev);
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Any settle stops where it is, so the finger holds the page in place.
                scroller.abortAnimation();
                initialMotionX = x;
                initialMotionY = y;
                lastMotionY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // This slop check covers gestures no child took, because onInterceptTouchEvent
                // never sees their moves. Unlike there, it does not check canPageMove; the clamp
                // below keeps scrollY in range.
                if (!isBeingDragged) {
                    float yDiff = Math.abs(y - initialMotionY);
                    float xDiff = Math.abs(x - initialMotionX);
                    if (yDiff > touchSlop && yDiff > xDiff) {
                        lastMotionY = y - initialMotionY > 0 ? initialMotionY + touchSlop : initialMotionY - touchSlop;
                        startDrag();
                    }
                }
                if (isBeingDragged) {
                    // scrollY moves opposite the finger and is clamped between the first and last
                    // page. Example: height 800, 2 pages, scrollY 0, lastMotionY 300 and y 250
                    // give newY 50.
                    int maxY = (adapter.getCount() - 1) * getHeight();
                    int newY = (int) (getScrollY() + lastMotionY - y);
                    newY = Math.max(0, Math.min(newY, maxY));
                    lastMotionY = y;
                    scrollTo(0, newY);
                    pageScrolled(newY);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    // Velocity is in pixels per second, capped at the system maximum; a positive y
                    // velocity is a downward fling.
                    velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                    int velocity = (int) velocityTracker.getYVelocity();
                    int height = getHeight();
                    // page is the one at the top of the view and pageOffset is how far the next
                    // one shows. totalDelta is measured from initialMotionY, which may have been
                    // reset when content gave up the move.
                    int page = getScrollY() / height;
                    float pageOffset = (float) (getScrollY() - page * height) / height;
                    int totalDelta = (int) (y - initialMotionY);
                    // always is true so that a drag ending on its own page still settles back onto
                    // it.
                    setCurrentItemInternal(determineTargetPage(page, pageOffset, velocity, totalDelta), true, true, velocity);
                }
                endDrag();
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isBeingDragged) {
                    // A cancel returns to the current page with the default duration.
                    setCurrentItemInternal(currentItem, true, true, 0);
                }
                endDrag();
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A fling goes on to the page it points at; otherwise the page more than half shown wins.
     */
    private int determineTargetPage(int page, float pageOffset, int velocity, int totalDelta) {
        // Example: on page 0 the finger moves up 100 px at -3000 px/s with flingDistance 50, which
        // returns 1. A slow release at offset 0.6 also returns 1. A result past the last page is
        // clamped by setCurrentItemInternal.
        if (Math.abs(totalDelta) > flingDistance && Math.abs(velocity) > minimumVelocity) {
            return velocity > 0 ? page : page + 1;
        }
        return pageOffset >= 0.5f ? page + 1 : page;
    }

    /**
     * Whether a finger move of dy (down is positive) can move the pager to another page.
     */
    private boolean canPageMove(float dy) {
        if (adapter == null) {
            return false;
        }
        // A finger moving down shows an earlier page, possible only while scrollY is above 0. A
        // finger moving up needs scrollY below the last page's top.
        if (dy > 0) {
            return getScrollY() > 0;
        }
        return getScrollY() < (adapter.getCount() - 1) * getHeight();
    }

    /**
     * Whether a view under (x, y) inside v can scroll for a finger move of dy.
     */
    private boolean canScroll(View v, boolean checkV, int dy, int x, int y) {
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            int scrollX = v.getScrollX();
            int scrollY = v.getScrollY();
            // Children are tried from last to first, the ones drawn on top first, and the point is
            // shifted into each child's coordinates through the parent's scroll.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                if (x + scrollX >= child.getLeft() && x + scrollX < child.getRight()
                        && y + scrollY >= child.getTop() && y + scrollY < child.getBottom()
                        && canScroll(child, true, dy, x + scrollX - child.getLeft(), y + scrollY - child.getTop())) {
                    return true;
                }
            }
        }
        // checkV is false for the pager itself, so only its descendants count. The -dy means a
        // finger moving down asks whether the view can scroll toward its top.
        return checkV && v.canScrollVertically(-dy);
    }

    private void startDrag() {
        isBeingDragged = true;
        if (getParent() != null) {
            // Keeps parents such as a surrounding list from taking the gesture while the pages
            // move.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        setScrollState(SCROLL_STATE_DRAGGING);
    }

    private void addMovement(MotionEvent ev) {
        // The tracker is created when first needed and recycled in endDrag, so each gesture
        // measures its velocity afresh.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endDrag() {
        isBeingDragged = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }
}
