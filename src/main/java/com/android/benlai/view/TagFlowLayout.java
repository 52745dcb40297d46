/*
 * Lays tag labels out in rows, like wrapped text, inside a vertical LinearLayout. setTags measures
 * each inflated tag and adds it to the current horizontal row while it fits the screen width.
 * Otherwise it closes the row and retries the tag on a new one. Each tag is coloured by its
 * selection flag, and a click reports the tag's list index to the listener.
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
import com.android.benlai.bean.CategoryTags.ChildrenBean;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.ScreenUtil;
import com.android.benlai.util.ViewUtil;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class TagFlowLayout extends LinearLayout {

    private Context context;
    // item之间的间隔
    private final static int topMarginPx = DensityUtils.dp2px(BasicApplication.getThis(), 15.0F);
    /**
     * Spacing used as each row's left margin, each tag's right margin and the bottom padding, and
     * counted twice in a row's starting width.
     */
    private final static int tagSpacingPx = DensityUtils.dp2px(BasicApplication.getThis(), 10.0F);
    private List<TextView> tagViews = new ArrayList<>();
    private int lineCount;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        setPadding(0, 0, 0, tagSpacingPx);
    }

    /**
     * 设置Tags
     */
    public void setTags(final List<ChildrenBean> list, final OnTagClickListener listener) {
        // A null list leaves the current views untouched. An empty list clears them and adds no
        // row, because layout stays null.
        if (list == null) return;

        removeAllViews();

        // 屏幕宽度
        int screenWidth = ScreenUtil.getScreenWidth(context);

        // 行的宽度(一开始是左右padding的宽度)
        int lineWidth = tagSpacingPx * 2;

        // layout and layoutParams describe the row being filled; a new pair is made whenever
        // isFirstInLine is set.
        LinearLayout layout = null;
        LinearLayout.LayoutParams layoutParams = null;

        boolean isFirstInLine = true;

        lineCount = 0;

        for (int i = 0, size = list.size(); i < size; i++) {
            if (isFirstInLine) {
                layout = new LinearLayout(context);
                layout.setOrientation(HORIZONTAL);
                layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = topMarginPx;
                layoutParams.leftMargin = tagSpacingPx;
            }

            View view = LayoutInflater.from(context).inflate(R.layout.item_product_list_header_tags, null, false);
            final TextView childView = (TextView) view.findViewById(R.id.childView);
            ChildrenBean bean = list.get(i);
            childView.setText(bean.getName());

            LinearLayout.LayoutParams childLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            childLayoutParams.rightMargin = tagSpacingPx;

            // A tag takes its measured width plus its right margin. Example: screen 1080, spacing
            // 30, tags 300 wide: the row starts at 60, then goes to 390, 720 and 1050. The next
            // tag needs 330 but only 30 is left, so the row closes.
            int viewWidth = ViewUtil.getViewWidth(childView);
            int addWidth = viewWidth + tagSpacingPx;

            // The first tag of a row skips the width test.
            if (isFirstInLine || screenWidth - lineWidth >= addWidth) {
                tagViews.add(childView);
                layout.addView(view, childLayoutParams);
                lineWidth += addWidth;
                isFirstInLine = false;

                // An isSelected of 1 marks the tag selected and green; any other value leaves it
                // unselected and gray.
                if (bean.getIsSelected() == 1) {
                    childView.setSelected(true);
                    childView.setTextColor(getResources().getColor(R.color.bl_color_green));
                } else {
                    childView.setSelected(false);
                    childView.setTextColor(getResources().getColor(R.color.bl_color_gray2));
                }

                // A final copy of the loop index, so each click reports the position of its own
                // tag in list.
                final int index = i;
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        if (listener != null) {
                            listener.onTagSelected(index);
                        }
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            } else {
                // Adds the full row before the same tag is retried.
                addView(layout, layoutParams);
                isFirstInLine = true;
                // Re-runs the same tag on a fresh row. The first tag of a row is always placed,
                // even when it is wider than the row.
                i--;
                lineWidth = tagSpacingPx * 2; // 左右padding的宽度
            }
        }
        // The loop only adds rows it closes, so the last row is added here.
        if (layout != null) {
            addView(layout, layoutParams);
        }
    }

    public interface OnTagClickListener {
        void onTagSelected(int index);
    }
}
