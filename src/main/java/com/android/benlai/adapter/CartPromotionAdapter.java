/*
 * Drives the cart list, whose rows fall into three consecutive sections: store-wide promotions
 * first, then promotion groups, then ordinary products. getCount recomputes the three section
 * sizes, and getItemViewType and every bind method rely on them to turn a list position into an
 * index inside its section. getView first fetches or inflates the row, which stores its holder in
 * a shared field, and only then calls the matching bind method, which writes into that field.
 * Promotion rows embed a CartProductAdapter that calls back into this adapter's public listener
 * setters. User actions are reported through CartPromotionListener, and quantity edits go through
 * a NumberKeyboardPopup whose OK handler reads the product and quantity saved when it opened.
 */
package com.android.benlai.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.cart.CartActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionActivity;
import com.android.benlai.activity.cartpromotion.CartPromotionHGActivity;
import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.bean.CartPromotionInfo;
import com.android.benlai.bean.CartPromotionProductBean;
import com.android.benlai.bean.CartPromotionWholeBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.StoreManager;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.StringUtils;
import com.android.benlai.view.CartNumberBox;
import com.android.benlai.view.CommenListView;
import com.android.benlai.view.NumberKeyboardPopup;
import com.android.benlai.view.swipelistview.SwipeAdapterListener;
import com.android.benlai.view.swipelistview.SwipeLayout;
import com.android.benlai.view.swipelistview.SwipeStateManager;

import java.util.List;

/**
 * 购物车里面商品列表的适配器
 */
public class CartPromotionAdapter extends BaseAdapter implements SwipeAdapterListener {

    private Context context;
    private LayoutInflater inflater;// 转换器
    /**
     * Holds the data for all three sections. A null value yields an empty list.
     */
    private CartPromotionInfo promotionInfo;

    /**
     * These section sizes are cached by getCount and read by getItemViewType, bindPromotion and
     * bindGeneralProduct, so they are only as fresh as the last getCount call.
     */
    private int promotionCount = 0;
    private int productCount = 0;
    private int wholeCount = 0;

    /**
     * The type values must stay within 0..getViewTypeCount()-1 for ListView recycling, which gives
     * 0, 1 and 2 with a count of 3.
     */
    private final int TYPE_PRODUCT = 0;
    private final int TYPE_PROMOTION = 1;
    private final int TYPE_WHOLE = 2;

    // 键盘
    private NumberKeyboardPopup digitKeypad;
    /**
     * The keyboard's OK handler compares its input against currentQty and sends it with productNo,
     * so both must be set before the keyboard is shown.
     */
    private int currentQty;
    private String productNo;

    // 滑动
    private SwipeStateManager swipeManager = new SwipeStateManager(this);

    /**
     * These hold the holder of the row fetched most recently. A bind method must run right after
     * its get*View call, before another row is fetched.
     */
    private SingleProductHolder singleHolder;
    private GeneralProductHolder generalHolder;
    private PromotionHolder promotionHolder;

    private CartPromotionListener listener;

    public void setListener(
            CartPromotionListener listener) {
        this.listener = listener;
    }

    public CartPromotionAdapter(Context context, CartPromotionInfo promotionInfo) {

        this.context = context;
        this.promotionInfo = promotionInfo;
        this.inflater = LayoutInflater.from(context);

        // keyboardOkListener is a field initializer, and those run before this constructor body,
        // so the popup receives a non-null OK handler.
        this.digitKeypad = new NumberKeyboardPopup(context, keyboardOkListener);
    }

    @Override
    public int getCount() {
        if (promotionInfo == null) {
            return 0;
        }
        // Each null list counts as zero rows, so a missing section simply disappears.
        if (promotionInfo.getPromotionWholeList() != null) {
            wholeCount = promotionInfo.getPromotionWholeList().size();
        } else {
            wholeCount = 0;
        }
        if (promotionInfo.getPromotionList() != null) {
            promotionCount = promotionInfo.getPromotionList().size();
        } else {
            promotionCount = 0;
        }
        if (promotionInfo.getProductList() != null) {
            productCount = promotionInfo.getProductList().size();
        } else {
            productCount = 0;
        }
        // For example, 1 store-wide promotion, 2 promotion groups and 3 products give 6 rows.
        return promotionCount + wholeCount + productCount;
    }

    @Override
    public int getItemViewType(int position) {
        // With the counts above, position 0 is store-wide, positions 1 and 2 are promotions, and
        // positions 3 to 5 are products.
        if (position >= 0 && position < wholeCount) {
            return TYPE_WHOLE;
        } else if (position >= wholeCount && position < promotionCount + wholeCount) {
            // 促销信息
            return TYPE_PROMOTION;
        } else {
            // 一般商品
            return TYPE_PRODUCT;
        }
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int positionNew;
        // Each case fetches the view first because that step sets the holder field the bind call
        // then writes into.
        switch (getItemViewType(position)) {
            case TYPE_PRODUCT:
                // The raw position is passed on, and bindGeneralProduct subtracts the section
                // offsets itself.
                positionNew = position;
                view = getGeneralView(position, convertView, parent);
                bindGeneralProduct(positionNew);
                break;

            case TYPE_PROMOTION:
                view = getSingleView(position, convertView, parent);

                bindPromotion(position);
                break;
            case TYPE_WHOLE:
                view = getWholeView(position, convertView, parent);

                bindWholePromotion(position);
                break;
            default:
                break;
        }
        return view;
    }

    /**
     * 全场促销
     *
     * @param position    位置
     * @param convertView view
     * @param parent      parent
     * @return view
     */
    private View getWholeView(int position, View convertView, ViewGroup parent) {
        // ListView hands back only recycled views of the same type, so an existing tag can be cast
        // to PromotionHolder.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart_promotion_whole, parent, false);

            // 初始化
            initWholeViews(convertView);
            convertView.setTag(promotionHolder);
        } else {
            promotionHolder = (PromotionHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * 促销类商品
     *
     * @param position    位置
     * @param convertView view
     * @param parent      parent
     * @return view
     */
    private View getSingleView(int position, View convertView, ViewGroup parent) {

        // The field is cleared, then set either by initSingleViews for a new view or from the
        // recycled view's tag.
        singleHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart_promotion_single, parent, false);
            // 初始化
            initSingleViews(convertView);
            convertView.setTag(singleHolder);

            // The price and name views also carry the row holder as their tag.
            singleHolder.priceText.setTag(singleHolder);
            singleHolder.nameText.setTag(singleHolder);

        }
        singleHolder = (SingleProductHolder) convertView.getTag();
        return convertView;
    }

    /**
     * 普通商品
     *
     * @param position    位置
     * @param convertView 商品view
     * @param parent      view
     * @return view
     */
    private View getGeneralView(int position, View convertView, ViewGroup parent) {

        // This follows the same holder pattern as getSingleView.
        generalHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_cart_promotion_general, parent, false);
            // 初始化
            initGeneralViews(convertView);
            convertView.setTag(generalHolder);

            generalHolder.priceText.setTag(generalHolder);
            generalHolder.nameText.setTag(generalHolder);

            // 绑定滑动事件
            swipeManager.initialize(convertView, position, R.id.cartgeneral_swipeLayout);
        } else {
            // 更新滑动位置
            swipeManager.updateConvertView(convertView, position, R.id.cartgeneral_swipeLayout);
        }
        generalHolder = (GeneralProductHolder) convertView.getTag();
        return convertView;
    }

    /**
     * 初始化全场促销
     *
     * @param convertView view
     */
    private void initWholeViews(View convertView) {

        // getWholeView stores this new holder as the view tag right after this call.
        promotionHolder = new PromotionHolder();
        promotionHolder.promoNameText = (TextView) convertView.findViewById(R.id.tv_promotion_name);
        promotionHolder.promoDescText = (TextView) convertView.findViewById(R.id.tv_promotion_desc);
        promotionHolder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_cart_promotion_arrow);
    }

    /**
     * 初始化促销类商品
     *
     * @param convertView view
     */
    private void initSingleViews(View convertView) {
        singleHolder = new SingleProductHolder();
        singleHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.cartsingle_swipeLayout);
        // The delete layout lies underneath and is revealed by dragging from the right edge.
        singleHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        singleHolder.swipeLayout.addDrag(SwipeLayout.Direction.Right,
                singleHolder.swipeLayout.findViewById(R.id.cartsingle_del_layout));

        // promotion info
        singleHolder.tagLayout = (LinearLayout) convertView.findViewById(R.id.ll_promotion_tag);
        singleHolder.promoNameText = (TextView) convertView.findViewById(R.id.tv_promotion_name);
        singleHolder.promoDescText = (TextView) convertView.findViewById(R.id.tv_promotion_desc);
        singleHolder.arrowImage = (ImageView) convertView.findViewById(R.id.iv_cart_promotion_arrow);

        // gift info
        singleHolder.giftLayout = (LinearLayout) convertView.findViewById(R.id.ll_promotion_mz_product);
        singleHolder.giftListView = (CommenListView) convertView.findViewById(R.id.lv_cart_promotion);

        // product info
        singleHolder.productLayout = (LinearLayout) convertView.findViewById(R.id.cartsingle_linePro);
        singleHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.cartsingle_lineck);
        singleHolder.checkImage = (ImageView) convertView.findViewById(R.id.cartsingle_imgck);
        singleHolder.deleteText = (TextView) convertView.findViewById(R.id.cartsingle_del);
        singleHolder.productImage = (ImageView) convertView.findViewById(R.id.cartsingle_imgpro);
        singleHolder.canBuyText = (TextView) convertView.findViewById(R.id.cartsingle_txtcanbuy);
        singleHolder.drdText = (TextView) convertView.findViewById(R.id.cartsingle_drd);
        singleHolder.nameText = (TextView) convertView.findViewById(R.id.cartsingle_txtproName);
        singleHolder.priceText = (TextView) convertView.findViewById(R.id.cartsingle_txtprice);
        singleHolder.qtyBox = (CartNumberBox) convertView.findViewById(R.id.cartsingle_txtqty);
        singleHolder.errorText = (TextView) convertView.findViewById(R.id.cartsingle_error_tip);

        // coupon
        singleHolder.couponText = (TextView) convertView.findViewById(R.id.cartsingle_canusecoupon);
    }

    /**
     * 初始化普通商品
     * @param convertView view
     */
    private void initGeneralViews(View convertView) {
        generalHolder = new GeneralProductHolder();
        generalHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.cartgeneral_swipeLayout);
        generalHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        generalHolder.swipeLayout.addDrag(SwipeLayout.Direction.Right,
                generalHolder.swipeLayout.findViewById(R.id.cartgeneral_del_layout));

        generalHolder.productLayout = (LinearLayout) convertView.findViewById(R.id.cartgeneral_linePro);
        generalHolder.checkLayout = (LinearLayout) convertView.findViewById(R.id.cartgeneral_lineck);
        generalHolder.checkImage = (ImageView) convertView.findViewById(R.id.cartgeneral_imgck);
        generalHolder.deleteText = (TextView) convertView.findViewById(R.id.cartgeneral_del);
        generalHolder.productImage = (ImageView) convertView.findViewById(R.id.cartgeneral_imgpro);
        generalHolder.canBuyText = (TextView) convertView.findViewById(R.id.cartgeneral_txtcanbuy);
        generalHolder.drdText = (TextView) convertView.findViewById(R.id.cartgeneral_drd);
        generalHolder.nameText = (TextView) convertView.findViewById(R.id.cartgeneral_txtproName);
        generalHolder.priceText = (TextView) convertView.findViewById(R.id.cartgeneral_txtprice);
        generalHolder.qtyBox = (CartNumberBox) convertView.findViewById(R.id.cartgeneral_txtqty);
        generalHolder.errorText = (TextView) convertView.findViewById(R.id.cartgeneral_error_tip);

        // coupon
        generalHolder.couponText = (TextView) convertView.findViewById(R.id.cartgeneral_canusecoupon);
    }

    /**
     * 绑定全场促销
     *
     * @param position 位置
     */
    private void bindWholePromotion(int position) {
        // Store-wide rows begin at position 0, so the position needs no offset.
        List<CartPromotionWholeBean> wholeList = promotionInfo.getPromotionWholeList();
        if (wholeList != null) {
            CartPromotionWholeBean whole = wholeList.get(position);
            promotionHolder.promoNameText.setText(whole.getPromotionName());
            promotionHolder.promoDescText.setText(whole.getPromotionDesc());
        }
    }

    /**
     * 绑定类促销
     */
    private void bindPromotion(int position) {
        // For example, position 2 with one store-wide row gives index 1 in the promotion list.
        int positionNew = position - wholeCount;
        CartPromotionProductBean promotion = promotionInfo.getPromotionList().get(positionNew);
        if (promotion != null) {
            bindPromotionProduct(promotion);
            // A new CartProductAdapter is created each time the row is bound.
            setupProductList(promotion.getProductList());
        }
    }

    /**
     * 绑定促销商品信息
     *
     * @param promotion 促销类商品
     */
    private void bindPromotionProduct(final CartPromotionProductBean promotion) {
        int promotionType = promotion.getPromotionType();
        // The tag area is always shown, and only its arrow, click handler and gift area change by
        // type.
        singleHolder.tagLayout.setVisibility(View.VISIBLE);

        singleHolder.promoNameText.setText(promotion.getPromoTypeName());
        singleHolder.promoDescText.setText(promotion.getRuleDesc());
        // 设置显示文字
        switch (promotionType) {
            // Types 2 and 4 share the gift handling. The text either opens gift selection or, when
            // isAllGift is 1, becomes inert.
            case 2:
            case 4:
                if (promotion.getIsAllGift() == 1) {
                    // 全部赠送时不可选择
                    singleHolder.arrowImage.setVisibility(View.GONE);
                    // Clearing the handler matters because a recycled row may still hold one from
                    // an earlier promotion.
                    singleHolder.tagLayout.setOnClickListener(null);
                } else {
                    // 可选择赠品
                    singleHolder.arrowImage.setVisibility(View.VISIBLE);
                    singleHolder.tagLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onGiftSelected(promotion.getPromoTypeName(),
                                        promotion.getPromoPaperNO(),
                                        promotion.getGiftProductList());
                            }
                        }
                    });
                }

                List<CartPromotionProductBean.GiftProductBean> productList =
                        promotion.getGiftProductList();
                // The gift area is hidden when there are no gifts. It is filled only when a
                // listener exists, because removing gifts needs one.
                if (productList == null || productList.size() <= 0) {
                    singleHolder.giftLayout.setVisibility(View.GONE);
                } else {
                    if (listener != null) {
                        singleHolder.giftLayout.setVisibility(View.VISIBLE);
                        addGiftViews(singleHolder.giftLayout, promotionType, promotion.getPromoPaperNO(),
                                promotion.getGiftProductList());
                    }
                }
                break;

            // 换购
            case 6:
                singleHolder.arrowImage.setVisibility(View.VISIBLE);
                singleHolder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            // The same promotion number and title are sent as extras. context must
                            // be an Activity, since the result is requested with request code 0.
                            Intent intent =
                                    new Intent(context, CartPromotionHGActivity.class);
                            intent.putExtra("sysNo",
                                    promotion.getPromoPaperNO());
                            intent.putExtra("title",
                                    promotion.getPromoTypeName());
                            intent.putExtra("orderType",
                                    AppConstants.typeOne);

                            ((Activity) context).startActivityForResult(intent, 0);
                        }
                    }
                });

                List<CartPromotionProductBean.GiftProductBean> giftList =
                        promotion.getGiftProductList();
                if (giftList == null || giftList.size() <= 0) {
                    singleHolder.giftLayout.setVisibility(View.GONE);
                } else {
                    if (listener != null) {
                        singleHolder.giftLayout.setVisibility(View.VISIBLE);
                        addGiftViews(singleHolder.giftLayout, promotionType, promotion.getPromoPaperNO(),
                                promotion.getGiftProductList());
                    }
                }
                break;

            // Type 5 opens CartPromotionActivity with plain startActivity, expects no result and
            // never shows gifts.
            case 5:

                singleHolder.arrowImage.setVisibility(View.VISIBLE);
                singleHolder.tagLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            Intent intent = new Intent(context, CartPromotionActivity.class);
                            intent.putExtra("sysNo",
                                    promotion.getPromoPaperNO());
                            intent.putExtra("title",
                                    promotion.getPromoTypeName());
                            intent.putExtra("orderType",
                                    AppConstants.typeOne);
                            context.startActivity(intent);
                        }
                    }
                });
                singleHolder.giftLayout.setVisibility(View.GONE);
                break;
            // Any other type has no arrow, no click handler and no gift area.
            default:
                singleHolder.arrowImage.setVisibility(View.GONE);
                singleHolder.tagLayout.setOnClickListener(null);
                singleHolder.giftLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 添加赠品视图
     *
     * @param container  用来添加赠品视图的容器
     * @param giftList   赠品数据
     * @param promoNo    promoNo
     * @param promotionType 类型
     */
    private void addGiftViews(LinearLayout container, int promotionType, final String promoNo,
                              List<CartPromotionProductBean.GiftProductBean> giftList) {
        // The container is reused across binds, so old gift views are removed first. Without this,
        // gifts would pile up on every rebind.
        container.removeAllViews();
        int n = giftList.size();
        for (int i = 0; i < n; i++) {
            CartPromotionProductBean.GiftProductBean gift = giftList.get(i);
            // Only non-null gifts marked as selected are shown.
            if (gift != null && gift.isSelect()) {
                String name = gift.getProductName();
                View giftView = inflater.inflate(R.layout.view_cart_promotion_full_mz_child,
                        container, false);
                TextView productNameText = (TextView) giftView.findViewById(R.id.tv_cart_promotion_full_mz_child);
                // For example, a gift named "Tea" with quantity 2 shows as "Tea       x2".
                productNameText.setText(name + "       " + "x" + gift.getQty());
                ImageView productDeleteImage =
                        (ImageView) giftView.findViewById(R.id.iv_cart_promotion_product_del);

                // The delete icon appears only for type 6, and it removes the promotion's gifts by
                // promotion number, not a single gift.
                if (promotionType == 6) {
                    // 换购商品可删除
                    productDeleteImage.setVisibility(View.VISIBLE);
                    productDeleteImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteGift(promoNo);
                        }
                    });
                } else {
                    // 赠品不可删除
                    productDeleteImage.setVisibility(View.GONE);
                }
                container.addView(giftView);
            }
        }
    }

    /**
     * 删除赠品信息
     *
     * @param promoNo 关联单据号
     */
    private void deleteGift(String promoNo) {
        // The listener is not null-checked here. Delete icons are created only by addGiftViews,
        // which runs only when a listener was set at bind time.
        listener.onGiftDelete(promoNo);
    }

    /**
     * 显示促销商品列表
     *
     * @param productList 商品列表
     */
    private void setupProductList(List<CartNormalProductBean> productList) {

        // Passing this adapter lets the nested product rows reuse its handlers, keyboard and
        // listener.
        CartProductAdapter adapter =
                new CartProductAdapter(context, this, productList);
        adapter.setListener(listener);
        singleHolder.giftListView.setAdapter(adapter);
    }

    /**
     * 绑定普通商品信息数据
     */
    private void bindGeneralProduct(int position) {
        // For example, position 4 with 2 promotion rows and 1 store-wide row gives product index
        // 1.
        int positionNew = position - promotionCount - wholeCount;
        CartNormalProductBean product = promotionInfo.getProductList().get(positionNew);
        if (product != null) {

            // Like the nested rows, a missing price is stored as "0" and a negative quantity as 0.
            if (product.getPrice() == null || product.getPrice().length() < 1) {
                product.setPrice("0");
            }
            if (product.getQty() <= 0) {
                product.setQty(0);
            }
            ImageLoader.load(context, product.getImg().trim(), generalHolder.productImage);

            // Concatenating with "" turns a null name into the text "null" instead of failing.
            String pName = "" + product.getName();
            String pPrice = "¥" + product.getPrice();
            String pNo = product.getNo();
            // The maximum quantity is fixed at "1" for every general product.
            String pMaxQty = "1";
            String pQty = "" + product.getQty();

            // 商品名称
            generalHolder.nameText.setText(pName);
            // 商品价格
            generalHolder.priceText.setText(pPrice);

            // 数量
            generalHolder.qtyBox.setData(pQty, pNo, pMaxQty);

            // error
            if (TextUtils.isEmpty(product.getErrorMsg())) {
                generalHolder.qtyBox.setVisibility(View.VISIBLE);
                generalHolder.errorText.setVisibility(View.GONE);
            } else {
                generalHolder.errorText.setText(product.getErrorMsg());
                generalHolder.errorText.setVisibility(View.VISIBLE);
                generalHolder.qtyBox.setVisibility(View.GONE);
            }

            // The can-buy label is always hidden for general products.
            generalHolder.canBuyText.setVisibility(View.GONE);

            // 选择状态
            if (product.getSelect() == 1) {
                generalHolder.checkImage.setBackgroundResource(R.drawable.cart_selected);
            } else {
                generalHolder.checkImage.setBackgroundResource(R.drawable.cart_unselected);
            }

            // 绑定点击事件
            bindProductDetails(product);
        }
    }

    /**
     * 绑定普通商品事件
     *
     * @param product 数据
     */
    private void bindProductDetails(CartNormalProductBean product) {

        // These values are recomputed from the bean after bindGeneralProduct has normalised the
        // quantity.
        String pNo = product.getNo();
        String pMaxQty = "1";
        String pQty = "" + product.getQty();

        // 点击商品图片或文字
        setImageClickListener(pNo, generalHolder.productImage);
        setTextClickListener(pNo, generalHolder.nameText);
        setTextClickListener(pNo, generalHolder.priceText);

        // 隐藏键盘
        setHideKeyboardOnTouch(generalHolder.productLayout);

        // 设置选中状态
        setSelectClickListener(generalHolder.checkLayout, product);

        // 删除按钮
        setDeleteClickListener(generalHolder.deleteText, pNo,
                product.getQty(), pMaxQty);
        // 数量
        setQtyClickListener(generalHolder.qtyBox, pNo, pQty, pMaxQty);
    }

    /**
     * 显示自定义键盘
     *
     * @param maxQty    每次购买的最大数量
     */
    private void showNumberKeyboard(int qty, int available, String productNo, String maxQty) {

        // The OK handler needs these values later, because the popup only returns the entered
        // text.
        currentQty = qty;
        this.productNo = productNo;

        // The visible frame's bottom edge is where the soft keyboard or other window decor begins.
        Rect r = new Rect();
        // get the visible rectangle of window.
        ((CartActivity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // the height of visible rectangle of window.
        int visibleHeight = r.bottom;
        // For example, a decor view 1920 high with a visible bottom of 1200 lifts the popup by 720
        // so it sits above that area. context must be a CartActivity, or these casts fail.
        int windowHeight =
                ((CartActivity) context).getWindow().getDecorView()
                        .getHeight();
        digitKeypad.showAtLocation((View) ((CartActivity) context).findViewById(R.id.cart_relativekeyboard),
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, windowHeight - visibleHeight);
        // The keypad starts with the current quantity, the given limit and 0 as its third
        // argument.
        digitKeypad.setInput(qty + "", available, 0);

    }

    // 点击隐藏键盘
    public void setHideKeyboardOnTouch(final LinearLayout productLayout) {
        // Touching the product area moves focus onto it and hides the soft keyboard. Returning
        // false lets the touch still reach other handlers.
        productLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                productLayout.setFocusable(true);
                productLayout.setFocusableInTouchMode(true);
                productLayout.requestFocus();
                InputMethodManager imm =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(productLayout.getWindowToken(), 0);
                return false;
            }
        });
    }

    /**
     * 点击商品
     *
     * @param productNo  商品No
     */
    private void onPromotionClicked(final String productNo) {
        // A null product number is ignored, as is the case where no listener is set.
        if (productNo != null) {
            if (listener != null) {
                listener.onPromotionClick(productNo);
            }
        }
    }

    /**
     * 点击图片侦听
     *
     * @param productNo    商品 no
     * @param productimage 图片
     */
    public void setImageClickListener(final String productNo, ImageView productimage) {
        productimage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromotionClicked(productNo);
            }
        });
    }

    /**
     * 点击文字侦听
     *
     * @param productNo   商品 no
     * @param productName 商品名称
     */
    public void setTextClickListener(final String productNo, TextView productName) {
        productName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPromotionClicked(productNo);
            }
        });
    }

    /**
     * 点击数量键入
     *
     * @param qtyBox    编辑框
     * @param maxQty    最大可购买数量
     */
    public void setQtyClickListener(CartNumberBox qtyBox, final String productNo,
                                    final String qty, final String maxQty) {

        qtyBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // qty comes from an int converted to text, so parseInt gets digits. An empty or
                // blank value does not open the keyboard.
                if (qty != null && qty.trim().length() > 0) {
                    // The available limit passed to the keypad is always 9, whatever maxQty holds.
                    showNumberKeyboard(Integer.parseInt(qty), 9, productNo, maxQty);
                }
            }
        });
    }

    /**
     * 点击删除事件
     *
     * @param deleteText  删除按钮
     * @param productNo   商品No
     * @param qty         数量
     * @param maxQty      最大可购买数量
     */
    public void setDeleteClickListener(TextView deleteText,
                                       final String productNo, final int qty, final String maxQty) {

        deleteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // currentQty is overwritten even though this path never opens the keyboard.
                currentQty = qty;

                if (listener != null) {
                    // The listener removes the product, and then every open swipe row is closed.
                    // With no listener, neither step happens.
                    listener.onProductDelete(productNo);
                    // 重置swipe
                    resetSwipeStates();
                }
            }
        });
    }

    /**
     * 设置普通商品的选中状态
     *
     * @param product 数据
     */
    public void setSelectClickListener(LinearLayout checkLayout,
                                       final CartNormalProductBean product) {
        checkLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (listener != null) {
                    // The listener receives the bean itself and decides how selection changes.
                    listener.onProductSelected(product);
                }
            }
        });
    }

    /**
     * 输入框监听
     */
    private View.OnClickListener keyboardOkListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keypad closes for any button press, but only the OK button acts on the input.
            digitKeypad.dismiss();

            switch (v.getId()) {
                case R.id.digitkeypad_ok:
                    String num = digitKeypad.getInputText();
                    // Non-numeric input is ignored, and so is input equal to the quantity saved
                    // when the keyboard opened. For example, entering 3 when currentQty is 3 sends
                    // nothing. The change is reported together with the current store number.
                    if (StringUtils.isNumber(num)) {
                        if (Integer.parseInt(num) != currentQty) {
                            if (listener != null) {
                                listener.onQuantityChanged(digitKeypad.getInputText(),
                                        StoreManager.getInstance().getStoreNo(), productNo);
                            }
                        }

                    }
                    break;
            }

        }
    };

    /**
     * 绑定数据
     *
     * @param promotionInfo 数据
     */
    public void setPromotionInfo(CartPromotionInfo promotionInfo) {
        // No refresh is triggered here. Section counts update on the next getCount, so the caller
        // must notify the list.
        this.promotionInfo = promotionInfo;
    }

    /**
     * 重置滑动状态
     */
    public void resetSwipeStates() {
        // This closes every item that swipeManager tracks, which covers only general product rows.
        swipeManager.closeAllItems();
    }

    /**
     * This holder belongs to promotion rows and pairs promotion info and a nested product list
     * with product-style views.
     */
    private static class SingleProductHolder {

        // swipe
        SwipeLayout swipeLayout;

        // promotion info
        LinearLayout tagLayout;
        TextView promoNameText;
        TextView promoDescText;
        ImageView arrowImage;

        // gift info
        LinearLayout giftLayout;
        CommenListView giftListView;

        // product info
        LinearLayout productLayout;
        LinearLayout checkLayout;
        ImageView checkImage;
        TextView deleteText;
        ImageView productImage;
        TextView canBuyText;
        TextView drdText;
        TextView nameText;
        TextView priceText;
        TextView errorText;
        CartNumberBox qtyBox;

        // coupon
        TextView couponText;
    }

    /**
     * This holder belongs to ordinary product rows and holds the views that the general bind and
     * handlers fill.
     */
    private static class GeneralProductHolder {
        // swipe
        SwipeLayout swipeLayout;

        // product
        LinearLayout productLayout;
        LinearLayout checkLayout;
        ImageView checkImage;
        TextView deleteText;
        ImageView productImage;
        TextView canBuyText;
        TextView drdText;
        TextView nameText;
        TextView priceText;
        TextView errorText;
        CartNumberBox qtyBox;

        // coupon
        TextView couponText;
    }

    /**
     * This holder belongs to store-wide promotion rows and is filled with only the name and
     * description.
     */
    private static class PromotionHolder {

        // promotion info
        TextView promoNameText;
        TextView promoDescText;
        ImageView arrowImage;
    }

    /**
     * Every user action in the cart list is forwarded through this callback. Calls are skipped
     * wherever the listener is null, except gift deletion, which runs only from views created
     * while a listener was set.
     */
    public interface CartPromotionListener {

        /**
         * 单选或取消一般商品时调用
         *
         * @param item 商品
         */
        void onProductSelected(CartNormalProductBean item);

        /**
         * 删除商品时调用
         *
         * @param productCode 商品No
         */
        void onProductDelete(String productCode);

        /**
         * 打开赠品列表 以选择赠品
         *
         * @param title          标题
         * @param promoNo        关联单据号
         * @param giftProductList 赠品信息list
         */
        void onGiftSelected(String title, String promoNo,
                            List<CartPromotionProductBean.GiftProductBean> giftProductList);

        /**
         * 修改数量时调用
         *
         * @param newQty      新的数量
         * @param sapNo       门店no
         * @param productCode 商品no
         */
        void onQuantityChanged(String newQty, String sapNo, String productCode);

        /**
         * 点击商品图片或者文字时调用
         *
         * @param productNo 商品No
         */
        void onPromotionClick(String productNo);

        /**
         * 删除赠品
         *
         * @param promoNo 关联单据号
         */
        void onGiftDelete(String promoNo);
    }

}
