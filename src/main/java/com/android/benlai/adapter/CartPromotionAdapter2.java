/*
 * Shows promotion products as single-choice rows with editable quantities. Tapping the select
 * area, name or price of a selectable row makes it the only selected bean, tapping the image opens
 * the product detail, and tapping the quantity box opens one shared number keypad popup. getView
 * must call obtainItemView before bindItem, because obtainItemView sets the viewHolder field that
 * bindItem and bindClickListeners then read. New quantities arrive either from the keypad's OK key
 * or from the number box's update callback, and both write straight into the list beans.
 * selectedPosition keeps the most recently selected index for getSelectedPosition.
 */
package com.android.benlai.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.bean.CartPromotionListBean;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CartPromotionNumberBox;
import com.android.benlai.view.NumberKeyboardPopup;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class CartPromotionAdapter2 extends BaseAdapter implements CartPromotionNumberBox.UpdateListener {
    private Context context;
    private List<CartPromotionListBean.ProductsBean> products;

    /**
     * One popup serves every row; the position passed to setInput tells the OK handler which bean
     * the typed number belongs to.
     */
    private NumberKeyboardPopup keypad;

    /**
     * Holder of the row currently being bound; it only has meaning during a single getView call
     * and is replaced on the next one.
     */
    private CartPromotionViewHolder viewHolder;

    /**
     * Stays -1 until a selected bean is drawn or a row is chosen through selectItem.
     */
    private int selectedPosition = -1;

    /********************* 构造器 *******************/

    public CartPromotionAdapter2(Context context, List<CartPromotionListBean.ProductsBean> products) {
        this.context = context;
        this.products = products;
        // 创建并初始化数字键盘
        keypad = new NumberKeyboardPopup(context, keypadClickListener);
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the bean itself, and getItemId uses the position as the row id.
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = obtainItemView(convertView);
        bindItem(position);
        return view;
    }

    /********************* 私有方法 ******************/

    private View obtainItemView(View convertView) {
        // Cleared first, so the holder used afterwards always comes from this row, either new or
        // taken from its tag.
        viewHolder = null;
        View view = null;
        if (convertView == null) {
            view = View.inflate(context, R.layout.item_cart_promotion_hg, null);
            initItemViews(view);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (CartPromotionViewHolder) view.getTag();
        }
        return view;
    }

    private void initItemViews(View view) {
        viewHolder = new CartPromotionViewHolder();
        viewHolder.selectLayout =  view.findViewById(R.id.ll_select_product);
        viewHolder.selectImage =  view.findViewById(R.id.iv_select_product);
        viewHolder.productImage =  view.findViewById(R.id.iv_promotion_product);
        viewHolder.nameText =  view.findViewById(R.id.tv_promotion_name);
        viewHolder.priceText =  view.findViewById(R.id.tv_cart_promotion_price);
        viewHolder.originalPriceText =  view.findViewById(R.id.tv_cart_promotion_original_price);
        viewHolder.qtyBox =  view.findViewById(R.id.number_box_qty);
        viewHolder.errorText = view.findViewById(R.id.tv_product_error);
    }

    private void bindItem(final int position) {
        final CartPromotionListBean.ProductsBean bean = products.get(position);

        // A quantity that StringUtils reports as empty is stored as 0 so the number box and keypad
        // always receive a number.
        if (StringUtils.isEmpty(bean.getQty())) {
            bean.setQty(0);
        }

        // Products without an image URL show the gift_default drawable; this also replaces an
        // image left over from a recycled row.
        if (StringUtils.isNotEmpty(bean.getProductImg())) {
            ImageLoader.loadImage(context, bean.getProductImg().trim(), viewHolder.productImage);
        } else {
            viewHolder.productImage.setImageResource(R.drawable.gift_default);
        }

        viewHolder.nameText.setText(bean.getProductName());

        CartPromotionListBean.ProductsBean.PriceBean priceBean = bean.getPrice();
        if(priceBean !=null){
            viewHolder.priceText.setText("¥" + priceBean.getPrice());

            // The struck-through original price appears only when the bean has one and it differs
            // from the current price, e.g. "8.8" against "12.0" shows both, while "8.8" against
            // "8.8" hides the original.
            if(priceBean.isHasOriginPrice()
                    && !priceBean.getOriginPrice().equals(priceBean.getPrice())){
                viewHolder.originalPriceText.setVisibility(View.VISIBLE);
                viewHolder.originalPriceText.setText("¥" + priceBean.getOriginPrice());
                // 加上删除线
                TextPaint paint = viewHolder.originalPriceText.getPaint();
                // OR-ing the flag adds the strike-through and keeps the paint's existing flags
                // such as antialiasing.
                paint.setFlags(paint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }else{
                viewHolder.originalPriceText.setVisibility(View.GONE);
            }

        }



        // Selectable rows show the select state and an editable quantity box; other rows show the
        // cannot-select image and an error text in place of the box.
        if (bean.isCanSelect()) {
            if (bean.isSelect()) {
                viewHolder.selectImage.setBackgroundResource(R.drawable.cart_selected);
                // Drawing a selected bean updates selectedPosition, so the index follows the data
                // even before any tap.
                selectedPosition = position;
            } else {
                viewHolder.selectImage.setBackgroundResource(R.drawable.cart_unselected);
            }

            // The position is handed to the box so that onQtyUpdated can find the matching bean,
            // and this adapter is registered as the box's update listener.
            viewHolder.qtyBox.setData(bean.getQty()+"", bean.getProductSysNo(), position);
            viewHolder.qtyBox.setUpdateListener(this);

            viewHolder.qtyBox.setVisibility(View.VISIBLE);
            viewHolder.errorText.setVisibility(View.GONE);

        } else {
            // 不能选
            viewHolder.selectImage.setBackgroundResource(R.drawable.cart_cannot_select);
            viewHolder.qtyBox.setVisibility(View.GONE);
            viewHolder.errorText.setVisibility(View.VISIBLE);
            viewHolder.errorText.setText(bean.getErrorMsg());
        }

        // Listeners are set again on every bind because a recycled row would otherwise keep
        // handlers that capture an earlier position and bean.
        bindClickListeners(position, bean);
    }

    private void bindClickListeners(final int position, final CartPromotionListBean.ProductsBean bean){

        // The select area, name and price all lead to the same selectItem call, so any of them
        // selects the row.
        viewHolder.selectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                selectItem(position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // The image opens the product detail page only when the product has a non-empty system
        // number.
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
        // The keypad is placed above any part of the window that the visible frame leaves out. For
        // example, if the decor view is 1920 px tall and the visible frame ends at 1200, the popup
        // is raised 720 px from the bottom. Context must be an Activity containing
        // cart_relativekeyboard, or the cast fails.
        viewHolder.qtyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                Rect r = new Rect();
                ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int height = ((Activity) context).getWindow().getDecorView().getHeight();

                keypad.showAtLocation((View) ((Activity) context).findViewById(R.id.cart_relativekeyboard),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                        height - r.bottom);

                // Loads the current quantity into the keypad and records the row position that the
                // OK handler later reads back.
                keypad.setInput(bean.getQty()+ "", 3, position);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /** 在list中选中该项 */
    private void selectItem(int position) {
        // Taps on rows that cannot be selected are ignored; otherwise every other bean is cleared,
        // so no more than one stays selected.
        if (products.get(position).isCanSelect()) {
            // 在list中设置成选中
            int size = products.size();
            for (int i = 0; i < size; i++) {
                if (i == position) {
                    products.get(i).setSelect(true);
                } else {
                    products.get(i).setSelect(false);
                }
            }
            selectedPosition = position;
            // Redraws the rows so that every select image reflects the new flags.
            notifyDataSetChanged();
        }
    }

    /********************* 接口实现 *******************/

    /** 数字键盘监听事件 */
    private View.OnClickListener keypadClickListener = new View.OnClickListener() {
        // Every key press closes the popup first; only the OK key with non-empty input changes a
        // quantity, and an empty input behaves like cancel.
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            keypad.dismiss();

            switch (v.getId()) {
                case R.id.digitkeypad_ok:

                    // 如果输入框为空，不做任何操作，取消即可
                    if (StringUtils.isNotEmpty(keypad.getInputText())) {
                        // Uses the position stored by setInput to update the bean of the row that
                        // opened the keypad, then redraws the list.
                        products.get(keypad.selectedPosition).setQty(Integer.parseInt(keypad.getInputText()));
                        notifyDataSetChanged();
                    }

                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    public void onQtyUpdated(int status_flag, String data, String batchNumber, String batchPrice, int position) {
        // Stores the box's new value in the bean without notifyDataSetChanged, so the other rows
        // are not redrawn.
        products.get(position).setQty(Integer.parseInt(data));
    }

    /** 得到选中项的position，没有返回-1 */
    public int getSelectedPosition() {
        // Holds the last selected index, or -1 if no selected bean has been drawn or chosen yet.
        return selectedPosition;
    }

    /**
     * Child views cached in each row's tag so rebinding does not search the layout again.
     */
    private static class CartPromotionViewHolder {
        LinearLayout selectLayout;
        ImageView selectImage;
        ImageView productImage;
        TextView errorText;
        TextView nameText;
        TextView priceText;
        TextView originalPriceText;
        CartPromotionNumberBox qtyBox;
    }
}
