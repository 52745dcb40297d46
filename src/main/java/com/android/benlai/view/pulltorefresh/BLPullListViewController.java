/*
 * Stacks a header row with a negative top margin above the inner list and animates that margin to
 * reveal the header. Touches are taken from the list only when a downward move passes the touch
 * slop while the list is at its top. From then on, half the finger distance drives the margin and
 * the WaveView, and release either starts a refresh or slides the header back. Separately, each
 * list scroll step checks whether the last data row shows. If no load, refresh or end-of-data
 * blocks it, the footer opens and the delegate is asked for the next page.
 */
package com.android.benlai.view.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.benlai.util.DensityUtils;
import com.android.benlai.view.WaveView;

/**
 * Wraps a BLPullListView: pulling the list down from its top shows a WaveView header and refreshes,
 * and reaching the last row loads the next page behind a footer. The header and the list are built
 * here, so the layout declares this view without children.
 */
public class BLPullListViewController extends LinearLayout implements AnimationListener {

    /** The header slides back or into place within this time. */
    private static final int HEADER_ANIM_DURATION = 250;
    /** A finger move of 2 px pulls the header by 1 px. */
    private static final float PULL_RESISTANCE = 2f;

    private LinearLayout headerLayout;
    private WaveView waveView;
    private TextView headerText;
    private BLPullListView listView;
    private LinearLayout footerLayout;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * Header height in px, from 60 dp; it is also the pulled distance at which letting go
     * refreshes.
     */
    private int headerHeight;
    private int touchSlop;
    /**
     * The Y from which the current pull is measured; it is moved when the pull starts so the
     * header begins growing from zero.
     */
    private float downY;
    /**
     * True from the move that started a pull until the finger lifts; while true, this view and not
     * the list handles the gesture.
     */
    private boolean pulling;
    /** Set by WaveView once the pull has reached the header height. */
    private boolean readyToRefresh;
    /**
     * While true, new pulls and load-more checks are blocked until stopRefresh.
     */
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * Set by showNoMoreData and cleared only by resetLoadMore.
     */
    private boolean noMoreData;
    /**
     * Only one header slide runs at a time; a new slide or a new pull cancels the current one.
     */
    private ValueAnimator headerAnimator;

    private PullListCallbacks.OnRefreshListener refreshListener;
    private PullListCallbacks.OnLoadingStatusChangedDelegate loadingDelegate;

    public BLPullListViewController(Context context) {
        super(context);
        init(context);
    }

    public BLPullListViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = DensityUtils.dp2px(context, 60.0F);

        // 下拉头部：水波进度 + 提示文字，上边距为负时藏在列表上方
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(HORIZONTAL);
        headerLayout.setGravity(Gravity.CENTER);
        int waveSize = DensityUtils.dp2px(context, 30.0F);
        waveView = new WaveView(context);
        waveView.setParentHeight(headerHeight);
        waveView.setAnimationListener(this);
        headerLayout.addView(waveView, new LayoutParams(waveSize, waveSize));
        headerText = new TextView(context);
        headerText.setTextColor(Color.parseColor("#999999"));
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setPadding(DensityUtils.dp2px(context, 10.0F), 0, 0, 0);
        headerText.setText("下拉刷新");
        headerLayout.addView(headerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
        // setHeaderMargin later moves this margin between -headerHeight, fully hidden, and 0,
        // fully shown.
        headerParams.topMargin = -headerHeight;
        addView(headerLayout, headerParams);

        listView = new BLPullListView(context);
        listView.setController(this);
        // MATCH_PARENT makes the list fill the rest, so with the header hidden the list takes the
        // whole height.
        addView(listView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // 加载更多：内容隐藏时高度为0
        footerLayout = new LinearLayout(context);
        footerLayout.setOrientation(HORIZONTAL);
        footerLayout.setGravity(Gravity.CENTER);
        int footerPadding = DensityUtils.dp2px(context, 12.0F);
        footerLayout.setPadding(0, footerPadding, 0, footerPadding);
        footerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footerLayout.addView(footerProgress, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        footerText = new TextView(context);
        footerText.setTextColor(Color.parseColor("#999999"));
        footerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        footerText.setPadding(DensityUtils.dp2px(context, 8.0F), 0, 0, 0);
        footerLayout.addView(footerText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        footerLayout.setVisibility(GONE);
        // The wrapper stays attached as the list's single footer row, while only the inner layout
        // is toggled.
        LinearLayout footerWrapper = new LinearLayout(context);
        footerWrapper.addView(footerLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Added as not selectable, so taps on it are not item clicks; it counts in
        // getFooterViewsCount, which isLastRowVisible subtracts.
        listView.addFooterView(footerWrapper, null, false);
    }

    public BLPullListView getListView() {
        return listView;
    }

    public void setOnRefreshListener(PullListCallbacks.OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadingStatusChangedDelegate(PullListCallbacks.OnLoadingStatusChangedDelegate delegate) {
        this.loadingDelegate = delegate;
    }

    /************************* 下拉刷新 *************************/

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every gesture starts unpulled, and the touch-down point is the origin for the
                // slop test.
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The pull starts only from the top of the list and never while a refresh runs.
                if (!refreshing && ev.getY() - downY > touchSlop && !listView.canScrollVertically(-1)) {
                    pulling = true;
                    // Moving the origin here makes the header start at zero from this point
                    // instead of jumping by the slop distance.
                    downY = ev.getY();
                    if (headerAnimator != null) {
                        // Stops a running slide so it does not fight the margins that the pull now
                        // sets.
                        headerAnimator.cancel();
                    }
                }
                break;
            default:
                break;
        }
        // Once this returns true, the gesture is taken over: the list receives ACTION_CANCEL and
        // later events come to onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header follows half the finger travel and never goes below zero. For
                // example, a 300 px drag gives a distance of 150, and with a 180 px header that is
                // a margin of -30.
                int distance = (int) Math.max(0, (event.getY() - downY) / PULL_RESISTANCE);
                setHeaderMargin(distance - headerHeight);
                // WaveView fills with the pull and calls onTriggerRefresh from the header height
                // on.
                waveView.updateProgress(distance, distance - headerHeight);
                // Dropping back under the header height withdraws the readiness WaveView gave, so
                // a pull that goes past and comes back does not refresh.
                if (distance < headerHeight) {
                    readyToRefresh = false;
                }
                // The prompt text follows readyToRefresh on every move, so it switches back when
                // the pull shrinks.
                headerText.setText(readyToRefresh ? "松开立即刷新" : "下拉刷新");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (readyToRefresh) {
                    startRefresh();
                } else {
                    hideHeader();
                }
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onTriggerRefresh() {
        readyToRefresh = true;
    }

    private void startRefresh() {
        // Cleared so the next pull must reach the header height again.
        readyToRefresh = false;
        refreshing = true;
        headerText.setText("正在刷新...");
        // Spins the wave view about its centre once every 800 ms, until hideHeader clears the
        // animation.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        waveView.startAnimation(rotate);
        // A margin of 0 holds the header fully in view while the refresh runs.
        animateHeaderTo(0);
        if (refreshListener != null) {
            // The refresh stays on, blocking pulls and load-more, until the listener side calls
            // stopRefresh, finishRefresh or refreshComplete.
            refreshListener.onRefresh();
        }
    }

    /**
     * Ends the refresh: the header slides back above the list.
     */
    public void stopRefresh() {
        refreshing = false;
        readyToRefresh = false;
        hideHeader();
    }

    /**
     * Another name for stopRefresh, as is refreshComplete.
     */
    public void finishRefresh() {
        stopRefresh();
    }

    public void refreshComplete() {
        stopRefresh();
    }

    private void hideHeader() {
        // Ends the spin started by startRefresh and returns the wave to its start before the
        // header slides away.
        waveView.clearAnimation();
        waveView.reset();
        animateHeaderTo(-headerHeight);
    }

    private void animateHeaderTo(int margin) {
        if (headerAnimator != null) {
            headerAnimator.cancel();
        }
        // Starts from wherever the margin is now, so a slide that replaces another continues from
        // the same spot.
        int from = ((LayoutParams) headerLayout.getLayoutParams()).topMargin;
        headerAnimator = ValueAnimator.ofInt(from, margin);
        headerAnimator.setDuration(HEADER_ANIM_DURATION);
        headerAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the margin, which lays the header out again.
                setHeaderMargin((Integer) animation.getAnimatedValue());
            }
        });
        headerAnimator.start();
    }

    private void setHeaderMargin(int margin) {
        LayoutParams params = (LayoutParams) headerLayout.getLayoutParams();
        params.topMargin = margin;
        // Reassigning the params is what makes the parent lay the header out again with the new
        // margin.
        headerLayout.setLayoutParams(params);
    }

    /************************* 加载更多 *************************/

    /**
     * Called by the list after each scroll step and layout; starts loading the next page once the
     * last row shows.
     */
    void onListScrolled() {
        // This runs on every scroll step, so these flags keep to one page request at a time; with
        // no delegate, load-more is off.
        if (loadingDelegate == null || loadingMore || noMoreData || refreshing) {
            return;
        }
        if (listView.isLastRowVisible()) {
            // Set before the delegate calls, so scroll steps during the request return early.
            loadingMore = true;
            footerProgress.setVisibility(VISIBLE);
            footerText.setText("正在加载...");
            footerLayout.setVisibility(VISIBLE);
            loadingDelegate.onLoadingStart();
            loadingDelegate.onLoadMore();
        }
    }

    /**
     * The page has arrived: the footer hides and the next end of the list loads again.
     */
    public void finishLoadMore() {
        // After showNoMoreData the footer stays visible with its end message.
        if (!noMoreData) {
            footerLayout.setVisibility(GONE);
        }
        endLoading();
    }

    /**
     * Allows loading more again after a refresh has replaced the rows.
     */
    public void resetLoadMore() {
        noMoreData = false;
        // The footer hides, but its progress bar keeps whatever visibility showNoMoreData left;
        // onListScrolled shows it again before the next load.
        footerLayout.setVisibility(GONE);
    }

    /**
     * The last page has come: the footer says so and no more pages are asked for.
     */
    public void showNoMoreData() {
        noMoreData = true;
        // At the end of the data the footer shows only text, without a spinner.
        footerProgress.setVisibility(GONE);
        footerText.setText("没有更多数据了");
        footerLayout.setVisibility(VISIBLE);
        endLoading();
    }

    public void setNoMoreData() {
        showNoMoreData();
    }

    private void endLoading() {
        // Sends onLoadingEnd once per onLoadingStart; a call with no load in progress, such as
        // showNoMoreData before any scroll, sends nothing.
        if (loadingMore) {
            loadingMore = false;
            if (loadingDelegate != null) {
                loadingDelegate.onLoadingEnd();
            }
        }
    }
}
