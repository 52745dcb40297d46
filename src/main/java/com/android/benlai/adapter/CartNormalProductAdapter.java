/*
 * Renders ordinary cart products as list rows, reusing each inflated row through a holder stored
 * in its tag. getView inflates a new row or recovers the holder of a recycled one, and bindItem
 * then fills the holder from the bean at that position. bindItem also writes default price and
 * quantity values back into the bean. bindActions then passes the select, delete and quantity
 * views to the listener, so the click behaviour is set up outside the adapter. The adapter keeps a
 * reference to the caller's list, so changes to that list appear on the next redraw.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.view.CartNumberBox;

import java.util.List;

public class CartNormalProductAdapter extends BaseAdapter {

    Context context;
    CartHolderListener listener;
    List<CartNormalProductBean> products;

    public CartNormalProductAdapter(Context context, CartHolderListener cartHolderListener, List<CartNormalProductBean> products) {
        this.context = context;
        this.listener = cartHolderListener;
        this.products = products;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested and bindItem never indexes into
        // it.
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int arg0) {
        // Returns null for every position, so callers must read beans from the list rather than
        // through getItem.
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CartNormalViewHolder holder = null;

        // Only a fresh row is inflated and searched with findViewById; a recycled row reuses the
        // holder kept in its tag, which avoids repeated view lookups while scrolling.
        if (view == null) {
            view = View.inflate(context, R.layout.item_cart_promotion_product_lianhua, null);
            holder = new CartNormalViewHolder();
            holder.nameText =  view.findViewById(R.id.tv_product_name);
            holder.priceText =  view.findViewById(R.id.tv_price);
            holder.productImage =  view.findViewById(R.id.iv_product_img);
            holder.deleteImage =  view.findViewById(R.id.iv_product_del);
            holder.selectImage =  view.findViewById(R.id.iv_select);
            holder.qtyBox =  view.findViewById(R.id.cnb_lianhua_qty);
            holder.errorText =  view.findViewById(R.id.tv_product_error);

            view.setTag(holder);
        } else {
            holder = (CartNormalViewHolder) view.getTag();
        }
        bindItem(holder, position);
        return view;
    }

    private void bindItem(CartNormalViewHolder holder, int position) {
        // For a null entry nothing is bound, so the row keeps whatever its views last showed.
        CartNormalProductBean bean = products.get(position);

        if (bean != null) {

            // A missing or empty price is stored into the bean as "0", so the row shows "¥0" and
            // later readers of the bean see the same value.
            if (bean.getPrice() == null || bean.getPrice().length() < 1) {
                bean.setPrice("0");
            }

            // Negative quantities are clamped into the bean, e.g. -2 becomes 0, and the number box
            // then receives "0".
            if (bean.getQty() <= 0)
                bean.setQty(0);

            ImageLoader.loadImage(context, bean.getImg().trim(), holder.productImage);
            holder.nameText.setText(bean.getName());
            holder.priceText.setText("¥" + bean.getPrice());

            // The quantity goes to the number box as text together with the cart system number, so
            // the box knows which cart line it edits.
            holder.qtyBox.setData(bean.getQty()+"", bean.getCartSysNo());

            // Both views are set on every bind because rows are recycled: an error message
            // replaces the quantity box, and no message brings the box back.
            if (TextUtils.isEmpty(bean.getErrorMsg())) {
                holder.qtyBox.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.GONE);
            } else {
                holder.errorText.setText(bean.getErrorMsg());
                holder.errorText.setVisibility(View.VISIBLE);
                holder.qtyBox.setVisibility(View.GONE);
            }

            // Only a select value of exactly 1 counts as selected; 0 or any other value shows the
            // unselected image.
            if (bean.getSelect() == 1) {
                holder.selectImage.setBackgroundResource(R.drawable.cart_selected);
            } else {
                holder.selectImage.setBackgroundResource(R.drawable.cart_unselected);
            }

            bindActions(holder, bean);
        }
    }

    private void bindActions(CartNormalViewHolder holder, CartNormalProductBean bean) {
        // Without a listener the row still shows its data, but the select, delete and quantity
        // views get no behaviour from this adapter.
        if (listener != null) {
            listener.bindSelectView(holder.selectImage, bean);
            listener.bindDeleteView(holder.deleteImage, bean);
            listener.bindNumberBox(holder.qtyBox, bean);
        }
    }

    /********************* 内部类 *******************/

    class CartNormalViewHolder {
        /**
         * Child views cached per inflated row so that rebinding only sets data and does not search
         * the layout again.
         */
        ImageView productImage;
        ImageView selectImage;
        TextView nameText;
        TextView priceText;
        TextView errorText;
        ImageView deleteImage;
        CartNumberBox qtyBox;
    }
}
