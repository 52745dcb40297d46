/*
 * Lists orders, one row per SoInfoComment, showing the order number, the order date and a nested
 * list of that order's products. getView inflates or reuses the row and stores its views in the
 * shared holder field. bindComment then fills those views from the comment at that position. Each
 * bind builds a fresh ProductCommentItemAdapter for that order's product list, so the nested list
 * shows the products of whichever order is currently bound to the row.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.SoInfoComment;
import com.android.benlai.view.CommenListView;

import java.util.List;

public class OrderCommentAdapter extends BaseAdapter {
    private Context context;
    private List<SoInfoComment> comments;
    /**
     * Holds the views of the row most recently passed through getView; bindComment reads it, so it
     * is valid only right after getView sets it.
     */
    private OrderCommentViewHolder holder;

    public OrderCommentAdapter(Context context, List<SoInfoComment> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        holder = null;
        // A recycled row already carries its holder as the view tag, so the findViewById lookups
        // run only for newly inflated rows.
        if (null == view) {
            holder = new OrderCommentViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_product_comment, viewGroup, false);
            holder.orderNoText = (TextView) view.findViewById(R.id.tvOrderNo);
            holder.orderDateText = (TextView) view.findViewById(R.id.tvOrderDate);
            holder.productListView = (CommenListView) view
                    .findViewById(R.id.listView);
            view.setTag(holder);
        } else
            holder = (OrderCommentViewHolder) view.getTag();
        bindComment(position);
        return view;
    }

    private void bindComment(int position) {
        SoInfoComment comment = comments.get(position);
        // The order number follows a fixed label; for example, SOID 1234 is shown as the label
        // followed by 1234.
        holder.orderNoText.setText("订单号:" + comment.getSOID());
        holder.orderDateText.setText(comment.getOrderDate());
        // A new nested adapter on every bind means a recycled row never keeps the previous order's
        // products.
        ProductCommentItemAdapter productAdapter = new ProductCommentItemAdapter(
                context, comment.getProductList());
        holder.productListView.setAdapter(productAdapter);
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView and bindComment never index into it.
        return comments != null ? comments.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return comments == null ? null : comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class OrderCommentViewHolder {
        public TextView orderNoText;
        public TextView orderDateText;
        private CommenListView productListView;
    }
}
