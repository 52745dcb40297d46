/*
 * Fills the nested product list inside an order row, where each item shows the product image,
 * name, price, quantity and a comment button. getView inflates or reuses the row and stores its
 * views in the shared holder field, and bindProduct then fills those views and wires the comment
 * button. Tapping the button starts ProductCommentSingleActivity for a result. It passes the
 * product's two ids, its anonymous flag, the whole product list and the tapped index, so the full
 * list and the chosen position travel with the request.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productcomment.ProductCommentSingleActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductSimpleInfo4Comment;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

/**
 * description: 订单评价中商品信息遍历list
 */
public class ProductCommentItemAdapter extends BaseAdapter {

    private Context context;
    private List<ProductSimpleInfo4Comment> products;
    /**
     * Set by getView for the row being built and read by bindProduct, so bindProduct must run only
     * right after getView assigns it.
     */
    private ProductCommentItemViewHolder holder;

    public ProductCommentItemAdapter(Context context,
                                     List<ProductSimpleInfo4Comment> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products != null ? products.size() : 0 ;
    }

    @Override
    public Object getItem(int i) {
        return products == null ? null : products.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        holder = null;
        // Only new rows look up their views; recycled rows reuse the holder stored as their tag.
        if (null == view) {
            holder = new ProductCommentItemViewHolder();
            view = LayoutInflater.from(context).
                    inflate(R.layout.item_product_comment_item, viewGroup, false);
            holder.image = (ImageView) view.findViewById(R.id.ivPic);
            holder.nameText = (TextView) view.findViewById(R.id.tvName);
            holder.priceText = (TextView) view.findViewById(R.id.tvPrice);
            holder.quantityText = (TextView) view.findViewById(R.id.tvNum);
            holder.commentButton = (TextView) view.findViewById(R.id.tvComment);
            view.setTag(holder);
        }else
            holder = (ProductCommentItemViewHolder) view.getTag();
        bindProduct(position);
        return view;
    }

    private void bindProduct(final int position){
        final ProductSimpleInfo4Comment product = products.get(position);
        ImageLoader.load(context, product.getImageUrl(),
                holder.image);
        holder.nameText.setText(product.getProductName());
        // Price and quantity get display prefixes; for example, price 12.5 and quantity 2 are
        // shown as ¥12.5 and x2.
        holder.priceText.setText("¥"+product.getPrice());
        holder.quantityText.setText("x"+product.getQuantity());
        holder.commentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // context must be a BasicActivity, because the launch below casts it to one to
                // call startActivityForResult; any other context throws ClassCastException.
                Intent intent = new Intent(context, ProductCommentSingleActivity.class);
                // Both ids are sent as strings built by concatenation; for example, sysNo 42
                // becomes "42".
                intent.putExtra("sysNo", "" + product.getSysNo());
                intent.putExtra("productSysNo", ""+product.getProductSysNo());
                intent.putExtra("anonymous", product.getAnonymous());
                // The list is cast to Serializable for the extra, so the list given to the
                // constructor must be a serializable implementation or this cast throws
                // ClassCastException.
                intent.putExtra("comment_list", (Serializable) products);
                // position is the index captured when this row was bound, telling the receiver
                // which entry of comment_list was tapped.
                intent.putExtra("comment_current_index",position);
                ((BasicActivity) context).startActivityForResult(intent, 100);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * Fields match ivPic, tvName, tvPrice, tvNum and tvComment in item_product_comment_item and
     * are filled once per inflated row.
     */
    static class ProductCommentItemViewHolder{
        private ImageView image;
        private TextView nameText;
        private TextView priceText;
        private TextView quantityText;
        private TextView commentButton;
    }
}
