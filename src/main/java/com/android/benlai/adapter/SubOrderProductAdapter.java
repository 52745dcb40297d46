/*
 * Lists every product of a sub-order in a RecyclerView, with image, name, price, quantity and an
 * error message per row. onCreateViewHolder inflates a row through inflateProductView, and
 * onBindViewHolder passes the ProductViewHolder and its position to bindProduct. The list and
 * context are fixed in the constructor; the whole list is shown without trimming.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.SubOrderInfo;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;

import java.util.List;

public class SubOrderProductAdapter extends RecyclerView.Adapter {

    private List<SubOrderInfo.ProductListBean> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because inflateProductView is the only source of holders for this
        // adapter.
        bindProduct((ProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateProductView(parent, viewType);
    }

    /**
     * items may be null; getItemCount then reports 0, so bindProduct is never asked for a row.
     */
    public SubOrderProductAdapter(Context context, List<SubOrderInfo.ProductListBean> items) {
        this.items = items;
        this.context = context;
    }

    public ProductViewHolder inflateProductView(ViewGroup parent, int viewType) {
        View productView = LayoutInflater.from(context).inflate(R.layout.item_suborder_prd, parent, false);
        ProductViewHolder viewHolder = new ProductViewHolder(productView);
        return viewHolder;
    }

    public void bindProduct(ProductViewHolder holder, int position) {
        SubOrderInfo.ProductListBean item = items.get(position);
        // An empty image URL falls back to the placeholder, so a reused row never keeps an earlier
        // product's image.
        if (StringUtils.isNotEmpty(item.getImg())) {
            ImageLoader.loadImage(context, item.getImg().trim(), holder.image);
        } else {
            //设置默认图片
            holder.image.setImageResource(R.drawable.place_holder);
        }

        holder.nameText.setText(item.getName());
        holder.priceText.setText("¥" + item.getPrice());
        // The quantity is written with a trailing "件", so a qty of 2 shows as "2件".
        holder.quantityText.setText(item.getQty() + "件");
        // The error view is made visible for every row, whatever getErrorMsg returns.
        holder.errorText.setVisibility(View.VISIBLE);
        holder.errorText.setText(item.getErrorMsg());
    }

    @Override
    public int getItemCount() {
        // Null-safe size; the constructor stores the list as passed, without copying it.
        if (items == null)
            return 0;
        else
            return items.size();
    }

    public static class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView errorText;
        TextView nameText;
        TextView priceText;
        TextView quantityText;

        public ProductViewHolder(View productView) {
            super(productView);
            image = (ImageView) productView.findViewById(R.id.suborder_prd_imgpro);
            errorText = (TextView) productView.findViewById(R.id.suborder_prd_txtcanbuy);
            nameText = (TextView) productView.findViewById(R.id.suborder_prd_txtproName);
            priceText = (TextView) productView.findViewById(R.id.suborder_prd_txtprice);
            quantityText = (TextView) productView.findViewById(R.id.suborder_prd_txtnum);
        }

    }
}
