/*
 * Lists the gifts of a full-gift promotion, showing each gift's name, quantity and a status
 * message, and opens the gift's detail screen when its row is tapped. getView inflates
 * item_product_promotion_prds_mz_normal only when no view is reused, keeps the looked-up views in
 * a PromotionGiftHolder stored as the view tag, and then calls bindGift for the current position.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.bean.ProductPromotionPrd;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 功能：满赠列表适配器
 */
public class PromotionGiftAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ProductPromotionPrd.GiftsBean> gifts;

    public PromotionGiftAdapter(Context context, ArrayList<ProductPromotionPrd.GiftsBean> gifts) {
        this.context = context;
        this.gifts = gifts;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty.
        return gifts == null ? 0 : gifts.size();
    }

    @Override
    public Object getItem(int position) {
        return gifts == null ? null : gifts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PromotionGiftHolder holder;
        if (convertView == null) {
            holder = new PromotionGiftHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_promotion_prds_mz_normal, parent, false);
            holder.root = (RelativeLayout) convertView.findViewById(R.id.rlRoot);
            holder.nameView = (TextView) convertView.findViewById(R.id.tvName);
            holder.quantityView = (TextView) convertView.findViewById(R.id.tvNum);
            holder.stateView = (TextView) convertView.findViewById(R.id.tvState);
            holder.divider = convertView.findViewById(R.id.line);
            // The holder kept as the tag lets reused views skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (PromotionGiftHolder) convertView.getTag();
        }
        // Binding runs for reused views too, so every view bindGift touches is overwritten for the
        // new row.
        bindGift(holder, position);
        return convertView;
    }

    private void bindGift(PromotionGiftHolder holder, int position) {
        final ProductPromotionPrd.GiftsBean gift = gifts.get(position);
        if (gift != null) {
            holder.nameView.setText(gift.getProductName());
            // The quantity gets an x prefix, e.g. 2 becomes "x2".
            holder.quantityView.setText("x" + gift.getQuantity());
            boolean canDelivery = gift.isCanDelivery();
            int status = gift.getStatus();
            boolean hasInventory = gift.isHasInventory();
            // Status is checked before stock and delivery: 0 shows the sold-out text and -1 the
            // unused text whatever the stock. Otherwise a gift in stock and deliverable shows no
            // message, one in stock but not deliverable shows the no-delivery text, and one out of
            // stock shows "已赠完".
            if (status == 0) {
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText(R.string.detail_sold_out);
            } else if (-1 == status) {
                holder.stateView.setVisibility(View.VISIBLE);
                holder.stateView.setText(R.string.detail_unused);
            } else {
                if (hasInventory) {
                    if (canDelivery) {
                        holder.stateView.setVisibility(View.GONE);
                    } else {
                        holder.stateView.setVisibility(View.VISIBLE);
                        holder.stateView.setText(R.string.detail_unable_to_delivery);
                    }
                } else {
                    holder.stateView.setVisibility(View.VISIBLE);
                    holder.stateView.setText("已赠完");
                }
            }
            // The root may be missing from the layout, so the click is wired only when it was
            // found.
            if (holder.root != null) {
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSEventTraceEngine.onClickEventEnter(v, this);
                        // The gift number is made into a string by concatenation and passed with
                        // an empty source.
                        ProductDetailActivity.start(context, gift.getSysNo() + "", "");
                        NBSEventTraceEngine.onClickEventExit();
                    }
                });
            }
        }
    }

    /**
     * Caches a row's views so a reused row skips findViewById.
     */
    static class PromotionGiftHolder {
        RelativeLayout root;
        TextView nameView;
        TextView quantityView;
        TextView stateView;
        View divider;
    }
}
