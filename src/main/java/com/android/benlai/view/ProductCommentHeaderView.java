/*
 * Header for a product comment page. Its layout is inflated into this view, and it exposes a hook
 * for the comment checkbox and visibility control of an inner root layout. setTags always shows
 * that root layout and shows the tag strip only for a non-empty list.
 */
package com.android.benlai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.ProductCommentTagBean;

import java.util.List;

/**商品评论页头部分*/
public class ProductCommentHeaderView extends RelativeLayout {
    private Context context;
    private ProductDetailCommentTagsView tagsView;
    private CheckBox commentCheckBox;
    private LinearLayout rootLayout;



    public ProductCommentHeaderView(Context context) {
        // All three constructors chain into the last, so every path inflates the layout.
        this(context, null);
    }

    public ProductCommentHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductCommentHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        // Inflates with this as the attached parent, so the layout's views become children of this
        // RelativeLayout and findViewById finds them.
        LayoutInflater.from(context).inflate(R.layout.view_header_prd_detail_comment, this);
        tagsView = (ProductDetailCommentTagsView) findViewById(R.id.ll_comment_tags);
        commentCheckBox = (CheckBox) findViewById(R.id.cb_comment);
        rootLayout = (LinearLayout) findViewById(R.id.ll_header_root);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        commentCheckBox.setOnCheckedChangeListener(listener);
    }

    public void showRootLayout() {
        rootLayout.setVisibility(VISIBLE);
    }

    public void hideRootLayout() {
        rootLayout.setVisibility(GONE);
    }

    /**
     * A null or empty list hides the tags view; otherwise tags are set before it is shown.
     */
    public void setTags(List<ProductCommentTagBean> tags) {
        rootLayout.setVisibility(VISIBLE);
        if (null == tags || tags.size() <= 0) {
            tagsView.setVisibility(GONE);
        } else {
            tagsView.setTags(tags);
            tagsView.setVisibility(VISIBLE);
        }
    }
}
