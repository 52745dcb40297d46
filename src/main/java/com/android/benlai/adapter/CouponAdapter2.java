/*
 * Lists coupons in two layouts: coupons whose type is "2" use a reduced layout that shows only the
 * validity, the description and a select mark. All other coupons use the full layout with amounts
 * and a hidden barcode. Each row's select mark reflects the coupon's isSelect flag, which the
 * adapter only displays. Declaring two view types keeps ListView from handing a row of one layout
 * to the other.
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

public class CouponAdapter2 extends BaseAdapter {
    private List<CouponInfo> coupons;
    private LayoutInflater inflater;

    /**
     * One holder class serves both layouts; free-coupon rows leave the root, amount and barcode
     * fields null.
     */
    private static class CouponViewHolder {
        RelativeLayout rootView;
        TextView validView;
        TextView amtNameView;
        TextView saleAmtView;
        TextView couponAmtView;
        TextView detailView;
        ImageView barcodeView;
        ImageView selectView;
        TextView barcodeTextView;
    }

    public CouponAdapter2(Context context, List<CouponInfo> coupons) {
        this.inflater = LayoutInflater.from(context);
        this.coupons = coupons;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the number of distinct values getItemViewType returns, which are 0 and
        // 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        CouponInfo coupon = this.coupons.get(position);
        // Only the exact string "2" selects the reduced layout; null or any other type gives 0.
        return "2".equals(coupon.getCouponType()) ? 1 : 0;
    }

    @Override
    public int getCount() {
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
    public View getView(int position, View convertView, ViewGroup parent) {

        switch (getItemViewType(position)) {
            case 0:
                // 普通优惠券
                if (convertView == null) {
                    CouponViewHolder holder = new CouponViewHolder();
                    convertView = inflater.inflate(R.layout.item_coupon, parent, false);

                    holder.rootView = (RelativeLayout) convertView.findViewById(R.id.rlRootView);
                    holder.validView = (TextView) convertView.findViewById(R.id.txtCouponValid);
                    holder.amtNameView = (TextView) convertView.findViewById(R.id.txtAmtName);
                    holder.saleAmtView = (TextView) convertView.findViewById(R.id.txtSaleAmt);
                    holder.couponAmtView = (TextView) convertView.findViewById(R.id.txtCouponAmt);
                    holder.detailView = (TextView) convertView.findViewById(R.id.txtCouponDetail);
                    holder.selectView = (ImageView) convertView.findViewById(R.id.imgSelect);
                    holder.barcodeTextView = (TextView) convertView.findViewById(R.id.txtbarcode);
                    holder.barcodeView = (ImageView) convertView.findViewById(R.id.ivbarcode);

                    convertView.setTag(holder);
                }

                // The holder is read back from the tag in both the new and the recycled case.
                CouponViewHolder holder = (CouponViewHolder) convertView.getTag();
                bindCoupon(holder, position);

                break;
            case 1:
                if (convertView == null) {
                    CouponViewHolder holder1 = new CouponViewHolder();
                    convertView = inflater.inflate(R.layout.item_coupon_free, parent, false);

                    holder1.validView = (TextView) convertView.findViewById(R.id.txtCouponValid);
                    holder1.detailView = (TextView) convertView.findViewById(R.id.txtCouponDetail);
                    holder1.selectView = (ImageView) convertView.findViewById(R.id.imgSelect);
                    convertView.setTag(holder1);
                }

                CouponViewHolder holder1 = (CouponViewHolder) convertView.getTag();
                bindFreeCoupon(holder1, position);
                break;
        }

        return convertView;
    }

    private void bindCoupon(CouponViewHolder holder, final int position) {
        final CouponInfo coupon = coupons.get(position);

        // The background and visibilities are reset on every bind so that recycled rows do not
        // keep earlier state.
        holder.rootView.setBackgroundResource(R.drawable.coupon_item);
        // The validity reads as the begin date, 至, and then the end date.
        holder.validView.setText(coupon.getBeginDate() + "至" + coupon.getEndDate());
        holder.detailView.setText(coupon.getCouponDesc());
        // The minimum spend puts the formatted limit amount inside a fixed Chinese phrase.
        holder.saleAmtView.setText("满" + StringUtils.formatAmount(coupon.getLimitAmount()) + "元可用");
        holder.couponAmtView.setText(StringUtils.formatAmount(coupon.getCouponAmount()));// 设置金额大小
        holder.selectView.setVisibility(View.VISIBLE);
        holder.barcodeView.setVisibility(View.GONE);
        holder.barcodeTextView.setVisibility(View.GONE);
        // An isSelect of 1 shows the selected image; any other value shows the unselected one.
        if (1 == coupon.getIsSelect()) {
            holder.selectView.setBackgroundResource(R.drawable.cart_selected);
        } else {
            holder.selectView.setBackgroundResource(R.drawable.cart_unselected);
        }
    }

    private void bindFreeCoupon(CouponViewHolder holder, final int position) {
        final CouponInfo couponInfo = coupons.get(position);
        // Only the description, the validity and the select mark are bound, because the reduced
        // layout's holder has no other views.
        holder.detailView.setText(couponInfo.getCouponDesc());
        holder.validView.setText(couponInfo.getBeginDate() + "至" + couponInfo.getEndDate());
        holder.selectView.setVisibility(View.VISIBLE);
        if (1 == couponInfo.getIsSelect()) {
            holder.selectView.setBackgroundResource(R.drawable.cart_selected);
        } else {
            holder.selectView.setBackgroundResource(R.drawable.cart_unselected);
        }
    }
}
