/*
 * Reserves space after each RecyclerView item and paints a solid rectangle of the set color into
 * it. When orientation is 0 the line runs under each item; otherwise it runs to the right of each
 * item. The size starts at 0, so nothing shows until setDividerSize is called.
 */
package com.android.benlai.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/********************************************************************
 * recyclerview的间隔分割条
 *
 *******************************************************************/
public class DividerItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * 方向:0为横向线条,其他为纵向线条
     */
    private int orientation;
    /**
     * 线条的宽高
     */
    private int dividerSize;
    /**
     * 画笔
     */
    private Paint paint;
    /**
     * 线条颜色
     */
    private int color;

    /**
     * 是否显示最后一个item的Divider
     */
    private boolean showLastDivider = true;

    public DividerItemDecoration(int orientation) {
        this.orientation = orientation;
        paint = new Paint();
    }

    public DividerItemDecoration() {
        this(0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 0) {//0是横向线条
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
        if (orientation == 0) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    /**
     * 设置线条颜色
     */
    public void setColor(int color) {
        // Assigns the field and passes the same value to the paint that both draw methods use.
        paint.setColor(this.color = color);
    }

    /**
     * 设置是否显示最后一个item的Divider
     */
    public void setShowLastDivider(boolean showLastDivider) {
        this.showLastDivider = showLastDivider;
    }

    /**
     * 设置分割线
     */
    public void setDividerSize(int dividerSize) {
        this.dividerSize = dividerSize;

    }

    /**
     * Each line spans the parent's height inside its padding, and this path draws one for every
     * attached child.
     */
    private void drawVertical(Canvas c, RecyclerView parent) {
        int top = parent.getPaddingTop();
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            c.drawRect(left, top, right, bottom, paint);
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // Hiding the last divider just skips the last attached child; with no children the count
        // is -1 and the loop does not run.
        final int childCount = showLastDivider ? parent.getChildCount() : parent.getChildCount() - 1;
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            // For a child whose bottom is 200, with bottomMargin 10 and size 2, the line covers y
            // 210 to 212.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;

            c.drawRect(left, top, right, bottom, paint);
        }
    }
}
