/*
 * Shows a list of image URLs as a swipeable banner with dot indicators, an optional five-second
 * auto-advance, and click and page-change callbacks. setData builds one ImageView and one dot per
 * URL. When there are at least two, it pads the page list with a copy of the last image in front
 * and a copy of the first at the end, so the pager holds n+2 pages. PageChangeListener tracks
 * currentIndex, moves the dots and reposts the auto-play timer. When a scroll settles on a padding
 * copy, it jumps without animation to the real page it copies, which makes the banner wrap around.
 */
package com.android.benlai.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

public class LoopView extends RelativeLayout {

    private Context context = null;

    /**
     * Set only by setData; it is null before the first call and after empty data. isLoopable reads
     * it, so its size decides whether padding, dots and auto-play are active.
     */
    private List<String> items = null;

    /**
     * Pages handed to the adapter, in pager order. With n ≥ 2 items it holds n+2 views: index 0
     * copies item n-1, indexes 1..n are the items, and index n+1 copies item 0.
     */
    private ArrayList<ImageView> imageViews = new ArrayList<ImageView>();

    /**
     * One dot per item (n dots, no padding copies), in the same order as the items.
     */
    private ArrayList<View> dotViews = new ArrayList<View>();

    private BannerPager viewPager = null;


    private LinearLayout indicatorLayout = null;

    private LoopCallback listener = null;

    private boolean autoPlay = false;


    /**
     * Pager page currently shown, in padded coordinates, where 1 is the first real item;
     * resetState puts it back to 1.
     */
    private int currentIndex = 1;


    Handler handler = new Handler();
    /**
     * Advances one page with animation. It does not repost itself; onPageSelected calls
     * startAutoPlay to schedule the next run, so the chain continues only while pages keep getting
     * selected.
     */
    Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            scrollTo(currentIndex + 1, true);
        }
    };

    public LoopView(Context context) {
        this(context, null);
    }

    public LoopView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoopView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Inflated with attachToRoot true, so the layout's children become children of this view
        // and the two lookups below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_loop, this, true);
        viewPager = (BannerPager) findViewById(R.id.view_pager);
        indicatorLayout = (LinearLayout) findViewById(R.id.indicator);
    }

    public ImageView createImageView(String imageUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageLoader.load(context, imageUrl, imageView);
        return imageView;
    }

    public View createDotView() {
        // The dot is inflated against this view only for its layout params and is attached to the
        // indicator row; each call adds one more dot there.
        View dotView = LayoutInflater.from(context).inflate(R.layout.view_loop_dot, this, false);
        indicatorLayout.addView(dotView);
        return dotView;
    }

    public void setData(List<String> items, boolean autoPlay, LoopCallback listener) {
        // Null or empty data clears the pager and the dots. resetState runs while the old items
        // are still set, so stopAutoPlay still sees the previous loopable state and drops its
        // pending run.
        if (null == items || 0 == items.size()) {
            this.viewPager.setAdapter(null);
            resetState();
            this.items = null;
            return;
        }
        // Resetting before the new items and flag are assigned means a timer posted for the
        // previous data is removed under the previous conditions.
        this.resetState();
        this.items = items;
        this.autoPlay = autoPlay;
        this.listener = listener;
        for (int i = 0; i < this.items.size(); i++) {
            ImageView imageView = createImageView(this.items.get(i));
            this.imageViews.add(imageView);
            View dotView = createDotView();
            this.dotViews.add(dotView);
        }
        // Example with three URLs A, B, C: imageViews becomes [C, A, B, C, A] and dotViews holds
        // three dots. A single item gets no copies and no visible dots.
        if (isLoopable()) {
            this.indicatorLayout.setVisibility(View.VISIBLE);
            ImageView lastImageView = createImageView(items.get(this.items.size() - 1));
            imageViews.add(0, lastImageView);
            ImageView firstImageView = createImageView(items.get(0));
            imageViews.add(firstImageView);
        } else {
            this.indicatorLayout.setVisibility(View.GONE);
        }
        // currentIndex is 1 here after resetState, so the first dot is selected.
        updateIndicator();
        LoopPagerAdapter pagerAdapter = new LoopPagerAdapter(imageViews);
        this.viewPager.setAdapter(pagerAdapter);
        this.viewPager.setOnPageChangeListener(new PageChangeListener());
        // will set current item to 1 without animation to make sure the loop effect
        if (isLoopable()) {
            scrollTo(1, false);
        }
        // Posts only when autoPlay is set and there are at least two items.
        this.startAutoPlay();
    }

    private void resetState() {
        currentIndex = 1;
        this.imageViews.clear();
        this.dotViews.clear();
        this.indicatorLayout.removeAllViews();
        stopAutoPlay();
    }

    private boolean isLoopable() {
        return this.items != null && this.items.size() > 1;
    }

    /**
     * Called when a scroll settles. Example with n = 3 (five pages): landing on page 0 jumps to
     * page 3 (item C), and landing on page 4 jumps to page 1 (item A); pages 1 to 3 are left
     * alone.
     */
    private void adjustPosition() {
        if (isLoopable()) {
            if (currentIndex == 0) {
                // change current position without animation
                currentIndex = imageViews.size() - 2;
                scrollTo(currentIndex, false);
            } else if (currentIndex == imageViews.size() - 1) {
                // change current position without animation
                currentIndex = 1;
                scrollTo(currentIndex, false);
            }
        }
    }

    private void scrollTo(int pageIndex, boolean animation) {
        if (isLoopable()) {
            // A target one past the last page wraps to page 0 instead of going out of range. With
            // a single item nothing moves.
            viewPager.setCurrentItem(pageIndex % imageViews.size(), animation);
        }
    }

    /**
     * to update indicator UI
     */
    private void updateIndicator() {
        if (isLoopable()) {
            // clear current state
            for (int i = 0; i < dotViews.size(); i++) {
                dotViews.get(i).setSelected(false);
            }
            // set current state
            int index = (currentIndex + dotViews.size() - 1) % dotViews.size();
            dotViews.get(index).setSelected(true);
        }
    }

    public void startAutoPlay() {
        if (autoPlay && isLoopable()) {
            // Removing first keeps at most one run pending, so repeated calls on every page
            // selection and every attach restart the five-second wait instead of stacking timers.
            stopAutoPlay();
            handler.postDelayed(autoPlayRunnable, 5000);
        }
    }

    public void stopAutoPlay() {
        // Guarded by the same conditions as startAutoPlay; onDetachedFromWindow removes the run
        // without this guard.
        if (autoPlay && isLoopable()) {
            handler.removeCallbacks(autoPlayRunnable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes auto-play when the view returns to a window after onDetachedFromWindow dropped
        // the pending run.
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(autoPlayRunnable);
        super.onDetachedFromWindow();
    }

    /**
     * loop view pager handler
     *
     */
    @NBSInstrumented
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        public PageChangeListener() {
        }

        @Override
        public void onPageSelected(int pageIndex) {
            NBSEventTraceEngine.onPageSelectedEnter(pageIndex, this);
            currentIndex = pageIndex % imageViews.size();
            updateIndicator();
            // Restarts the five-second timer on every selection, which chains auto-play and also
            // resumes it after a drag stopped it.
            startAutoPlay();
            // Only real pages 1..n are reported, as item index pageIndex - 1. Landing on a padding
            // copy reports nothing, and the jump adjustPosition then makes reports the real page.
            if (pageIndex > 0 && pageIndex <= items.size() && null != listener) {
                listener.onPageChanged(pageIndex - 1);
            }
            NBSEventTraceEngine.onPageSelectedExit();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int pageState) {
            // With one item the adapter has one page, so neither the wrap-around jump nor the drag
            // pause applies.
            if (viewPager.getAdapter().getCount() > 1) {
                switch (pageState) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Jumps off a padding copy only once the scroll has fully stopped, so the
                        // animation into the copy finishes first.
                        adjustPosition();
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        // A drag cancels the pending auto-advance; the timer comes back on the
                        // next onPageSelected.
                        stopAutoPlay();
                        break;
                }
            }
        }
    }

    /**
     * loop view pager adapter
     *
     */
    public class LoopPagerAdapter extends PagerAdapter {

        private List<ImageView> images = null;

        public LoopPagerAdapter(List<ImageView> images) {
            // Holds the same list object that LoopView keeps in imageViews, not a copy.
            this.images = images;
        }

        @Override
        public int getCount() {
            return null == images ? 0 : images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the ImageView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final int index = position % images.size();
            View imageView = images.get(index);
            container.addView(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    int itemIndex = 0;
                    if (isLoopable()) {
                        // Click index is the item index: padded page p maps to (p+n-1)%n over the
                        // n dots, so page 1 gives 0 and the copies map to the items they copy.
                        itemIndex = (index + dotViews.size() - 1) % dotViews.size();
                    }
                    if (null != listener) {
                        listener.onItemClick(itemIndex);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return imageView;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            int index = position % images.size();
            ((ViewPager) container).removeView(images.get(index));
        }
    }

    /**
     * loop view call back
     */
    public interface LoopCallback {
        /**
         * Receives an index into the list passed to setData; with a single item it is always 0.
         */
        void onItemClick(int position);

        void onPageChanged(int position);
    }
}
