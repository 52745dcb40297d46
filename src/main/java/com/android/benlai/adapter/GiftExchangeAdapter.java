/*
 * Lists products that can be redeemed as gifts. Each row shows a square thumbnail, name, promotion
 * text, price, redeem message, an optional promotion badge, a status label and a cart button.
 * getView inflates or recycles a row and leaves its holder in the shared holder field, and
 * bindProduct then fills that holder. Inside bindProduct the status checks run in a fixed order
 * (stock, then delivery, then removed or void), so a later match overwrites an earlier one. The
 * cart icon is enabled only for products that can be delivered, have type "1" and are not out of
 * stock.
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
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 礼品列表适配器
 */
public class GiftExchangeAdapter extends BaseAdapter {

    private Context context;
    private List<ProductInfoByList> products;
    private LayoutInflater inflater;
    /**
     * Set by getView just before bindProduct reads it, so it only refers to the row currently
     * being bound.
     */
    private ExchangeViewHolder holder;

    public GiftExchangeAdapter(Context context, List<ProductInfoByList> products) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        return products == null ? null : products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ExchangeViewHolder();
            convertView = inflater.inflate(R.layout.item_gift_exchange, parent, false);
            holder.image = (ImageView) convertView.findViewById(com.facebook.react.R.id.image);
            //动态设置图片尺寸
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            // Thumbnails are square, with sides of 4/13 of the screen width. For example, 1080 * 4
            // / 13 = 332.3 gives 332 px. This requires the context to be a BasicActivity.
            layoutParams.height = (int) (((BasicActivity)context).SCREEN_WIDTH*4.0F/13.0F);
            layoutParams.width = (int) (((BasicActivity)context).SCREEN_WIDTH*4.0F/13.0F);
            holder.image.setLayoutParams(layoutParams);
            holder.promoImage = (ImageView) convertView.findViewById(R.id.phonenjoy_img);
            holder.addToCartButton = (ImageView) convertView.findViewById(R.id.add2cart);
            holder.briefNameText = (TextView) convertView.findViewById(R.id.briefName);
            holder.promotionText = (TextView) convertView.findViewById(R.id.promotionName);
            holder.origPriceText = (TextView) convertView.findViewById(R.id.origPricetxt);
            holder.priceText = (TextView) convertView.findViewById(R.id.pricetxt);
            TextPaint tp = holder.origPriceText.getPaint();
            // The strike-through flag goes on the original-price paint once at inflation and stays
            // with the view when it is recycled.
            tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.undercarriageText = (TextView) convertView.findViewById(R.id.prd_undercarriage_txt);
            holder.exchangeMessageText=(TextView)convertView.findViewById(R.id.tvExchangePrompting);
            convertView.setTag(holder);
        } else {
            holder = (ExchangeViewHolder) convertView.getTag();
        }
        // Null entries skip binding, so such a row keeps whatever the recycled view last showed.
        if (products != null && products.get(position) != null) {
            bindProduct(products.get(position));
        }
        return convertView;
    }

    private void bindProduct(ProductInfoByList product) {
        // The status label is reset first because a recycled row may still carry the last
        // product's status.
        holder.undercarriageText.setVisibility(View.GONE);
        holder.undercarriageText.setText("");
        ImageLoader.loadImage(context, product.getImageUrl(), holder.image);
        holder.briefNameText.setText(""+ product.getProductName());
        holder.promotionText.setText("" + product.getPromotionWord());
        holder.priceText.setText("\u00a5"+product.getPrice());
        holder.exchangeMessageText.setText(product.getExchangeMessage());
        // The badge shows only when the apply-range type is exactly "1".
        if ("1".equals(product.getApplyRangeType())) {
            holder.promoImage.setVisibility(View.VISIBLE);
        } else {
            holder.promoImage.setVisibility(View.GONE);
        }

        //缺货或者不配送，显示不可被购买
        if ((product.getOnlineQty() != null && Integer.parseInt(product.getOnlineQty()) <= 0)) {
            // OnlineQty must be an integer string when present, or parseInt throws. A null value
            // skips the stock check.
            holder.undercarriageText.setBackgroundResource(R.drawable.noprds_img);
            holder.undercarriageText.setVisibility(View.VISIBLE);
        }
        if (!"1".equals(product.getIsCanDelivery())) {
            // This check runs after the stock check, so an undeliverable product shows this
            // background even when it is also out of stock.
            holder.undercarriageText.setBackgroundResource(R.drawable.undercarriage_img);
            holder.undercarriageText.setVisibility(View.VISIBLE);
        }

        //0:已下架 1:可使用 -1:已作废
        if ("0".equals(product.getType())) {//已下架
            // The drawable from the earlier checks is removed so the gray color and text show
            // instead. The removed or void status overrides both earlier labels.
            holder.undercarriageText.setBackgroundDrawable(null);
            holder.undercarriageText.setBackgroundColor(context.getResources().getColor(R.color.bl_color_gray));
            holder.undercarriageText.setText(" 已下架 ");
            holder.undercarriageText.setVisibility(View.VISIBLE);
        }else if ("-1".equals(product.getType())) {//已作废
            holder.undercarriageText.setBackgroundDrawable(null);
            holder.undercarriageText.setBackgroundColor(context.getResources().getColor(R.color.bl_color_gray));
            holder.undercarriageText.setText(" 已作废 ");
            holder.undercarriageText.setVisibility(View.VISIBLE);
        }

        /**
         *   添加到购物车按钮设置
         *   1.不配送                            加入购物车失效
         *   2.品损，下架、待上架、已作废         加入购物车失效
         *   3.缺货                              加入购物车失效
         *   4.直送或时光提货                    加入购物车可用
         */
        if ("1".equals(product.getIsCanDelivery())
         && "1".equals(product.getType())
         && (product.getOnlineQty() == null || Integer.parseInt(product.getOnlineQty()) > 0)) {
            // Reached only when delivery is "1", type is "1" and stock is unknown or positive. The
            // listener here only records a traced click.
            holder.addToCartButton.setImageResource(R.drawable.cart_normal);
            holder.addToCartButton.setClickable(true);
            holder.addToCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }else {
            // The icon changes to the disabled look and clicks are switched off.
            holder.addToCartButton.setImageResource(R.drawable.cart_undo);
            holder.addToCartButton.setClickable(false);
        }
    }

    /**
     * Built once per inflated row and stored as its tag. undercarriageText is the single status
     * label that the stock, delivery and type checks share.
     */
    private static class ExchangeViewHolder {
        public ImageView image;             //商品缩略图
        public ImageView promoImage;        //可参加优惠活动标识
        public ImageView addToCartButton;   //添加到购物车
        public TextView briefNameText;      //商品名
        public TextView promotionText;      //促销文案
        public TextView priceText;          //商品价格
        public TextView origPriceText;      //原价
        public TextView undercarriageText;  //商品状态，如下架等
        public TextView exchangeMessageText;  //兑换信息
    }
}
