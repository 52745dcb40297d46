/*
 * Lists the coupons offered on the product detail page. Each row shows the deduction amount, its
 * condition, its validity period and a receive button. The button's text, colour, background and
 * enabled state depend on whether the coupon was already received. Taps are reported to the
 * OnCouponClickListener with the coupon's batch number, and the adapter leaves any claim request
 * to that listener.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.ProductDetailDialogCoupon;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * description: 商品详情页优惠券
 */
public class ProductDetailCouponAdapter extends RecyclerView.Adapter<ProductDetailCouponAdapter.CouponViewHolder> {
    private ArrayList<ProductDetailDialogCoupon> coupons;
    private Context context;
    /**
     * Supplied only through the constructor and may be null.
     */
    private OnCouponClickListener listener;

    public ProductDetailCouponAdapter(ArrayList<ProductDetailDialogCoupon> coupons, Context context, OnCouponClickListener listener) {
        this.coupons = coupons;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CouponViewHolder viewHolder, int i) {
        bindCoupon(viewHolder, i);
    }

    @Override
    public CouponViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createCouponViewHolder(viewGroup, viewType);
    }

    /**
     * The view type is unused since all rows share item_prddetail_coupon.
     */
    public CouponViewHolder createCouponViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prddetail_coupon, null);
        return new CouponViewHolder(view);
    }

    public void bindCoupon(CouponViewHolder viewHolder, int position) {
        final ProductDetailDialogCoupon coupon = coupons.get(position);
        // The amount is followed by the yuan unit; for example, 10 is shown as 10元.
        viewHolder.moneyText.setText(coupon.getDedutMoney()+"元");
        viewHolder.conditionText.setText(coupon.getConditionMsg());
        viewHolder.validTimeText.setText(coupon.getValidTime());
        // Any value other than 1 counts as not received, so 0 and unexpected values alike get the
        // enabled orange receive state; only 1 gets the disabled gray state.
        if(coupon.getIsReceived() != 1){
            viewHolder.receiveButton.setEnabled(true);
            viewHolder.receiveButton.setText("领取");
            viewHolder.receiveButton.setTextColor(context.getResources().getColor(R.color.bl_color_orange));
            // Both branches set text, colour, background and enabled state, so a recycled holder
            // never keeps the previous coupon's look.
            viewHolder.receiveButton.setBackground(context.getResources().getDrawable(R.drawable.bg_prddetail_coupon_receive));
        } else {
            viewHolder.receiveButton.setEnabled(false);
            viewHolder.receiveButton.setText("已领取");
            viewHolder.receiveButton.setTextColor(context.getResources().getColor(R.color.bl_color_gray_lite));
            viewHolder.receiveButton.setBackground(context.getResources().getDrawable(R.drawable.bg_prddetail_coupon_received));
        }

        //领取优惠券
        viewHolder.receiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The listener is attached in both states, but a disabled view does not turn
                // touches into clicks, so taps come only from coupons not yet received; with a
                // null listener a tap does nothing beyond the trace calls.
                if(listener != null){
                    listener.onCouponClick(coupon.getBatchNo());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return coupons != null ? coupons.size() : 0;
    }

    /**
     * Receives the batch number of the tapped coupon; the implementer decides what receiving it
     * means.
     */
    public interface OnCouponClickListener {
        void onCouponClick(String batchNo);
    }

    /**
     * A non-static inner class whose fields bindCoupon reads directly; it looks up the four views
     * once per inflated row.
     */
    class CouponViewHolder extends RecyclerView.ViewHolder {
        private TextView moneyText;
        private TextView conditionText;
        private TextView validTimeText;
        private TextView receiveButton;

        public CouponViewHolder(View view) {
            super(view);
            moneyText = (TextView) view.findViewById(R.id.tvDenomination);
            conditionText = (TextView) view.findViewById(R.id.tvCondition);
            validTimeText = (TextView) view.findViewById(R.id.tvEffective);
            receiveButton = (TextView) view.findViewById(R.id.tvReceive);
        }
    }
}
