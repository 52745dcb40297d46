/*
 * Header that inflates a tappable row into itself and fills the row's title from a formatted
 * string resource using the current category name.
 */
package com.android.benlai.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;

/********************************************************************
 * 分类的商品列表快速跳转到所有分类
 *
 *******************************************************************/
public class SortAllCategoryView extends RelativeLayout {

    private Context context;
    private RelativeLayout container;
    private TextView titleText;

    public SortAllCategoryView(Context context) {
        this(context, null);
    }

    public SortAllCategoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SortAllCategoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with this as the root makes the row a child of this view.
        View view = inflater.inflate(R.layout.header_sort_allcategory,this);
        container = (RelativeLayout)view.findViewById(R.id.rl_sort_allcategory);
        titleText = (TextView)view.findViewById(R.id.tv_sortallcategory);
    }

    /**
     * 绑定数据
     * @param categoryName 当前分类名称
     */
    public void bind(String categoryName, View.OnClickListener mListener) {
        // A null or empty name is formatted as an empty string, leaving the resource's placeholder
        // blank; otherwise the name fills the placeholder.
        String shortenCategoryName = TextUtils.isEmpty(categoryName) ? String.format(context.getResources().getString(R.string.sort_allcategory),"") : String.format(context.getResources().getString(R.string.sort_allcategory),categoryName);
        titleText.setText(shortenCategoryName);
        // The listener goes on the whole row container, so a tap anywhere on it fires, and each
        // call to bind replaces the previous listener.
        container.setOnClickListener(mListener);
    }
}
