/*
 * Feeds the swipeable list of products inside one promotion row of the cart. CartPromotionAdapter
 * builds it in setupProductList, passing that promotion's product list and itself as
 * promotionAdapter. Each row is inflated once in inflateItemView, with a ProductHolder stored as
 * the view tag. bindItemView reads that tag and fills the row. Every click, touch, delete and
 * quantity handler is registered through promotionAdapter, so the events reach the parent
 * adapter's CartPromotionListener and its number keyboard.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CartNormalProductBean;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.view.CartNumberBox;
import com.android.benlai.view.swipelistview.SwipeBaseAdapter;

import java.util.List;

public class CartProductAdapter extends SwipeBaseAdapter {

    Context context;
    CartPromotionAdapter promotionAdapter;
    /**
     * May be null, and getCount then reports no rows. bindProductItem writes default price and
     * quantity back into these beans, so the caller's list sees those changes.
     */
    List<CartNormalProductBean> products;
    private CartPromotionAdapter.CartPromotionListener listener;

    public void setListener(CartPromotionAdapter.CartPromotionListener listener) {
        this.listener = listener;
    }

    public CartProductAdapter(Context context, CartPromotionAdapter promotionAdapter,
                              List<CartNormalProductBean> products) {
        this.context = context;
        this.promotionAdapter = promotionAdapter;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products == null ? 0 : products.size();
    }

    @Override
    public Object getItem(int position) {
        // Rows are read by position straight from products in bindProductItem, never through
        // getItem.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getSwipeId(int position) {
        // Every row reports the same swipe layout id, whatever its position.
        return R.id.cart_promotion_swipeLayout;
    }

    @Override
    public View inflateItemView(int position, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_cart_promotion_product, null);
        ProductHolder holder = new ProductHolder();
        initProductViews(view, holder);
        // bindItemView casts this tag back to ProductHolder, so each row view must carry its
        // holder before it is bound.
        view.setTag(holder);
        return view;
    }

    /**
     * 初始化商品view
     *
     * @param view view
     */
    private void initProductViews(View view, ProductHolder holder) {

        holder.productLayout = (LinearLayout) view.findViewById(R.id.ll_cart_product);
        holder.selectLayout = (LinearLayout) view.findViewById(R.id.ll_cart_select);
        holder.productImage = (ImageView) view.findViewById(R.id.iv_product);
        holder.nameText = (TextView) view.findViewById(R.id.tv_product_name);
        holder.priceText = (TextView) view.findViewById(R.id.tv_price);
        holder.selectIcon = (ImageView) view.findViewById(R.id.iv_select);
        holder.errorText = (TextView) view.findViewById(R.id.tv_product_error);
        holder.qtyBox = (CartNumberBox) view.findViewById(R.id.cnb_qty);
        holder.deleteText = (TextView) view.findViewById(R.id.tv_cart_del);
    }

    @Override
    public void bindItemView(int position, View view) {
        ProductHolder holder = (ProductHolder) view.getTag();
        bindProductItem(holder, position);
    }

    /**
     * 绑定商品信息数据
     *
     * @param holder product holder
     * @param position position
     */
    private void bindProductItem(ProductHolder holder, int position) {

        // position must be a valid index into products. A null bean leaves the row showing
        // whatever it held before.
        CartNormalProductBean product = products.get(position);
        if (product != null) {

            // A null or empty price is stored as "0" in the bean itself, so the label reads "¥0"
            // and later binds see the same value.
            if (product.getPrice() == null || product.getPrice().length() < 1) {
                product.setPrice("0");
            }
            // Negative quantities are clamped, so a quantity of -2 is saved and shown as 0.
            if (product.getQty() <= 0) {
                product.setQty(0);
            }
            // getImg() must not return null, because trim() is called on it directly.
            ImageLoader.load(context, product.getImg().trim(), holder.productImage);

            String pPrice = "¥" + product.getPrice();
            String pNo = product.getNo();
            String pQty = "" + product.getQty();

            // 商品名称
            holder.nameText.setText(product.getName());
            // 商品价格
            holder.priceText.setText(pPrice);

            // 数量
            holder.qtyBox.setQuantity(pQty, pNo);

            // error
            if (TextUtils.isEmpty(product.getErrorMsg())) {
                // A row shows either the quantity box or the error text, never both. An empty or
                // null error message selects the quantity box.
                holder.qtyBox.setVisibility(View.VISIBLE);
                holder.errorText.setVisibility(View.GONE);
            } else {
                holder.errorText.setText(product.getErrorMsg());
                holder.errorText.setVisibility(View.VISIBLE);
                holder.qtyBox.setVisibility(View.GONE);
            }

            // 选择状态
            if (product.getSelect() == 1) {
                holder.selectIcon.setBackgroundResource(R.drawable.cart_selected);
            } else {
                holder.selectIcon.setBackgroundResource(R.drawable.cart_unselected);
            }

            // 绑定点击事件
            bindProductActions(holder, product);
        }

    }

    private void bindProductActions(ProductHolder holder, final CartNormalProductBean product) {

        // With no parent adapter, this row gets no click, touch, delete or quantity handlers at
        // all.
        if (promotionAdapter != null) {
            promotionAdapter.setImageClickListener(product.getNo(), holder.productImage);
            promotionAdapter.setTextClickListener(product.getNo(), holder.nameText);
            promotionAdapter.setTextClickListener(product.getNo(), holder.priceText);

            promotionAdapter.setHideKeyboardOnTouch(holder.productLayout);

            promotionAdapter.setSelectClickListener(holder.selectLayout, product);

            // Delete and quantity handlers for these rows pass "1" as the maximum quantity, the
            // same fixed value the parent uses for general products.
            promotionAdapter.setDeleteClickListener(holder.deleteText, product.getNo(),
                    product.getQty(), "1");

            promotionAdapter.setQtyClickListener(holder.qtyBox, product.getNo(),
                    product.getQty() + "", "1");
        }
    }

    /**
     * Caches the row's child views so that binding does not call findViewById again.
     */
    class ProductHolder {

        // product
        LinearLayout productLayout;
        LinearLayout selectLayout;
        TextView deleteText;
        ImageView productImage;
        TextView nameText;
        TextView priceText;
        ImageView selectIcon;
        TextView errorText;
        CartNumberBox qtyBox;

    }
}
