/*
 * Lists the products of a promotion with image, name, price, struck-through original price and an
 * optional error message, and opens a product's detail screen when its row is tapped. getView
 * inflates item_product_promotion_prds_hg only when no view is reused, keeps the looked-up views
 * in a PromotionPrdHolder attached as the view tag, and calls bindProduct. bindProduct sets the
 * visibility of the price, original price and error views on each pass, so recycled rows don't
 * carry over another product's state.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.bean.ProductPromotionPrd;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 功能：促销商品列表适配器
 */
public class PromotionProductAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProductPromotionPrd.ProductListBean> products;

    public PromotionProductAdapter(Context context, ArrayList<ProductPromotionPrd.ProductListBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionPrdHolder holder;
        if (convertView == null) {
            holder = new PromotionPrdHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_promotion_prds_hg, parent, false);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.productImage = (ImageView) convertView.findViewById(R.id.iv_product_img);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_product_name);
            holder.priceView = (TextView) convertView.findViewById(R.id.tv_price);
            holder.originPriceView = (TextView) convertView.findViewById(R.id.tv_origin_price);
            holder.errorView = (TextView) convertView.findViewById(R.id.tv_product_error);
            // The holder kept as the tag lets reused views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (PromotionPrdHolder) convertView.getTag();
        }
        // Runs for new and reused views alike, so each row is rebound to its current position.
        bindProduct(holder, position);
        return convertView;
    }

    private void bindProduct(PromotionPrdHolder holder, int position) {
        final ProductPromotionPrd.ProductListBean product = products.get(position);
        if (product != null) {
            // The image is requested on every bind, including for reused views.
            ImageLoader.loadImage(context, product.getProductImg(), holder.productImage);
            holder.nameView.setText(product.getProductName());
            final ProductPromotionPrd.PriceBean price = product.getPrice();
            if (price != null) {
                holder.priceView.setVisibility(View.VISIBLE);
                // The price text is shown as given; no currency prefix or formatting is added
                // here.
                holder.priceView.setText(price.getPrice());
                //有原价
                if (price.isHasOriginPrice()) {
                    holder.originPriceView.setVisibility(View.VISIBLE);
                    holder.originPriceView.setText(price.getOriginPrice());
                    // The strike-through flag is OR-ed in on every bind; repeating it on a
                    // recycled view changes nothing.
                    TextPaint paint = holder.originPriceView.getPaint();
                    //设置删除线
                    paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                } else {
                    holder.originPriceView.setVisibility(View.GONE);
                }
            } else {
                // Hidden views are made visible again in the other branch when a recycled row
                // gets a priced product.
                holder.originPriceView.setVisibility(View.GONE);
                holder.priceView.setVisibility(View.GONE);
            }
            String error = product.getErrorMsg();
            // Null or empty messages hide the error view; any other text is shown as is.
            if (TextUtils.isEmpty(error)) {
                holder.errorView.setVisibility(View.GONE);
            } else {
                holder.errorView.setVisibility(View.VISIBLE);
                holder.errorView.setText(error);
            }

            // The root may be missing from the layout, so the click is wired only when it was
            // found.
            if (holder.root != null) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Opens the detail screen with the product number and an empty source.
                        ProductDetailActivity.start(context, product.getProductSysNo(), "");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

        }
    }

    /**
     * Caches a row's views so a reused row skips findViewById.
     */
    static class PromotionPrdHolder {
        RelativeLayout root;
        ImageView productImage;
        TextView nameView;
        TextView priceView;
        TextView originPriceView;
        TextView errorView;
    }
}
