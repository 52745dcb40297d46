/*
 * Lists products as rows showing a square thumbnail, trimmed name and promotion text, price,
 * struck-through original price, and optional property and corner-tag images. getView inflates a
 * row or reuses the holder tag of a recycled one, then bindView reads the product at that position
 * for each field. Every product must have a non-null name and promotion word, and an integer
 * OnlineQty string, or binding throws. The cart button always stays clickable, and its icon shows
 * whether the product can be delivered, has type "1" and is in stock.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 商品列表适配器
 */
public class ProductListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    /**
     * Kept by reference, and getCount treats null as empty.
     */
    private List<ProductInfoByList> products;


    private static class ProductViewHolder {
        public LinearLayout itemLayout;     //整个布局
        public ImageView image;             //商品缩略图
        public ImageView addToCartButton;   //添加到购物车
        public TextView briefNameText;      //商品名
        public TextView promotionText;      //促销文案
        public TextView priceText;           //促销价
        public TextView origPriceText;      //原价
        public ImageView tagImage;          //角标图片
        public ImageView propertyImage;     //商品标记图片
    }

    public ProductListAdapter(Context context, List<ProductInfoByList> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return  products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductViewHolder holder;
        if (convertView == null) {
            holder = new ProductViewHolder();
            convertView = inflater.inflate(R.layout.item_prd_list, parent, false);
            holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_prdlistitem);
            holder.image = (ImageView) convertView.findViewById(com.facebook.react.R.id.image);
            //动态设置图片尺寸
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            // Same square thumbnail size as the gift list, 4/13 of the screen width. For example,
            // 720 * 4 / 13 = 221.5 gives 221 px.
            layoutParams.height = (int) (((BasicActivity)context).SCREEN_WIDTH*4.0F/13.0F);
            layoutParams.width = (int) (((BasicActivity)context).SCREEN_WIDTH*4.0F/13.0F);
            holder.image.setLayoutParams(layoutParams);
            holder.tagImage = (ImageView) convertView.findViewById(R.id.ivPrdTag);
            holder.addToCartButton = (ImageView) convertView.findViewById(R.id.add2cart);
            holder.briefNameText = (TextView) convertView.findViewById(R.id.briefName);
            holder.promotionText = (TextView) convertView.findViewById(R.id.promotionName);
            holder.origPriceText = (TextView) convertView.findViewById(R.id.origPricetxt);
            holder.priceText = (TextView) convertView.findViewById(R.id.pricetxt);
            TextPaint tp = holder.origPriceText.getPaint();
            // The strike-through is set once at inflation and stays with the view through
            // recycling.
            tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.propertyImage = (ImageView) convertView.findViewById(R.id.ivPrdProperty);
            convertView.setTag(holder);
        } else {
            holder = (ProductViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }



    private void bindView(ProductViewHolder holder, final int position) {
        ImageLoader.loadImage(this.context, products.get(position).getImageUrl(), holder.image);
        // toString and trim need a non-null name and promotion word. The "" prefix does not guard
        // against null.
        holder.briefNameText.setText(""+ products.get(position).getProductName().toString().trim());
        holder.promotionText.setText("" + products.get(position).getPromotionWord().toString().trim());
        holder.priceText.setText("\u00a5"+products.get(position).getPrice());
        holder.origPriceText.setText("\u00a5"+products.get(position).getOrigPrice());
        //原价，促销价价格一样的情况
        if (products.get(position).getPrice().equals(products.get(position).getOrigPrice())) {
            holder.origPriceText.setVisibility(View.INVISIBLE);
        } else {
            holder.origPriceText.setVisibility(View.VISIBLE);
        }

        //商品特征
        List<String> productPropertyImg = products.get(position).getProductPropertyImg();
        if (productPropertyImg != null && productPropertyImg.size() > 0) {
            if(StringUtils.isNotEmpty(productPropertyImg.get(0))){
                holder.propertyImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.context, productPropertyImg.get(0), holder.propertyImage);
            } else {
                holder.propertyImage.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.propertyImage.setVisibility(View.INVISIBLE);
        }

        // The corner tag follows the same first-entry rule as the property image.
        List<String> productTagImg = products.get(position).getProductTagImg();
        if (productTagImg != null && productTagImg.size() > 0) {
            if(StringUtils.isNotEmpty(productTagImg.get(0))){
                holder.tagImage.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(this.context, productTagImg.get(0),holder.tagImage);
            } else {
                holder.tagImage.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tagImage.setVisibility(View.INVISIBLE);
        }
        /**
         *   添加到购物车按钮设置
         *   1.不配送                            加入购物车失效
         *   2.品损，下架、待上架、已作废         加入购物车失效
         *   3.缺货                              加入购物车失效
         *   4.直送或时光提货                    加入购物车可用
         */
        if("1".equals(products.get(position).getIsCanDelivery())
                && "1".equals(products.get(position).getType())                 //判断为是否下架  0.下架 1.正常 -1.作废
                && Integer.parseInt(products.get(position).getOnlineQty()) > 0){
            // Reached when delivery is "1", type is "1" and OnlineQty parses to more than 0. A
            // null or non-numeric OnlineQty throws before this point.
            holder.addToCartButton.setImageResource(R.drawable.cart_normal);
            holder.addToCartButton.setClickable(true);
            holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The click only logs the bound position, wrapped in trace calls.
                    LogUtil.warn("position", position + "=====================");
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else{
            // The disabled icon is shown, but the button stays clickable. Its listener only
            // records a traced click, which replaces any listener from an earlier bind.
            holder.addToCartButton.setImageResource(R.drawable.cart_undo);
            holder.addToCartButton.setClickable(true);
            holder.addToCartButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }


    }
}
