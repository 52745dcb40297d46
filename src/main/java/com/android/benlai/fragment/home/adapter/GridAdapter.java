/*
 * Adapter for a two-column grid of home items with two row types: product cells with image, title,
 * price and cart button, and image-only cells that route through PageRouter. getItemViewType picks
 * the type. getView inflates a layout once per recycled view and stores its holder as the tag,
 * then binds content and click listeners on every call. Image sizes are derived from the screen
 * width and an 8 dp spacing measured in the constructor.
 */
package com.android.benlai.fragment.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.activity.main.MainActivity;
import com.android.benlai.activity.productdetail.ProductDetailActivity;
import com.android.benlai.fragment.home.model.HomeGridItem;
import com.android.benlai.fragment.home.model.ProductBean;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.CartUtils;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.PageRouter;
import com.android.benlai.util.ScreenUtil;

import java.util.ArrayList;

public class GridAdapter extends BaseAdapter {
    private ArrayList<HomeGridItem> items;
    private Context context;
    private int screenWidth;
    private int spacing;

    public GridAdapter(Context context, ArrayList<HomeGridItem> items) {
        this.context = context;
        this.items = items;
        // Screen width and spacing are measured once here in pixels; both feed the cell size in
        // getView.
        screenWidth = ScreenUtil.getScreenWidth(context);
        spacing = DensityUtils.dp2px(context,8);
    }

    @Override
    public int getCount() {
        return items != null? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * With two layouts, ListView keeps separate recycle pools, so a product view is never handed
     * to a special cell.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Item type 2 maps to view type 0, the product cell; any other item type maps to 1, the
        // image-only cell.
        return items.get(position).getItemType() == 2 ? 0 : 1;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                GridViewHolder normalHolder = null;
                if (convertView == null) {
                    normalHolder = new GridViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_cell21_grid_normal, null);
                    normalHolder.image = (ImageView) convertView.findViewById(R.id.imageView);

                    // The image is square, sized to half of what is left after three gaps; for
                    // example, a 1080 px screen with 24 px spacing gives (1080 - 72) / 2 = 504 px.
                    int w = (screenWidth - spacing * 3) / 2;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, w);
                    normalHolder.image.setLayoutParams(lp);
                    normalHolder.title = (TextView) convertView.findViewById(R.id.tvTitle);
                    normalHolder.price = (TextView) convertView.findViewById(R.id.tvPrice);
                    normalHolder.cart = (ImageView) convertView.findViewById(R.id.ivCart);
                    convertView.setTag(normalHolder);
                }
                // Read back from the tag on every call, so a recycled view reuses the holder built
                // when it was first inflated.
                normalHolder = (GridViewHolder) convertView.getTag();
                // Content and listeners are set on every bind because a recycled view still
                // carries those of its previous item.
                bindProduct(normalHolder,position);
                bindProductClicks(normalHolder,position);
                break;
            case 1:
                GridViewHolder specialHolder = null;
                if (convertView == null) {
                    specialHolder = new GridViewHolder();
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_home_cell21_grid_special, null);
                    specialHolder.image = (ImageView) convertView.findViewById(R.id.imageView);

                    int w = (screenWidth - spacing * 3) / 2;
                    // Same width as a product image, and 75 dp taller than it is wide.
                    int h = DensityUtils.dp2px(context,75) + w;
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(w, h);
                    specialHolder.image.setLayoutParams(lp);

                    convertView.setTag(specialHolder);
                }
                specialHolder = (GridViewHolder) convertView.getTag();
                bindSpecialImage(specialHolder,position);
                bindSpecialClick(specialHolder,position);
                break;
        }
        return convertView;
    }

    private void bindProduct(GridViewHolder holder, int position) {
        ProductBean product = items.get(position).getProduct();
        // With no product, the views keep whatever a recycled view last showed.
        if (product != null) {
            ImageLoader.loadImage(context,product.getImageUrl(), holder.image);
            // Concatenation with an empty string makes the price a String, so setText treats it as
            // text.
            holder.price.setText("" + product.getPrice().getPrice());
            holder.title.setText(product.getProductName());
        }
    }

    private void bindProductClicks(GridViewHolder holder, final int position) {
        final HomeGridItem item = items.get(position);
        if(item != null){
            // Image, title and price all open the product detail page. The product is read when
            // clicked, and nothing happens if it is null then.
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getProduct() != null) {
                        ProductDetailActivity.start(context,item.getProduct().getProductSysNo(),"");
                    }
                }
            });
            holder.title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getProduct() != null) {
                        ProductDetailActivity.start(context,item.getProduct().getProductSysNo(),"");
                    }
                }
            });
            holder.price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getProduct() != null) {
                        ProductDetailActivity.start(context,item.getProduct().getProductSysNo(),"");
                    }
                }
            });
            holder.cart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getProduct() != null) {
                        // The context is cast to MainActivity here, so the cart button only works
                        // when the adapter was built with that activity; one unit of the product
                        // is added.
                        CartUtils.addToCart(context,item.getProduct().getProductSysNo(),1,((MainActivity)context).cartView);
                    }
                }
            });

        }


    }

    private void bindSpecialImage(GridViewHolder holder, int position) {
        ImageLoader.loadImage(context,items.get(position).getImg(), holder.image);
    }
    private void bindSpecialClick(GridViewHolder holder, int position) {
        final HomeGridItem item = items.get(position);
        if(item != null){
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's type and value are passed to PageRouter, which decides where the
                    // click leads.
                    int type = item.getType();
                    String value = item.getValue();
                    PageRouter.route(context,type,value,"","",null);
                }
            });
        }
    }

    /**
     * One holder class serves both layouts; special cells fill only image.
     */
    static class GridViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        ImageView cart;
    }
}
