/*
 * Lays out products two per row in a list, building each row's product cells anew on every bind.
 * getCount derives the row count and stores the product count in rowCount, which fillRow later
 * uses to decide whether a row gets a second cell. getView recycles only the row container.
 * fillRow then clears it and inflates one or two product cells, running initHolder then
 * bindProduct on each. Those two methods share the productHolder field, so that order must hold.
 * Row filling is skipped while scrollPending is set, or while AppConstants.enableFlag is true.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.ProductInfoByList;
import com.android.benlai.config.AppConstants;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.LogUtil;
import com.android.benlai.util.StringUtils;

import java.util.List;

/**
 * 商品列表grid样式
 */
public class ProductGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ProductInfoByList> products;

    private String source = "";
    /**
     * While true, getView skips filling rows until it is asked for a row at or past scrollTarget,
     * then clears the flag.
     */
    public boolean scrollPending = false;
    public int scrollTarget = -1;

    public ProductGridAdapter(Context context, List<ProductInfoByList> products, String source) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.products = products;
        this.source = source;
    }

    @Override
    public int getCount() {
        // Example: 5 products give (5 + 1) / 2 = 3 rows and 4 products give 2, which is the
        // product count divided by two, rounded up.
        int count = 0;
        if (this.products == null) {
            return 0;
        } else {
            // Holds the product count, not the row count; fillRow compares against it.
            rowCount = this.products.size();
            // two products per row
            if ((rowCount % 2) == 1)
                count = (rowCount + 1) / 2;
            else
                count = rowCount / 2;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Each row maps to two products, so no single item or id is reported.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    RowViewHolder rowHolder;
    ProductViewHolder productHolder;
    private int rowCount;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        rowHolder = null;
        if (convertView == null) {
            rowHolder = new RowViewHolder();
            convertView = inflater.inflate(R.layout.item_new_product, null);
            rowHolder.rowLayout = (LinearLayout) convertView.findViewById(R.id.listGridLayout);
            convertView.setTag(rowHolder);
        } else {
            rowHolder = (RowViewHolder) convertView.getTag();
        }
        if (rowHolder != null) {
            if (scrollPending) {
                // The row that reaches scrollTarget is itself left unfilled; filling resumes with
                // the next call.
                if (position >= scrollTarget) {
                    scrollPending = false;
                }
            } else if (!AppConstants.enableFlag) {
                fillRow(position);
            }
            LogUtil.warn("setData", "  " + position);
        }
        return convertView;
    }

    private void fillRow(int position) {
        // Each cell is 7/15 of the screen width wide and 0.763714 of it plus 10 px tall, so a 720
        // px screen gives 336 by 559 px; the cast requires a BasicActivity context.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (((BasicActivity) context).SCREEN_WIDTH * 7f / 15), (int) ((((BasicActivity) context).SCREEN_WIDTH * 0.763714f + 10)));
        // Clearing and re-inflating both cells on every bind keeps recycled rows from showing
        // stale products.
        rowHolder.rowLayout.removeAllViewsInLayout();
        View view = inflater.inflate(R.layout.item_prd_list_child, null);
        initHolder(view);
        rowHolder.rowLayout.addView(view);
        // Row n shows product 2n and, when present, product 2n + 1.
        bindProduct(position * 2);
        view.setLayoutParams(params);

        View tempView = null;
        // With 5 products, row 1 checks 4 <= 5 and gets a second cell, while row 2 checks 6 <= 5
        // and holds only product 4.
        if (position * 2 + 2 <= rowCount) {
            tempView = inflater.inflate(R.layout.item_prd_list_child, null);
            initHolder(tempView);
            // A one-space TextView sits between the two cells as a spacer.
            TextView spacers = new TextView(context);
            spacers.setText(" ");
            rowHolder.rowLayout.addView(spacers);
            rowHolder.rowLayout.addView(tempView);
            bindProduct(position * 2 + 1);
            tempView.setLayoutParams(params);
        }
    }

    private void initHolder(View tempView) {
        productHolder = new ProductViewHolder();

        // The image view is found with an id from com.facebook.react.R and then forced square at
        // 7/15 of the screen width.
        productHolder.productImage = (ImageView) tempView.findViewById(com.facebook.react.R.id.image);
        ViewGroup.LayoutParams params = productHolder.productImage.getLayoutParams();
        params.height = (int) (((BasicActivity) context).SCREEN_WIDTH * 7f / 15);
        params.width = (int) (((BasicActivity) context).SCREEN_WIDTH * 7f / 15);
        productHolder.productImage.setLayoutParams(params);

        productHolder.tagImage = (ImageView) tempView.findViewById(R.id.ivPrdTag);
        productHolder.addToCartButton = (ImageView) tempView.findViewById(R.id.add2cart);
        productHolder.nameText = (TextView) tempView.findViewById(R.id.briefName);
        productHolder.priceText = (TextView) tempView.findViewById(R.id.pricetxt);
        productHolder.origPriceText = (TextView) tempView.findViewById(R.id.origPricetxt);
        productHolder.propertyImage = (ImageView) tempView.findViewById(R.id.ivPrdProperty);

        TextPaint textPaint = productHolder.origPriceText.getPaint();
        // Adds strike-through to the original price while keeping the paint's existing flags.
        textPaint.setFlags(textPaint.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        tempView.setTag(productHolder);
    }

    private void bindProduct(final int position) {
        ImageLoader.load(context, products.get(position).getImageUrl(), productHolder.productImage);
        productHolder.nameText.setText(products.get(position).getProductName());
        productHolder.priceText.setText("¥" + products.get(position).getPrice());
        productHolder.origPriceText.setText("¥" + products.get(position).getOrigPrice());
        // The original price is hidden, keeping its space, when the flag is "0" or it equals the
        // current price; getPrice must not return null here.
        if ("0".equals(products.get(position).getHasOrigPrice()) || products.get(position).getPrice().equals(products.get(position).getOrigPrice()))
            productHolder.origPriceText.setVisibility(View.INVISIBLE);
        else
            productHolder.origPriceText.setVisibility(View.VISIBLE);

        List<String> productPropertyImg = products.get(position).getProductPropertyImg();
        // Only the first entry of the property and tag image lists is shown; a null or empty list,
        // or an empty first entry, hides the view but keeps its space.
        if (null != productPropertyImg && productPropertyImg.size() > 0 && StringUtils.isNotEmpty(productPropertyImg.get(0))) {
            productHolder.propertyImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, productPropertyImg.get(0), productHolder.propertyImage);
        } else {
            productHolder.propertyImage.setVisibility(View.INVISIBLE);
        }
        List<String> productTagImg = products.get(position).getProductTagImg();
        if (null != productTagImg && productTagImg.size() > 0 && StringUtils.isNotEmpty(productTagImg.get(0))) {
            productHolder.tagImage.setVisibility(View.VISIBLE);
            ImageLoader.load(context, productTagImg.get(0), productHolder.tagImage);
        } else {
            productHolder.tagImage.setVisibility(View.INVISIBLE);
        }

        // The cart button is active only when the delivery flag and type are both "1" and the
        // online quantity, parsed as an integer, is above 0; a non-numeric quantity throws
        // NumberFormatException.
        if ("1".equals(products.get(position).getIsCanDelivery()) && "1".equals(products.get(position).getType()) && Integer.parseInt(products.get(position).getOnlineQty()) > 0) {
            productHolder.addToCartButton.setImageResource(R.drawable.cart_normal);
            productHolder.addToCartButton.setClickable(true);
            productHolder.addToCartButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    LogUtil.warn("position", position + "=====================");
                    if ("MainActivity".equals(source)) {
                        CartUtils.addToCart(context, products.get(position).getProductSysNo(), 1, ((BasicActivity) context).cartIcon.targetView);
                    } else {
                        CartUtils.addToCart(context, products.get(position).getProductSysNo(), 1, ((BasicActivity) context).cartIcon.targetView);
                    }
                }
            });
        } else {
            // No listener needs clearing here because each bind works on a freshly inflated cell.
            productHolder.addToCartButton.setImageResource(R.drawable.cart_undo);
            productHolder.addToCartButton.setClickable(false);
        }

        productHolder.productImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens product detail with an empty second argument; unlike OrderDetailAdapter,
                // this does not pass source.
                ProductDetailActivity.start(context, products.get(position).getProductSysNo(), "");
            }
        });

    }

    private static class RowViewHolder {
        public LinearLayout rowLayout;
    }

    private static class ProductViewHolder {
        public ImageView productImage;
        public ImageView addToCartButton;
        public TextView nameText;
        public TextView priceText;
        public TextView origPriceText;
        public ImageView tagImage;
        public ImageView propertyImage;
    }
}
