/*
 * Shows up to three product thumbnails of a sub-order in a RecyclerView. The constructor keeps the
 * first three products it is given. onCreateViewHolder goes through inflateProductView to build an
 * InnerProductViewHolder, and onBindViewHolder hands that holder to bindProduct, which fills its
 * one image. The product list and context are set once in the constructor and read by every later
 * call.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.SubOrderInfo;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubOrderInnerProductAdapter extends RecyclerView.Adapter {

    private List<SubOrderInfo.ProductListBean> items;
    private Context context;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns holders built by
        // inflateProductView.
        bindProduct((InnerProductViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateProductView(parent, viewType);
    }

    public SubOrderInnerProductAdapter(Context context, List<SubOrderInfo.ProductListBean> items) {
        // The list is trimmed here, so getItemCount gives at most 3. For example, five products
        // give a new list of indexes 0 to 2. A list of three or fewer is stored as the same
        // reference, so changes the caller makes later show through.
        if (items.size() > 3) {
            List<SubOrderInfo.ProductListBean> itemList = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                itemList.add(items.get(i));
            }
            this.items = itemList;
        } else {
            this.items = items;
        }

        this.context = context;
    }

    public InnerProductViewHolder inflateProductView(ViewGroup parent, int viewType) {
        View productView = LayoutInflater.from(context).inflate(R.layout.item_suborder_inner_prd, parent, false);
        InnerProductViewHolder viewHolder = new InnerProductViewHolder(productView);
        return viewHolder;
    }

    public void bindProduct(InnerProductViewHolder holder, int position) {
        SubOrderInfo.ProductListBean item = items.get(position);
        // Each bind sets either a loaded image or the placeholder, so a recycled holder never
        // keeps the picture of the product it showed before.
        if (StringUtils.isNotEmpty(item.getImg())) {
            ImageLoader.loadImage(context, item.getImg().trim(), holder.image);
        } else {
            //设置默认图片
            holder.image.setImageResource(R.drawable.place_holder);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class InnerProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public InnerProductViewHolder(View productView) {
            super(productView);
            image = (ImageView) productView.findViewById(R.id.ivProduct);
        }
    }
}
