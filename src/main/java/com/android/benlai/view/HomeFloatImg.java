/*
 * A draggable floating image button: a drag moves it within screen bounds, a release docks it
 * against the nearer side edge, and a tap without movement logs a statistics event and routes to
 * the page its data names. The view needs a MainActivity context and registers itself there as the
 * float callback. setData decides whether it is shown and which image it loads. Drag bounds live
 * in the left, top, right and bottom fields and are enforced by the layout override. slideOut and
 * slideIn shift the button with translationX toward and away from the edge chosen by snapToEdge
 * through dockSide.
 */
package com.android.benlai.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.bean.HomeFloatBean;
import com.android.benlai.bean.HomeFloatData;
import com.android.benlai.callback.EmptyCallback;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.StringUtils;
import com.android.statistics.StatServiceManage;

/**
 * 首页底部悬浮按钮
 * 拖动 浮标在手松开时会自动靠边停靠 设置滑入、滑出效果
 */
public class HomeFloatImg extends ImageView implements EmptyCallback {
    private HomeFloatData floatData;
    private HomeFloatBean floatBean;
    /**
     * True while slid out; it turns repeated slideOut or slideIn calls into no-ops.
     */
    private boolean slidOut;
    /**
     * Raw screen position of the last handled touch event; each move is measured from it, and it
     * is then updated.
     */
    public int touchStartX;
    public int touchStartY;
    /**
     * Raw position of the first press, used on release to tell a tap from a drag.
     */
    private int pressX, pressY;
    /**
     * Last bounds computed by a drag or snap; layout reuses them while dragging is set.
     */
    private int left, top, right, bottom;
    private Context context;
    private int screenWidth, screenHeight;
    private boolean dragging = false;
    private int dockSide = 0; //停靠方向 0：向右，1：向左
    /**
     * Movement below this many pixels on both axes, measured from the press, counts as a tap.
     */
    private final int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();   //滑动距离

    public HomeFloatImg(Context context) {
        this(context, null);
    }

    public HomeFloatImg(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeFloatImg(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Screen size is captured once here and bounds every drag and snap; the constructor also
        // casts the context to MainActivity, so any other context throws.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ((MainActivity) this.context).setFloatCallback(this);
    }

    /**
     * 滑出
     */
    public void slideOut() {
        if (slidOut) {
            return;
        }
        slidOut = true;
        // dockSide 0 (right) pushes the button right by two thirds of its width, and 1 (left)
        // pulls it left by the same amount; e.g. a 90 px button moves 60 px, leaving 30 px on
        // screen.
        if (dockSide == 0) {
            // After a drag, the stored bounds are reapplied first so the slide starts from the
            // docked position.
            if (dragging) {
                layout(left, top, right, bottom);
            }
            //滑出最右边，只留出1/3在屏幕内
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationX", getWidth() * 2 / 3);
            slideOut.setDuration(100);
            slideOut.start();
        } else {
            if (dragging) {
                layout(left, top, right, bottom);
            }
            //滑出最左边，只留出1/3在屏幕内
            ObjectAnimator slideOut = ObjectAnimator.ofFloat(this, "translationX", -getWidth() * 2 / 3);
            slideOut.setDuration(100);
            slideOut.start();
        }

    }

    /**
     * 滑入
     */
    public void slideIn() {
        if (!slidOut) {
            return;
        }
        slidOut = false;
        //滑入全部位置

        ObjectAnimator scroller = ObjectAnimator.ofFloat(this, "translationX", 0);
        // Animating translationX back to 0 returns the button to its laid-out position, whichever
        // side it docked on.
        scroller.setDuration(100);
        scroller.start();
    }

    /**
     * 在拖曳状态下，禁止任何移动
     *
     * @param l left
     * @param t top
     * @param r right
     * @param b bottom
     */
    @Override
    public void layout(int l, int t, int r, int b) {
        // dragging is set on the first move and nothing in this class clears it, so after any drag
        // every layout pass, including the parent's, keeps the stored bounds instead of moving the
        // button back.
        if (dragging) {
            super.layout(left, top, right, bottom);
        } else {
            super.layout(l, t, r, b);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isClick = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw coordinates are screen-relative, so offsets stay correct even though the
                // view itself moves under the finger.
                touchStartX = (int) event.getRawX();
                touchStartY = (int) event.getRawY();

                pressX = touchStartX;
                pressY = touchStartY;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                //移动后位置减去上次位置
                int offsetX = (int) event.getRawX() - touchStartX;
                int offsetY = (int) event.getRawY() - touchStartY;

                left = getLeft() + offsetX;
                top = getTop() + offsetY;
                right = getRight() + offsetX;
                bottom = getBottom() + offsetY;

                //设置不能出屏幕
                int minHeight = DensityUtils.dip2px(context, 48f);
                // The top may go no higher than 48 dp and the bottom no lower than seven ninths of
                // the screen height, e.g. 1493 px on a 1920 px screen; each clamp keeps the size
                // by moving the opposite edge.
                int maxHeight = screenHeight * 7 / 9;
                if (left < 0) {
                    left = 0;
                    right = left + getWidth();
                }

                if (right > screenWidth) {
                    right = screenWidth;
                    left = screenWidth - getWidth();
                }

                if (top < minHeight) {
                    top = minHeight;
                    bottom = minHeight + getHeight();
                }

                if (bottom > maxHeight) {
                    bottom = maxHeight;
                    top = maxHeight - getHeight();
                }

                //调用layout方法来重新放置它的位置
                layout(left, top, right, bottom);

                /**记录移动后的位置**/
                touchStartX = (int) event.getRawX();
                touchStartY = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                // Measured against the press point, so a drag that ends near where it began still
                // counts as a tap and does not dock.
                if (Math.abs(event.getRawX() - pressX) < touchSlop && Math.abs(event.getRawY() - pressY) < touchSlop) {
                    isClick = true;
                }
                if (isClick) {
                    onFloatClick();
                } else {
                    // Docks using the left edge recorded by the last move.
                    snapToEdge(left, getWidth());
                }
                break;
            default:
                break;
        }
        // Consuming every event keeps move and up events coming to this view, and taps are handled
        // here rather than through performClick.
        return true;
    }

    /**
     * 设置自动停靠
     *
     * @param left         距左边位置
     * @param containWidth 浮标宽度
     */
    private void snapToEdge(int left, int containWidth) {
        // Docks toward the side holding the button's center; e.g. with width 120 on a 1080 px
        // screen, left 700 gives center 760 > 540, so the button docks right, while left 200 gives
        // center 260, so it docks left.
        if (left + containWidth / 2 > screenWidth / 2) {
            right = screenWidth;
            this.left = screenWidth - containWidth;
            dockSide = 0;
            layout(this.left, top, right, bottom);
            // Starting translationX at old left minus new left (700 - 960 = -260) keeps the button
            // drawn where it was released, then slides it to the edge over 100 ms.
            ObjectAnimator scroller = ObjectAnimator.ofFloat(this, "translationX", left - this.left, 0);
            scroller.setDuration(100);
            scroller.start();
        } else {
            this.left = 0;
            right = containWidth;
            dockSide = 1;
            layout(this.left, top, right, bottom);
            // The new left is 0, so starting at the old left (e.g. 200) draws the button where it
            // was released before it slides to the edge.
            ObjectAnimator scroller = ObjectAnimator.ofFloat(this, "translationX", left, 0);
            scroller.setDuration(100);
            scroller.start();
        }
    }

    /**
     * 浮标数据: the first float of the data is shown with its image and routes a tap; no data or
     * no float hides the image.
     */
    public void setData(HomeFloatData data) {
        floatData = data;
        floatBean = (data != null && data.getList() != null && data.getList().size() > 0) ? data.getList().get(0) : null;
        if (floatBean != null) {
            setVisibility(VISIBLE);
            ImageLoader.load(context, floatBean.getImg(), this);
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * 点击浮标回调
     */
    private void onFloatClick() {
        // A tap does nothing unless a float with a non-empty target value is set.
        if (floatBean == null || !StringUtils.isNotEmpty(floatBean.getValue())) {
            return;
        }
        Bundle bundle = new Bundle();
        // The template id and type fall back to empty strings when there is no float data.
        bundle.putString("absolutePosition", StringUtils.buildPosition("7", "1", ""));
        bundle.putString("vtAdvertId", "" + floatBean.getValue());
        bundle.putString("vtTempId", floatData == null ? "" : "" + floatData.getModelID());
        bundle.putString("vtAdvertType", "" + floatBean.getType());
        bundle.putString("vtTempType", floatData == null ? "" : "" + floatData.getLotType());

        // The click is logged before navigation, tagged with the context's class name.
        StatServiceManage.setEMI4MainClick(context, "event", "main", "adsClickFloat", context == null ? null : context.getClass().getName(), bundle);

        // Navigation is left to PageRouter, driven by the float's type and value.
        PageRouter.route(context, floatBean.getType(), floatBean.getValue(), floatBean.getTitle(), floatBean.getC3Name(), null);
    }

}
