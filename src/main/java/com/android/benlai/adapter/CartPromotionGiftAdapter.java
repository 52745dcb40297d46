/*
 * Lists a promotion's gift products as single-choice rows with read-only quantities. getView calls
 * obtainItemView, which sets the shared viewHolder field; bindItem then writes default values into
 * the bean, fills the views and calls bindClickListeners. Selecting a row rewrites the select flag
 * of every gift and redraws the list. When a selected gift is drawn, its system number is copied
 * into the hosting CartPromotionMZActivity, so the context must be that activity.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cartpromotion.CartPromotionMZActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.bean.CartPromotionProductBean;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 活动详情页赠品adapter
 */
public class CartPromotionGiftAdapter extends BaseAdapter {
    private Context context;
    private List<CartPromotionProductBean.GiftProductBean> gifts;

    // CartPromotionGiftViewHolder：1.布局 2.提高性能
    private CartPromotionGiftViewHolder viewHolder;

    /********************* 构造器 *******************/

    public CartPromotionGiftAdapter(Context context, List<CartPromotionProductBean.GiftProductBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int i) {
        return gifts.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        View itemView = obtainItemView(view);
        // 绑定Item数据
        bindItem(position);

        return itemView;
    }

    /********************* 私有方法 *******************/

    private View obtainItemView(View view) {
        // Cleared first, so bindItem always works on the holder that belongs to this row.
        viewHolder = null;
        View itemView = null;
        if (view == null) {
            itemView = View.inflate(context, R.layout.item_cart_promotion_prds, null);
            initItemViews(itemView);
            // Storing the holder in the tag lets a recycled row skip initItemViews.
            itemView.setTag(viewHolder);
        } else {
            itemView = view;
            viewHolder = (CartPromotionGiftViewHolder) itemView.getTag();
        }
        return itemView;
    }

    private void initItemViews(View view) {
        viewHolder = new CartPromotionGiftViewHolder();
        viewHolder.productLayout =  view.findViewById(R.id.cart_promotion_linePro);
        viewHolder.checkLayout =  view.findViewById(R.id.cart_promotion_lineck);
        viewHolder.checkImage =  view.findViewById(R.id.cart_promotion_imgck);
        viewHolder.productImage =  view.findViewById(R.id.cart_promotion_imgpro);
        viewHolder.canBuyText =  view.findViewById(R.id.cart_promotion_txtcanbuy);
        viewHolder.nameText =  view.findViewById(R.id.cart_promotion_txtproName);
        viewHolder.priceText =  view.findViewById(R.id.cart_promotion_txtprice);
        viewHolder.originalPriceText =  view.findViewById(R.id.cart_promotion_txtoriginalprice);
        viewHolder.qtyText =  view.findViewById(R.id.cart_promotion_txt_qty);
        viewHolder.contentLayout = view.findViewById(R.id.cart_promotion_contentlayout);

    }

    /********************* 绑定item数据 *******************/

    private void bindItem(final int position) {
        final CartPromotionProductBean.GiftProductBean bean = gifts.get(position);

        // An empty quantity and an empty price are stored in the bean as 0 and "0", so the row
        // shows "x 0" and "¥0" rather than blank text.
        if (StringUtils.isEmpty(bean.getQty())) {
            bean.setQty(0);
        }
        if (StringUtils.isEmpty(bean.getPrice())) {
            bean.setPrice("0");
        }

        // Without an image URL the gift_default drawable is shown, which also replaces an image
        // left over from a recycled row.
        if (StringUtils.isNotEmpty(bean.getProductImg())) {
            ImageLoader.loadImage(context, bean.getProductImg().trim(), viewHolder.productImage);
        } else {
            viewHolder.productImage.setImageResource(R.drawable.gift_default);
        }

        viewHolder.nameText.setText(bean.getProductName());

        String price = bean.getPrice();
        viewHolder.priceText.setText("¥" + price);
        // The original price is always hidden here, and it is set on every bind so that recycled
        // rows stay hidden as well.
        viewHolder.originalPriceText.setVisibility(View.GONE);

        // Selectable gifts show their select state and quantity; the others show the cannot-select
        // image and an error message in the same area as the quantity.
        if (bean.isCanSelect()) {
            if (bean.isSelect()) {
                ((CartPromotionMZActivity)context).selectedProductSysNo = bean.getProductSysNo();
                viewHolder.checkImage.setBackgroundResource(R.drawable.cart_selected);
            } else {
                viewHolder.checkImage.setBackgroundResource(R.drawable.cart_unselected);
            }
            // Quantity is display-only, e.g. a quantity of 2 shows "x 2".
            viewHolder.qtyText.setText("x " + bean.getQty());
            viewHolder.qtyText.setVisibility(View.VISIBLE);
            viewHolder.canBuyText.setVisibility(View.GONE);
        } else {
            // 不能选
            viewHolder.checkImage.setBackgroundResource(R.drawable.cart_cannot_select);
            viewHolder.canBuyText.setVisibility(View.VISIBLE);
            viewHolder.qtyText.setVisibility(View.GONE);
            viewHolder.canBuyText.setText(bean.getErrorMsg());
        }

        // Listeners are set again on each bind so that they capture this row's position and bean
        // and not those of an earlier row.
        bindClickListeners(position, bean);
    }

    private void bindClickListeners(final int position, final CartPromotionProductBean.GiftProductBean bean) {
        // The check area, name, price and content area all select the row.
        viewHolder.checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectItem(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Opens the product detail page only when the gift has a non-empty system number.
        viewHolder.productImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String proSysNo = bean.getProductSysNo();
                if (StringUtils.isNotEmpty(proSysNo)) {
                    ProductDetailActivity.start(context, proSysNo, "");
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewHolder.nameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectItem(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.priceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectItem(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectItem(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /** 在list中选中该项 */
    private void selectItem(int position) {
        // Non-selectable gifts ignore taps; otherwise all other gifts are cleared so at most one
        // is selected, and the redraw updates the images and the activity's selectedProductSysNo.
        if (gifts.get(position).isCanSelect()) {
            // 在list中设置成选中
            int size = gifts.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    gifts.get(i).setSelect(true);
                } else {
                    gifts.get(i).setSelect(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /********************* 内部类 *******************/

    private static class CartPromotionGiftViewHolder {
        /**
         * Cached child views for one row, kept in that row's tag.
         */
        LinearLayout productLayout, checkLayout;
        ImageView checkImage, productImage;
        TextView canBuyText, nameText, priceText, originalPriceText, qtyText;
        RelativeLayout contentLayout;
    }
}
