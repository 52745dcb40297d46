/*
 * Binds order line items to rows showing an image, name, price, quantity and a buy-again button,
 * and routes taps to the cart or to the product detail screen. getView inflates or recycles a row
 * and stores its ViewHolder in the shared holder field. showItem then reads that same field, so it
 * must run only right after getView has set it. Row enabled state and price visibility depend on
 * orderStatus, orderType and the product number. The source string is forwarded to the product
 * detail screen.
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
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.SoChildProductInfo;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.CartUtils;

import java.util.List;

/**
 * 订单详情中商品列表adapter
 */
public class OrderDetailAdapter extends BaseAdapter {

    /**
     * Holder of the row currently being bound; overwritten on every getView call and read by
     * showItem.
     */
    private ViewHolder holder;
    private LayoutInflater inflater;
    private Context context;
    private List<SoChildProductInfo> items;
    /**
     * With both at 0, showItem takes its last branch, showing the price and enabling the row
     * unless the product number is 0.
     */
    private int orderStatus = 0;
    private int orderType = 0;

    private String source = "";

    public OrderDetailAdapter(Context context, List<SoChildProductInfo> items, String source) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.source = source;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        return items == null ? null : items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.item_order_detail_prd, viewGroup, false);
            holder.layout = (RelativeLayout) view.findViewById(R.id.llPrdLayout);
            holder.icon = (ImageView) view.findViewById(R.id.prd_icon);
            holder.nameText = (TextView) view.findViewById(R.id.sub_txtProductName);
            holder.priceText = (TextView) view.findViewById(R.id.sub_txtProductPrice);
            holder.quantityText = (TextView) view.findViewById(R.id.sub_txtProductNum);
            holder.predictDateText = (TextView) view.findViewById(R.id.tv_PredictDate);
            holder.buyButton = (ImageView) view.findViewById(R.id.iv_buy);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        if (this.items != null)
            showItem(i);
        return view;
    }

    private void showItem(final int i) {
        if (this.items.size() > 0) {
            final SoChildProductInfo item = this.items.get(i);
            // Captured as final so the row click listener created below opens this row's product.
            final int productSysNo = item.getProductSysNo();

            // Status 1 hides the price and disables the row. Statuses 53 and 12 disable the row
            // and hide the buy button. Any other status shows the price and enables the row unless
            // the product number is 0 or orderType is 6.
            if (orderStatus == 1) {
                holder.priceText.setVisibility(View.GONE);
                holder.layout.setEnabled(false);
            } else if (orderStatus == 53 || orderStatus == 12) {
                holder.layout.setEnabled(false);
                holder.buyButton.setVisibility(View.GONE);
            } else {
                holder.priceText.setVisibility(View.VISIBLE);
                if (productSysNo == 0 || orderType == 6)
                    holder.layout.setEnabled(false);
                else
                    holder.layout.setEnabled(true);
            }

            ImageLoader.load(context, item.getProductImage(), holder.icon);

            holder.nameText.setText(item.getProductName());
            holder.priceText.setText("¥" + item.getProductPrice());

            // A quantity of 0 hides the quantity text; otherwise it reads like "x 3".
            if (item.getQuantity() == 0) {
                holder.quantityText.setVisibility(View.GONE);
            } else {
                holder.quantityText.setText("x " + item.getQuantity());
            }
            holder.predictDateText.setVisibility(View.GONE);
            // The selected state drives the button's look; when the item can't be bought the
            // listener is cleared so a recycled row does not keep the previous item's click
            // action.
            if (item.isCouldBuy()) {
                holder.buyButton.setSelected(true);
                holder.buyButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Adds one unit by product number; the cast requires context to be a
                        // BasicActivity, whose cart icon view is passed to CartUtils.
                        CartUtils.addToCartBySysNo(context, item.getProductSysNo(), 1, ((BasicActivity) context).cartIcon.targetView);
                    }
                });
            } else {
                holder.buyButton.setSelected(false);
                holder.buyButton.setOnClickListener(null);
            }

            // Set on every bind, but a row disabled above does not deliver the click; opens
            // product detail with the product number as a string and the constructor's source.
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ProductDetailActivity.startWithSource(context, String.valueOf(productSysNo),
                            "", source);
                }
            });
        }
    }

    public final class ViewHolder {
        public RelativeLayout layout;
        public ImageView icon;
        public TextView nameText;
        public TextView quantityText;
        public TextView priceText;
        public TextView predictDateText;
        private ImageView buyButton;
    }
}
