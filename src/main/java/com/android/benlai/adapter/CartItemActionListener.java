/*
 * Drives the cart RecyclerView for one promotion group: promotion rows come first, then plain
 * product rows, and both are read from one CartPromotionInfo. The click handlers on product rows
 * only forward cart actions (delete, select, change quantity, remove gift) to the
 * CartActionListener passed in; the adapter itself never changes cart data. The nested product
 * list inside each promotion row gets its own CartNormalProductAdapter, which is handed this
 * object as its CartHolderListener. Tapping a quantity box opens one shared number keypad popup
 * and stores that row's quantity and cart number. The keypad's OK handler reads these stored
 * values to decide whether to send a change.
 */
package com.android.benlai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cartpromotion.CartPromotionActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionHGActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionMZActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.bean.CartPromotionInfo;
import com.android.benlai.bean.CartPromotionProductBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CartNumberBox;
import com.android.benlai.view.CommenListView;
import com.android.benlai.view.NumberKeyboardPopup;
import com.android.blzxing.CaptureActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.io.Serializable;
import java.util.List;

public class CartItemActionListener extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartHolderListener {
    private Context context;
    private CartActionListener listener;
    /**
     * The row counts are recomputed in getItemCount and read by getItemViewType and bindProduct,
     * so they are only current after RecyclerView has asked for the count.
     */
    private int productCount = 0;
    private int promotionCount = 0;
    /**
     * View type codes are 0 for product rows and 1 for promotion rows.
     */
    private int productViewType = 0;
    private int promotionViewType = 1;
    private CartPromotionInfo promotionInfo;
    private NumberKeyboardPopup keypadPopup;
    private LayoutInflater inflater;
    /**
     * currentQty and cartSysNo describe the row whose keypad is open: showKeypad sets them and
     * keypadOkListener reads them, so only one pending edit exists at a time.
     */
    private int currentQty;
    private String cartSysNo;

    public CartItemActionListener(Context context, CartPromotionInfo info, CartActionListener listener) {
        this.context = context;
        this.promotionInfo = info;
        this.listener= listener;
        // keypadOkListener is set by a field initializer, which Java runs before this constructor
        // body, so the listener is already non-null when it is passed here.
        keypadPopup = new NumberKeyboardPopup(context, keypadOkListener);
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 2 promotions and 3 products, positions 0–1 are promotion rows and 2–4 are
        // product rows; any other position falls back to the default type 0, which is the product
        // type.
        if(position >= 0 && position < promotionCount) {
            return promotionViewType;
        } else if(position >= promotionCount && position < (promotionCount + productCount)) {
            return productViewType;
        }

        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // A null info gives zero rows and leaves the stored counts as they were.
        if(promotionInfo != null) {
            if(promotionInfo.getPromotionList() != null) {
                promotionCount = promotionInfo.getPromotionList().size();
            }else {
                promotionCount = 0;
            }

            if(promotionInfo.getProductList() != null) {
                productCount = promotionInfo.getProductList().size();
            }else {
                productCount = 0;
            }

            count = promotionCount + productCount;
        }

        return count;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Any type other than the product type gets a promotion row.
        if(viewType == productViewType) {
            View view = inflater.inflate(R.layout.item_cart_normal_lianhua, parent, false);
            holder = new ProductViewHolder(view);
        }else {
            View view = inflater.inflate(R.layout.item_cart_promotion_lianhua, parent, false);
            holder = new PromotionViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof PromotionViewHolder) {
            bindPromotion((PromotionViewHolder)holder, position);
        }

        if(holder instanceof ProductViewHolder) {
            bindProduct((ProductViewHolder)holder, position);
        }
    }

    private void bindPromotion(PromotionViewHolder holder, int position){
        // Promotion rows use the adapter position directly, because they fill the first
        // promotionCount positions.
        CartPromotionProductBean promotion = promotionInfo.getPromotionList().get(position);
        bindPromotionHeader(holder, promotion);

        List<CartNormalProductBean> giftList = promotion.getProductList();
        // A fresh nested adapter is built on every bind for this promotion's product list.
        CartNormalProductAdapter adapter = new CartNormalProductAdapter(context, CartItemActionListener.this, giftList);
        holder.giftListView.setAdapter(adapter);
    }

    private void bindPromotionHeader(PromotionViewHolder holder, final CartPromotionProductBean promotion) {
        // A null promotion hides the whole header.
        if(promotion == null) {
            holder.promoLayout.setVisibility(View.GONE);
        }else {
            holder.promoLayout.setVisibility(View.VISIBLE);

            int type = promotion.getPromotionType();
            holder.promoNameView.setText(promotion.getPromoTypeName());
            holder.ruleDescView.setText(promotion.getRuleDesc());
            // Types 2 and 4 open the gift chooser unless isAllGift is 1. Type 5 opens
            // CartPromotionActivity. Type 6 opens CartPromotionHGActivity and lists gifts with
            // delete buttons. Any other type shows a plain header with no arrow and no click.
            switch(type) {
                case 2:
                case 4:
                    if(promotion.getIsAllGift() == 1) {
                        holder.arrowView.setVisibility(View.GONE);
                        // Clearing the listener matters on recycled rows, which may still carry
                        // one from an earlier promotion.
                        holder.promoLayout.setOnClickListener(null);
                    }else {
                        holder.arrowView.setVisibility(View.VISIBLE);
                        holder.promoLayout.setOnClickListener(new android.view.View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                NBSEventTraceEngine.onClickEventEnter(v, this);
                                Intent intent = new Intent(context, CartPromotionMZActivity.class);
                                Bundle bundle = new Bundle();
                                // sysNo, appGift and orderType travel in the bundle while title is
                                // put on the intent directly; putExtras merges both into the same
                                // extras. The context must be an Activity for the result call
                                // below.
                                bundle.putString("sysNo", promotion.getPromoPaperNO());
                                intent.putExtra("title", promotion.getPromoTypeName());
                                bundle.putSerializable("appGift", (Serializable) promotion.getGiftProductList());
                                bundle.putInt("orderType", AppConstants.typeTwo);
                                intent.putExtras(bundle);
                                ((Activity)context).startActivityForResult(intent, 0);
                                NBSEventTraceEngine.onClickEventExit();
                            }
                        });
                    }

                    // Gift lines are shown only for a non-null, non-empty gift list.
                    if(promotion.getGiftProductList() != null && promotion.getGiftProductList().size() > 0) {
                        holder.productsLayout.setVisibility(android.view.View.VISIBLE);
                        addGiftViews(holder.productsLayout, type, promotion.getPromoPaperNO(), promotion.getGiftProductList());
                    }else {
                        holder.productsLayout.setVisibility(android.view.View.GONE);
                    }
                    break;
                case 5:
                    holder.arrowView.setVisibility(View.VISIBLE);
                    holder.promoLayout.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            Intent intent = new Intent(context, CartPromotionActivity.class);
                            intent.putExtra("sysNo", promotion.getPromoPaperNO());
                            intent.putExtra("title", promotion.getPromoTypeName());
                            intent.putExtra("orderType", AppConstants.typeTwo);
                            // This uses startActivity, so no result comes back, unlike types 2, 4
                            // and 6.
                            context.startActivity(intent);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    holder.productsLayout.setVisibility(android.view.View.GONE);
                    break;
                case 6:
                    holder.arrowView.setVisibility(android.view.View.VISIBLE);
                    holder.promoLayout.setOnClickListener(new android.view.View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            Intent intent = new Intent(context, CartPromotionHGActivity.class);
                            intent.putExtra("sysNo", promotion.getPromoPaperNO());
                            intent.putExtra("title", promotion.getPromoTypeName());
                            intent.putExtra("orderType", AppConstants.typeTwo);
                            ((Activity)context).startActivityForResult(intent, 0);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    if(promotion.getGiftProductList() != null && promotion.getGiftProductList().size() > 0) {
                        holder.productsLayout.setVisibility(View.VISIBLE);
                        addGiftViews(holder.productsLayout, type, promotion.getPromoPaperNO(), promotion.getGiftProductList());
                    }else {
                        holder.productsLayout.setVisibility(View.GONE);
                    }
                    break;
                default:
                    holder.arrowView.setVisibility(View.GONE);
                    holder.promoLayout.setOnClickListener(null);
                    holder.productsLayout.setVisibility(View.GONE);
                    break;
            }
        }
    }

    private void addGiftViews(LinearLayout layout, int type, final String paperNo, List<CartPromotionProductBean.GiftProductBean> giftProducts) {
        // Old gift lines are cleared first because this layout is reused across binds.
        layout.removeAllViews();
        String text = null;
        CartPromotionProductBean.GiftProductBean item = null;

        int giftCount = giftProducts.size();
        for(int i = 0; i < giftCount; i++) {
            item = giftProducts.get(i);

            // Only gifts marked as selected get a line; null entries are skipped.
            if(item != null && item.isSelect()) {
                text = item.getProductName();

                View view = this.inflater.inflate(R.layout.view_cart_promotion_full_mz_child, layout, false);
                ((TextView)view.findViewById(R.id.tv_cart_promotion_full_mz_child)).setText(text + "        x" + item.getQty());
                ImageView deleteImg = (ImageView) view.findViewById(R.id.iv_cart_promotion_product_del);
                // Only type 6 gets a visible delete button, and it sends the promotion's paper
                // number to the listener.
                if(type == 6) {
                    deleteImg.setVisibility(View.VISIBLE);
                    deleteImg.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            removeGift(paperNo);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });

                }else {
                    deleteImg.setVisibility(View.GONE);
                }

                layout.addView(view);
            }
        }
    }

    private void removeGift(final String paperNo) {
        listener.removeGift(paperNo);
    }

    private void bindProduct(ProductViewHolder holder, int position){
        // Product rows follow the promotions, so the product index is the position minus
        // promotionCount; for example, position 3 with 2 promotions reads product 1.
        CartNormalProductBean product = promotionInfo.getProductList().get(position - promotionCount);
        ImageLoader.load(context, product.getImg(), holder.imageView);
        holder.nameView.setText(product.getName());
        holder.priceView.setText(product.getPrice());
        // A select value of 1 shows the selected image; any other value shows the unselected one.
        if(product.getSelect() == 1) {
            holder.selectView.setImageResource(R.drawable.cart_selected);
        }else {
            holder.selectView.setImageResource(R.drawable.cart_unselected);
        }
        setDeleteListener(holder.deleteView, product);
        setSelectListener(holder.selectView, product);
        int isWeight = product.getIsWeight();
        int qty = product.getQty();
        holder.qtyBox.setData(qty + "", product.getCartSysNo());
        holder.qtyBox.setIsWeight(isWeight);
        // An error message replaces the quantity box, so that row's quantity cannot be tapped for
        // editing.
        if(TextUtils.isEmpty(product.getErrorMsg())) {
            holder.qtyBox.setVisibility(View.VISIBLE);
            holder.errorView.setVisibility(View.GONE);
        }else {
            holder.errorView.setText(product.getErrorMsg());
            holder.errorView.setVisibility(View.VISIBLE);
            holder.qtyBox.setVisibility(View.GONE);
        }
        setQtyListener(holder.qtyBox, product);
    }


    /**
     * These CartHolderListener methods reuse the same handlers that plain product rows get.
     */
    @Override
    public void bindSelectView(View view, CartNormalProductBean product) { setSelectListener(view, product); }

    @Override
    public void bindDeleteView(View view, CartNormalProductBean product) { setDeleteListener(view, product); }

    @Override
    public void bindNumberBox(CartNumberBox qtyBox, CartNormalProductBean product) { setQtyListener(qtyBox, product); }

    void setSelectListener(View view, final CartNormalProductBean product) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String cartSysNo = product.getCartSysNo();
                // The current select value is passed as it is; no toggling happens here.
                listener.updateSelect(cartSysNo, product.getSelect());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setQtyListener(final CartNumberBox qtyBox, final CartNormalProductBean product){
        qtyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                int isWeight = product.getIsWeight();
                int qty = product.getQty();
                // Weighed items (isWeight 1) cannot be edited and only show a toast, which
                // requires the context to be a BasicActivity.
                if (isWeight == 1) {
                    ((BasicActivity) context).bluiHandle.showToast("该商品为秤重商品，无法修数量");
                } else {
                    if (qty >= 0) {
                        // Negative quantities open nothing; 3 is passed as the keyboard format.
                        showKeypad(qty, 3, product.getCartSysNo());
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setDeleteListener(View view, final CartNormalProductBean product){
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                String cartSysNo = product.getCartSysNo();
                listener.deleteProduct(cartSysNo);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void updatePromotionInfo(CartPromotionInfo info) {
        this.promotionInfo = info;
        // notifyDataSetChanged redraws every row, and the counts are refreshed when RecyclerView
        // calls getItemCount again.
        notifyDataSetChanged();
    }

    /**
     * 显示键盘
     *
     * @param number 当前数量
     * @param keyboardType 键盘格式
     */
    private void showKeypad(int number, int keyboardType, String cartSysNo) {
        // These values must be stored before the popup shows, because the OK handler compares
        // against them.
        currentQty = number;
        this.cartSysNo = cartSysNo;
        Rect rect2 = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(rect2);//获取窗口可见区域
        // The context must be a CaptureActivity that contains body_root for these casts and
        // lookups to work.
        int highScreen = ((CaptureActivity) context).getWindow().getDecorView().getHeight();

        // The popup sits at the bottom, lifted by the height that lies below the visible frame;
        // for example, a 1920-pixel decor view whose visible frame ends at 1200 gives an offset of
        // 720.
        keypadPopup.showAtLocation((View) ((CaptureActivity) context).findViewById(R.id.body_root), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, highScreen - rect2.bottom);
        // The input is set after showing, starting from the current quantity as text.
        keypadPopup.setInput(number + "", keyboardType, 0);
    }

    private View.OnClickListener keypadOkListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // The popup is dismissed for any button before the id is checked.
            keypadPopup.dismiss();
            switch (v.getId()) {
                case R.id.digitkeypad_ok:
                    // A change is sent only when the text is numeric and differs from the quantity
                    // saved by showKeypad; for example, opening at 3 and confirming 3 sends
                    // nothing.
                    if (StringUtils.isNumeric(keypadPopup.getInputText()) && Integer.parseInt(keypadPopup.getInputText()) != currentQty) {
                        if(listener != null){
                            listener.changeQty(keypadPopup.getInputText(), cartSysNo);
                        }
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * The callbacks through which every cart action leaves this adapter; changeQty receives the
     * keypad text as it was typed.
     */
    public interface CartActionListener{
        void deleteProduct(String cartSysNo);
        void updateSelect(String cartSysNo, int select);
        void changeQty(String qty, String cartSysNo);
        void removeGift(String paperNo);
    }

    /**
     * Holds the header views of a promotion row plus the nested list for its products.
     */
    class PromotionViewHolder extends RecyclerView.ViewHolder{
        LinearLayout promoLayout;
        TextView promoNameView;
        TextView ruleDescView;
        ImageView arrowView;
        LinearLayout productsLayout;
        private CommenListView giftListView;

        public PromotionViewHolder(View itemView) {
            super(itemView);
            promoLayout = (LinearLayout) itemView.findViewById(R.id.layout_cart_promotion_tag_off_line);
            promoNameView = (TextView) itemView.findViewById(R.id.tv_cart_promotion_name_off_line);
            ruleDescView = (TextView) itemView.findViewById(R.id.tv_cart_promotion_desc_off_line);
            arrowView = (ImageView) itemView.findViewById(R.id.iv_cart_promotion_arrow);
            productsLayout = (LinearLayout) itemView.findViewById(R.id.layout_cart_promotion_product_off_line);
            giftListView = (CommenListView) itemView.findViewById(R.id.lv_cart_promotion_lianhua);
        }
    }

    /**
     * Holds the views of a plain product row, including the quantity box and the error text that
     * can replace it.
     */
    class ProductViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView priceView;
        private ImageView imageView;
        private ImageView deleteView;
        private ImageView selectView;
        private CartNumberBox qtyBox;
        private TextView errorView;

        public ProductViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_product_name);
            priceView = (TextView) itemView.findViewById(R.id.tv_price);
            imageView = (ImageView) itemView.findViewById(R.id.iv_product_img);
            deleteView = (ImageView) itemView.findViewById(R.id.iv_product_del);
            selectView = (ImageView) itemView.findViewById(R.id.iv_select);
            qtyBox = (CartNumberBox) itemView.findViewById(R.id.cnb_lianhua_qty);
            errorView = (TextView) itemView.findViewById(R.id.tv_product_error);
        }
    }
}
