/*
 * Lays out selectable comment tags in rows of at most three, wrapping to a new row when a tag no
 * longer fits the screen width. setTags clears all selections and builds each row as a horizontal
 * LinearLayout added to this vertical one. Every tag gets a click handler that toggles both the
 * item's select flag and the TextView's selected state before telling the listener the item index.
 * An item that did not fit is retried on a fresh row, so tagViews stays in item order.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.ProductCommentLabelItem;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论界面的标签视图
 */

public class ProductCommentTagsView extends LinearLayout {

    /**
     * Computed once per process when the class is initialized, from the application context, and
     * shared by all instances.
     */
    private static final int tagSpacing = DensityUtils.dp2px(BasicApplication.getThis(), 8);
    private static final int edgePadding = DensityUtils.dp2px(BasicApplication.getThis(), 15);
    private Context context;


    private List<TextView> tagViews = new ArrayList<>();


    public ProductCommentTagsView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public ProductCommentTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public ProductCommentTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * 设置标签
     *
     * @param items
     */
    public void setTags(final List<ProductCommentLabelItem> items, final TagClickListener listener) {
        // Null or empty input returns early and leaves any earlier tags on screen.
        if (null == items || items.size() == 0)
            return;

        this.removeAllViews();
        tagViews.clear();
        LinearLayout linearLayout = null;
        LayoutParams linearLayoutParams = null;
        boolean needNewLayout = true;//每一行的LL
        int width = ScreenUtil.getScreenWidth(context);
        // Starts at two edge paddings so the fit test leaves room at both sides of the screen.
        int lastX = edgePadding * 2; //上一个控件的右边位置
        int rowItemCount = 0; //每行之前已经有几个标签了
        int addItemCount = items.size();

        // -1 matches no index, so every item's select flag is cleared and all tags start
        // unselected.
        selectOnly(items,-1);
        for (int i = 0; i < addItemCount; i++) {
            if (needNewLayout) {
                linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                linearLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                linearLayoutParams.topMargin = tagSpacing;
            }

            // 新建childView
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_product_comment_tags, null, false);
            TextView childView = (TextView) itemView.findViewById(R.id.childView);
            childView.setText(items.get(i).getLabelName().trim());
            LayoutParams tagsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 25));
            tagsParams.rightMargin = tagSpacing;
            // The spacing is added so the fit test includes the tag's right margin.
            int labelsWidth = ViewUtil.measureWidth(childView) + tagSpacing;
            rowItemCount++;

            /**
             * 显示条件
             * 	1.没有超过一行显示不完3个标签
             *  2.宽度够放这个标签
             */
            if ((rowItemCount == 1 || (width - lastX) >= labelsWidth) && rowItemCount <= 3) { // 同一行还放得下
                // Example: width 1080 and lastX 90, with three tags of 400 each (margin included).
                // The first always goes in (lastX 490), and the second fits since 590 ≥ 400 (lastX
                // 890). The third does not fit since 190 < 400, so the row is closed and the third
                // tag starts the next row.
                needNewLayout = false;


                tagViews.add(childView);

                // 将childView加到LinearLayout中
                linearLayout.addView(itemView, tagsParams);
                lastX += labelsWidth;
            } else {
                // Closes the full row without adding the current item. rowItemCount, reset to 0
                // here, becomes 1 on the retry, which always places the item.
                this.addView(linearLayout, linearLayoutParams);
                // 换行后重置
                lastX = edgePadding * 2;
                rowItemCount = 0;
                needNewLayout = true;
                // The item is tried again on the new row.
                i--;
                continue;
            }

            if (items.get(i).isSelect()) {
                childView.setSelected(true);
            } else {
                childView.setSelected(false);
            }
            // Captured index into both items and tagViews.
            final int position = i;
            // 点击监听
            childView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Toggles only the clicked tag and leaves other selections as they are; the
                    // listener gets the item index after the flag has changed.
                    if (items.get(position).isSelect()) {
                        items.get(position).setSelect(false);
                        // tagViews is indexed by item position.
                        tagViews.get(position).setSelected(false);
                    }else {
                        items.get(position).setSelect(true);
                        tagViews.get(position).setSelected(true);
                    }

                    if (listener != null) {
                        listener.onTagClick(position);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }

        // 若最后一个子控件在一行的中间，则将最后一个布局加入主布局，如果不是，则linearLayout只是剩余的标签
        this.addView(linearLayout, linearLayoutParams);
    }

    /**
     * Sets the select flag of the item at position and clears all others, so any index outside the
     * list clears every item.
     */
    public void selectOnly(List<ProductCommentLabelItem> items, int position){
        for (int i = 0; i < items.size(); i++) {
            if (i==position){
                items.get(i).setSelect(true);
            }else {
                items.get(i).setSelect(false);
            }
        }
    }


    public interface TagClickListener {
        void onTagClick(int position);
    }

}
