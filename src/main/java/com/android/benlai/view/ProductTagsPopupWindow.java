/*
 * Builds a vertical panel with a tag flow layout on top and a translucent filler view below it.
 * Taps on a tag forward the tag's position to the item-click listener, and taps on the filler hand
 * this whole view to the dismiss listener. Both callbacks read their listener fields at tap time
 * without a null check, so both setters must be called before the first tap.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CategoryTags;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class ProductTagsPopupWindow extends LinearLayout {
    private OnDismissListener dismissListener;
    private OnItemClickListener itemClickListener;
    private Context context;

    public interface OnItemClickListener{
        void onItemClick(int i);
    }

    public interface OnDismissListener{
        void onDismiss(View view);
    }

    public ProductTagsPopupWindow(Context context) {
        this(context, null);
    }

    public ProductTagsPopupWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTagsPopupWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        this.context=context;
    }

    /**
     * Clears all children first, so each call replaces the previous tags and filler instead of
     * stacking another pair. The tags are added before the filler, so the filler sits under the
     * tags and fills the rest of the panel.
     */
    public void setTags(List<CategoryTags.ChildrenBean> childrens) {
        removeAllViews();

        TagFlowLayout tagsLayout = new TagFlowLayout(context);
        tagsLayout.setBackgroundResource(R.color.bl_color_basic);
        tagsLayout.setTags(childrens, new TagFlowLayout.OnTagClickListener() {
            @Override
            public void onTagSelected(int position) {
                // The position is the index that TagFlowLayout reports for the tapped tag, passed
                // on unchanged.
                itemClickListener.onItemClick(position);
            }
        });
        addView(tagsLayout);

        View backgroundView = new View(context);
        backgroundView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        backgroundView.setBackgroundResource(R.color.bl_color_translucence);
        // Being clickable, the filler consumes taps on the translucent area, so they reach its
        // listener and do not pass to views behind the panel.
        backgroundView.setClickable(true);
        backgroundView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Passes the panel itself rather than the filler, so the receiver can remove or
                // hide the whole panel.
                dismissListener.onDismiss(ProductTagsPopupWindow.this);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        addView(backgroundView);
    }

    public void setOnDismissListener(OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
