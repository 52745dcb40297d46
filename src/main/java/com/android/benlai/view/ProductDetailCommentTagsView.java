/*
 * Lays out read-only comment tags in rows that wrap at the screen width, with a thin vertical
 * divider after each tag. Each tag shows a label name and its count. setTags rebuilds the rows
 * from scratch, tracks the used width in lastX and starts a new horizontal row when the next tag
 * does not fit. The divider after the very last tag is removed before the final row is added.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.ProductCommentTagBean;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论界面的标签视图
 */

public class ProductDetailCommentTagsView extends LinearLayout {
    private static final int horizontalPadding = DensityUtils.dp2px(BasicApplication.getThis(), 15);
    private static final int spacing = DensityUtils.dp2px(BasicApplication.getThis(), 10);
    private Context context;


    private List<TextView> tagViews = new ArrayList<>();
    private int rowCount;


    public ProductDetailCommentTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding of one spacing below the last row.
        this.setPadding(0, 0, 0, spacing);
    }

    public ProductDetailCommentTagsView(Context context) {
        this(context, null);
    }

    public ProductDetailCommentTagsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 设置标签
     *
     * @param items
     */
    public void setTags(final List<ProductCommentTagBean> items) {
        // Null or empty input keeps whatever tags were shown before.
        if (null == items || items.size() == 0)
            return;

        this.removeAllViews();
        LinearLayout linearLayout = null;
        LayoutParams linearLayoutParams = null;
        boolean needNewLayout = true;//每一行的LL
        int width = ScreenUtil.getScreenWidth(context); //屏幕宽度
        // Starts at two spacings, so the fit test reserves that much of the width, one spacing of
        // which is the row's left margin.
        int lastX = spacing * 2; //上一个控件的右边位置
        int addItemCount = items.size();
        rowCount = 0;
        for (int i = 0; i < addItemCount; i++) {
            if (needNewLayout) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearLayoutParams.topMargin = horizontalPadding;
                linearLayoutParams.leftMargin = spacing;
            }

            // 新建childView
            TextView childView = new TextView(context);
            childView.setTextColor(context.getResources().getColor(R.color.bl_color_gray1));
            childView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            childView.setPadding(horizontalPadding,0,horizontalPadding,0);
            ProductCommentTagBean commentTagBean = items.get(i);
            // The text is the label name, a space and the count, so the width measured below
            // includes the count.
            childView.setText(commentTagBean.getLabelName() + " " + commentTagBean.getLabelCount());
            // Measured after text size and padding are set, since both change the width.
            int labelsWidth = ViewUtil.measureWidth(childView);

            /**
             * 显示条件：宽度够放这个标签
             */
            if ((width - lastX) >= labelsWidth || linearLayout.getChildCount() == 0) { // 同一行还放得下，或本行为空
                // Example: width 1080, spacing 30, so lastX starts at 60. A tag of 300 with a 2 px
                // divider leaves lastX at 362. A later tag of 800 then no longer fits (718 < 800),
                // so the row is closed.
                needNewLayout = false;


                // 将childView加到LinearLayout中
                linearLayout.addView(childView);

                View view = new View(context);
                view.setBackgroundResource(R.color.bl_color_gray_lite);
                view.setLayoutParams(new LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.divider_height_thin),
                        LayoutParams.MATCH_PARENT));
                linearLayout.addView(view);

                // The divider width is counted as well, since it sits in the same row.
                lastX += labelsWidth + context.getResources().getDimensionPixelSize(R.dimen.divider_height_thin);
            } else {
                this.addView(linearLayout, linearLayoutParams);
                // 换行后重置
                lastX = spacing * 2;
                needNewLayout = true;
                // Retries the same item on a fresh row. A tag wider than the whole row is placed
                // alone on that row.
                i--;
            }
        }

        // Drops the divider that follows the last tag of the final row.
        if (linearLayout.getChildCount() > 1) {
            linearLayout.removeView(linearLayout.getChildAt(linearLayout.getChildCount() - 1));
        }

        // 若最后一个子控件在一行的中间，则将最后一个布局加入主布局，如果不是，则linearLayout只是剩余的标签
        this.addView(linearLayout, linearLayoutParams);
    }
}
