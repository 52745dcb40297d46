/*
 * Shows promotion products as read-only rows with an image, a name, the current and original
 * prices and an optional error message. Tapping a row opens that product's detail page. getView
 * inflates a row or reuses a recycled one through its tagged holder, then bindItem sets each
 * view's visibility from the bean alone, so recycled rows do not keep stale state.
 */
package com.android.benlai.adapter;

import android.content.Context;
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
import com.android.benlai.bean.CartPromotionListBean;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class ProductPromotionAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<CartPromotionListBean.ProductsBean> products;

    /********************* 构造器 *******************/

    public ProductPromotionAdapter(Context context, ArrayList<CartPromotionListBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null instead of indexing when no list was given.
        return products != null ? products.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductPromotionViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ProductPromotionViewHolder();
            // Inflating against the parent without attaching lets the row keep the layout
            // parameters set in its XML.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_promotion_prds_hg, parent, false);

            viewHolder.rootLayout = convertView.findViewById(R.id.rlRoot);
            viewHolder.productImage = convertView.findViewById(R.id.iv_product_img);
            viewHolder.nameText = convertView.findViewById(R.id.tv_product_name);
            viewHolder.priceText = convertView.findViewById(R.id.tv_price);
            viewHolder.originPriceText = convertView.findViewById(R.id.tv_origin_price);
            viewHolder.errorText = convertView.findViewById(R.id.tv_product_error);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductPromotionViewHolder) convertView.getTag();
        }
        bindItem(viewHolder, position);
        return convertView;
    }

    /********************* 绑定item数据 *******************/

    private void bindItem(ProductPromotionViewHolder viewHolder, int position) {
        final CartPromotionListBean.ProductsBean product = products.get(position);
        // A null entry binds nothing and the row keeps what its views last showed.
        if (product != null) {
            ImageLoader.loadImage(context, product.getProductImg(), viewHolder.productImage);
            viewHolder.nameText.setText(product.getProductName());

            CartPromotionListBean.ProductsBean.PriceBean priceBean = product.getPrice();

            if (priceBean != null) {
                viewHolder.priceText.setVisibility(View.VISIBLE);
                // The price strings are shown exactly as the bean holds them; no currency sign is
                // added here.
                viewHolder.priceText.setText(priceBean.getPrice());
                // The original price is shown whenever the bean has one, even when it equals the
                // current price.
                if (priceBean.isHasOriginPrice()){
                    viewHolder.originPriceText.setVisibility(View.VISIBLE);
                    viewHolder.originPriceText.setText(priceBean.getOriginPrice());
                }else{
                    viewHolder.originPriceText.setVisibility(View.GONE);
                }
            } else {
                // Without price data both price views are hidden; the branch above makes the
                // current price view visible again when a recycled row has price data.
                viewHolder.originPriceText.setVisibility(View.GONE);
                viewHolder.priceText.setVisibility(View.GONE);
            }

            String msg = product.getErrorMsg();
            // An empty or null message hides the error view; any text makes it visible with that
            // message.
            if (TextUtils.isEmpty(msg)) {
                viewHolder.errorText.setVisibility(View.GONE);
            } else {
                viewHolder.errorText.setVisibility(View.VISIBLE);
                viewHolder.errorText.setText(msg);
            }

            // The row click is wired only when the layout has the rlRoot view; otherwise tapping
            // the row does nothing.
            if (viewHolder.rootLayout != null) {
                viewHolder.rootLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // Opens the product detail page for this row's product system number.
                        ProductDetailActivity.start(context, product.getProductSysNo(), "");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }

        }
    }

    /********************* 内部类 *******************/

    static class ProductPromotionViewHolder {
        /**
         * The whole row's container, used as the tap target that opens the detail page.
         */
        RelativeLayout rootLayout;
        ImageView productImage;        // 商品图片
        TextView nameText;         // 商品名称
        TextView priceText;         // 降价/特价后价格
        TextView originPriceText;         // 原价
        TextView errorText;          // 提示
    }


}
