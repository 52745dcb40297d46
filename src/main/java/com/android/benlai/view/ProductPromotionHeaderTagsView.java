/*
 * Vertical LinearLayout for tags at the top of a promotion page; each of its three constructors
 * stores the context and sets vertical orientation.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.basic.BasicApplication;
import com.android.benlai.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品促销页的顶部显示标签控件
 */

public class ProductPromotionHeaderTagsView extends LinearLayout {

    /**
     * An 8 dp spacing converted once, when the class is initialized, using the application
     * context, and shared by every instance.
     */
    private static final int tagSpacing = DensityUtils.dp2px(BasicApplication.getThis(), 8);

    private Context context;

    /**
     * Starts as an empty list for each instance.
     */
    private List<TextView> tagViews = new ArrayList<>();


    public ProductPromotionHeaderTagsView(Context context) {
        super(context);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }


    public ProductPromotionHeaderTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

    public ProductPromotionHeaderTagsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.setOrientation(LinearLayout.VERTICAL);
    }

}
