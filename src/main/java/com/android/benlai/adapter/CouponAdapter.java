/*
 * Backs a coupon list with two row layouts: coupons whose type reads "2" use the item_coupon_free
 * layout, and all others use item_coupon. setData swaps in the list and a display mode, then asks
 * the list to redraw. getView inflates a row only when no recycled view is passed in, caches its
 * widgets in a holder tag, and hands the holder to bindView or bindFreeView. The mode is shared by
 * every row: 1 gives the usable colors, any other value gives gray, and 2 also shows the used tag.
 * Standard rows also get a CODE_128 barcode drawn from the coupon id.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.CouponInfo4Center;
import com.android.benlai.util.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.List;

/**
 * 优惠券列表适配器类
 */
public class CouponAdapter extends BaseAdapter {

    /**
     * Used for color lookups and, in createBarcode, cast to BasicActivity, so the adapter throws a
     * ClassCastException there unless it is built with a BasicActivity.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Stays null until setData is called, and getCount reports 0 while it is null. The caller's
     * list reference is kept as is.
     */
    private List<CouponInfo4Center.CouponItemInfo4Center> coupons;
    /**
     * Display mode shared by all rows: 1 selects the usable colors, 2 shows the used tag, and any
     * other value (0 before setData) gives gray text with no tag.
     */
    private int mode;


    /**
     * Stored as each row view's tag so the findViewById lookups run only once per inflated view.
     * For free rows, amtNameText, saleAmtText and both barcode fields stay null.
     */
    private static class CouponViewHolder {
        public ImageView timeTag;       //时间标签图片
        public TextView goUseText;      //去使用
        public TextView validText;      //有效时间
        public TextView saleAmtText;    //满多少元可用
        public TextView amtNameText;    //消费限制
        public TextView couponAmtText;  //面值文字
        public TextView detailText;     //优惠内容
        public TextView explainText;    //使用说明
        public ImageView usedTag;       //已使用或已过期标签
        public LinearLayout listLayout; //列表布局
        public ImageView barcodeImage;	// 条形码
        public TextView barcodeText;	// 条形码对应的编码
    }


    public CouponAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    /**
     * Mode and list change together, and notifyDataSetChanged makes the list call getView again,
     * so visible rows pick up the new colors and tags.
     */
    public void setData(List<CouponInfo4Center.CouponItemInfo4Center> couponsList, int inputMode) {
        this.coupons = couponsList;
        this.mode = inputMode;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return coupons != null ? coupons.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The check uses the text of getType, so a type of 2 maps to view type 1 (free layout) and
        // every other value maps to 0.
        return "2".equals(String.valueOf(coupons.get(position).getType())) ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values getItemViewType returns, so the list only recycles a view
        // into a row that uses the same layout and holder fields.
        return 2;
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
        // Because recycling is split by view type, a non-null convertView here already has the
        // holder built for this case's layout.
        switch (getItemViewType(position)) {
            case 0:
                if (convertView == null) {
                    CouponViewHolder holder = new CouponViewHolder();
                    // Passing the parent with attachToRoot false applies the parent's layout
                    // params, while leaving the list in charge of adding the row.
                    convertView = inflater.inflate(R.layout.item_coupon, parent, false);
                    holder.timeTag = (ImageView) convertView.findViewById(R.id.ivCouponTimeTag);
                    holder.goUseText = (TextView) convertView.findViewById(R.id.txtCouponGoUse);
                    holder.validText = (TextView) convertView.findViewById(R.id.txtCouponValid);
                    holder.amtNameText = (TextView) convertView.findViewById(R.id.txtAmtName);
                    holder.saleAmtText = (TextView) convertView.findViewById(R.id.txtSaleAmt);
                    holder.couponAmtText = (TextView) convertView.findViewById(R.id.txtCouponAmt);
                    holder.detailText = (TextView) convertView.findViewById(R.id.txtCouponDetail);
                    holder.explainText = (TextView) convertView.findViewById(R.id.txtCouponExplain);
                    holder.usedTag = (ImageView) convertView.findViewById(R.id.ivCouponUsed);
                    holder.listLayout = (LinearLayout) convertView.findViewById(R.id.couponList_layout);
                    holder.barcodeImage = (ImageView)convertView.findViewById(R.id.ivbarcode);
                    holder.barcodeText = (TextView)convertView.findViewById(R.id.txtbarcode);
                    convertView.setTag(holder);
                }
                bindView((CouponViewHolder) convertView.getTag(), position);
                break;
            case 1:
                if (convertView == null) {
                    CouponViewHolder holder = new CouponViewHolder();
                    // This layout has no amount or barcode views, so bindFreeView must not touch
                    // those holder fields.
                    convertView = inflater.inflate(R.layout.item_coupon_free, parent, false);
                    holder.timeTag = (ImageView) convertView.findViewById(R.id.ivCouponTimeTag);
                    holder.goUseText = (TextView) convertView.findViewById(R.id.txtCouponGoUse);
                    holder.validText = (TextView) convertView.findViewById(R.id.txtCouponValid);
                    holder.couponAmtText = (TextView) convertView.findViewById(R.id.txtCouponAmt);
                    holder.detailText = (TextView) convertView.findViewById(R.id.txtCouponDetail);
                    holder.listLayout = (LinearLayout) convertView.findViewById(R.id.couponList_layout);
                    holder.explainText = (TextView) convertView.findViewById(R.id.txtCouponExplain);
                    holder.usedTag = (ImageView) convertView.findViewById(R.id.ivCouponUsed);
                    convertView.setTag(holder);
                }
                bindFreeView((CouponViewHolder) convertView.getTag(), position);
                break;
            default:
                break;
        }
        return convertView;
    }

    private void bindView(CouponViewHolder holder, int position) {
        // Colors are applied before the text is set, and they are applied on every bind because a
        // recycled row may have been drawn under a different mode.
        applyColors(holder);
        CouponInfo4Center.CouponItemInfo4Center couponInfo4Center = coupons.get(position);
        holder.validText.setText(couponInfo4Center.getStartTime() + "至" + couponInfo4Center.getEndTime());
        holder.detailText.setText(couponInfo4Center.getCouponDesc());
        holder.saleAmtText.setText("满" + StringUtils.formatAmount(couponInfo4Center.getSaleAmt()) + "元可用");
        holder.couponAmtText.setText(StringUtils.formatAmount(couponInfo4Center.getCouponAmt()));
        // Both branches set visibility, so a recycled row never keeps the previous coupon's
        // overdue tag.
        if (couponInfo4Center.isOverdue()) {
            holder.timeTag.setVisibility(View.VISIBLE);
        } else {
            holder.timeTag.setVisibility(View.GONE);
        }
        if (mode == 2) {
            holder.usedTag.setVisibility(View.VISIBLE);
        } else {
            holder.usedTag.setVisibility(View.GONE);
        }

        // If encoding throws WriterException, only the stack trace is printed and setImageBitmap
        // is skipped, so the image view keeps whatever bitmap it already held.
        try {
            //设置条形码图片
            holder.barcodeImage.setImageBitmap(createBarcode(couponInfo4Center.getId()));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        //设置条形码的编号
        holder.barcodeText.setText(couponInfo4Center.getId());

    }

    /**
     * 创建条形码
     * @param contents 条形码内容
     * @return Bitmap 获得的条形码图像
     * @throws WriterException 异常
     */

    public Bitmap createBarcode(String contents) throws WriterException {
    	//1.获得宽度
    	 float barcodeWidth = ((BasicActivity)context).SCREEN_WIDTH;

    	//2.创建条形码
        BitMatrix bitMatrix = new MultiFormatWriter().encode(
        		contents, BarcodeFormat.CODE_128, 1000, 100);
        // The requested 1000x100 is a hint, so the real size is read back from the matrix before
        // the pixel buffer is sized.
        int width = bitMatrix.getWidth();
        int height = bitMatrix.getHeight();
        // Packed row by row: with width 1000, the module at x=3, y=2 lands at index 2*1000+3 =
        // 2003.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // Bar modules become opaque black and gaps become fully transparent, so the row
                // background shows between the bars.
                pixels[offset + x] = bitMatrix.get(x, y) ?
                0xFF000000 : 0x00000000;
            }
        }
        // ARGB_8888 keeps the alpha channel that the transparent gaps rely on.
        Bitmap bitmap = Bitmap.createBitmap(
        		width, height, Bitmap.Config.ARGB_8888);
        // The stride equals the width because the pixel array has no row padding.
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        return bitmap;
    }

    /**
     * Fills the free layout with dates, description and the used tag only. timeTag is never set
     * here, so it keeps the visibility the layout declares.
     */
    private void bindFreeView(CouponViewHolder holder, int position) {
        applyFreeColors(holder);
        CouponInfo4Center.CouponItemInfo4Center couponInfo4Center = coupons.get(position);
        holder.validText.setText(couponInfo4Center.getStartTime() + "至" + couponInfo4Center.getEndTime());
        holder.detailText.setText(couponInfo4Center.getCouponDesc());
        if (mode == 2) {
            holder.usedTag.setVisibility(View.VISIBLE);
        } else {
            holder.usedTag.setVisibility(View.GONE);
        }
    }

    /**
     * Mode 1 gives gray-dark dates and description, green amounts and an orange note. Every other
     * mode turns all six texts gray.
     */
    private void applyColors(CouponViewHolder holder) {
        if (mode == 1) {   //可使用的券颜色
            holder.validText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray_dark1));
            holder.amtNameText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_green));
            holder.saleAmtText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_green));
            holder.couponAmtText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_green));
            holder.detailText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray_dark1));
            holder.explainText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_orange));

        } else { //不可使用的券颜色
            holder.validText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.amtNameText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.saleAmtText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.couponAmtText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.detailText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.explainText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
        }
    }

    /**
     * Same choice as applyColors, restricted to the four text views the free layout has.
     */
    private void applyFreeColors(CouponViewHolder holder) {
        if (mode == 1) {
            holder.validText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray_dark1));
            holder.couponAmtText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_green));
            holder.detailText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray_dark1));
            holder.explainText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_orange));
        } else {
            holder.validText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.couponAmtText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.detailText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
            holder.explainText.setTextColor(ContextCompat.getColor(context,R.color.bl_color_gray2));
        }
    }

}
