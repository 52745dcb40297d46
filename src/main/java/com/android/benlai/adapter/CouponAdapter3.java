/*
 * Shows coupons in a list view using two row layouts. Coupons whose type is "2" get a compact
 * layout with a description and a validity range; all others get the full layout with a spending
 * threshold, an amount and a note. getItemViewType picks the layout, and getView inflates or
 * reuses a row of that layout, caching its views in a CouponViewHolder before passing it to the
 * matching bind method. Both bind methods read the same coupons list by position.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CouponInfo;
import com.android.benlai.util.StringUtils;

import java.util.List;

/**
 * 优惠券列表适配器
 */
public class CouponAdapter3 extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CouponInfo> coupons;

    public CouponAdapter3(Context context, List<CouponInfo> coupons) {
        super();
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    @Override
    public int getCount() {
        // A null list gives a count of 0, so the list view never asks for rows; getItemViewType
        // and the bind methods do not check for null themselves.
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return coupons != null ? coupons.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, a type of "2" gives 1 (the compact layout), while "1" or null gives 0,
        // since "2".equals(null) is false.
        CouponInfo coupon = coupons.get(position);
        if ("2".equals(coupon.getCouponType())) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values getItemViewType returns, so that recycled rows are pooled
        // per type and each case only receives a convertView of its own layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    holder = new CouponViewHolder();
                    convertView = inflater.inflate(R.layout.item_coupon, parent, false);
                    holder.rootView = (RelativeLayout) convertView.findViewById(R.id.rlRootView);
                    holder.validText = (TextView) convertView.findViewById(R.id.txtCouponValid);
                    holder.amountNameText = (TextView) convertView.findViewById(R.id.txtAmtName);
                    holder.saleAmountText = (TextView) convertView.findViewById(R.id.txtSaleAmt);
                    holder.couponAmountText = (TextView) convertView.findViewById(R.id.txtCouponAmt);
                    holder.detailText = (TextView) convertView.findViewById(R.id.txtCouponDetail);
                    holder.explainText = (TextView) convertView.findViewById(R.id.txtCouponExplain);
                    holder.barcodeText = (TextView) convertView.findViewById(R.id.txtbarcode);
                    holder.barcodeImage = (ImageView) convertView.findViewById(R.id.ivbarcode);
                    convertView.setTag(holder);
                }
                // The tag is read after both paths; for a freshly made row it is the holder just
                // set.
                holder = (CouponViewHolder) convertView.getTag();
                bindCoupon(holder, position);
                break;
            case 1:
                if (convertView == null) {
                    holder = new CouponViewHolder();
                    convertView = inflater.inflate(R.layout.item_coupon_free, parent, false);
                    holder.validText = (TextView) convertView.findViewById(R.id.txtCouponValid);
                    holder.detailText = (TextView) convertView.findViewById(R.id.txtCouponDetail);
                    holder.selectImage = (ImageView) convertView.findViewById(R.id.imgSelect);
                    convertView.setTag(holder);
                }
                // The compact layout fills only validText, detailText and selectImage, so
                // bindFreeCoupon may touch only those fields.
                holder = (CouponViewHolder) convertView.getTag();
                bindFreeCoupon(holder, position);
                break;
        }

        return convertView;
    }

    private void bindFreeCoupon(CouponViewHolder holder, int position) {
        CouponInfo couponInfo = coupons.get(position);
        holder.detailText.setText(couponInfo.getCouponDesc());
        // The validity reads as begin date, "至", end date, with the dates shown as stored.
        holder.validText.setText(couponInfo.getBeginDate() + "至" + couponInfo.getEndDate());
        // The select marker is hidden on every bind, so this list never shows it.
        holder.selectImage.setVisibility(View.GONE);
    }


    private void bindCoupon(CouponViewHolder holder, int position) {
        CouponInfo couponInfo = coupons.get(position);

        // The background, visibilities and texts are all set on every bind, so a recycled row
        // keeps nothing from the coupon it showed before.
        holder.rootView.setBackgroundResource(R.drawable.coupon_item);

        holder.validText.setText(couponInfo.getBeginDate() + "至" + couponInfo.getEndDate());

        holder.detailText.setText(couponInfo.getCouponDesc());
        // The threshold reads "满", the formatted limit amount, then "元可用".
        holder.saleAmountText.setText("满" + StringUtils.formatAmount(couponInfo.getLimitAmount()) + "元可用");

        holder.couponAmountText.setText(StringUtils.formatAmount(couponInfo.getCouponAmount()));

        holder.explainText.setVisibility(View.VISIBLE);
        // An asterisk is placed in front of the coupon's not-valid text.
        holder.explainText.setText("*" + couponInfo.getNotValidText());

        holder.barcodeImage.setVisibility(View.GONE);
        holder.barcodeText.setVisibility(View.GONE);
    }

    /**
     * One holder type serves both layouts; any field whose view is not in the inflated layout
     * stays null.
     */
    private static class CouponViewHolder {
        RelativeLayout rootView;
        TextView amountNameText;
        TextView saleAmountText;
        TextView couponAmountText;
        TextView validText;
        TextView detailText;
        TextView explainText;

        TextView barcodeText;
        ImageView barcodeImage;

        ImageView selectImage;
    }
}
