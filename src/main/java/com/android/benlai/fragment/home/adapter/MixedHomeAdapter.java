/*
 * RecyclerView adapter for a mixed home list of product rows and image-only special rows, chosen
 * per cell by getItemViewType. Product rows show image, title and price, send clicks on them to
 * onProductClick, and switch the cart icon and action by availability. Special rows send image
 * clicks to onCellClick with the whole cell. Every callback goes through the CellClickListener
 * given to the constructor.
 */
package com.android.benlai.fragment.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.fragment.home.model.HomeCell;
import com.android.benlai.fragment.home.model.ProductBean;
import com.android.benlai.glide.ImageLoader;

import java.util.ArrayList;

public class MixedHomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<HomeCell> items;
    private Context context;

    public MixedHomeAdapter(Context context, ArrayList<HomeCell> items, CellClickListener listener) {
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items != null ? items.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder viewHolder = null;
        // View type 0 gets the product layout; every other value, including -1 from
        // getItemViewType, gets the special layout.
        switch (viewType) {
            case 0:
                View itemNormal = LayoutInflater.from(context).inflate(R.layout.item_home_cell19_list_normal, null);
                viewHolder = new ProductViewHolder(itemNormal);
                break;
            default:
                View itemSpecial = LayoutInflater.from(context).inflate(R.layout.item_home_cell19_list_special, null);
                viewHolder = new SpecialViewHolder(itemSpecial);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        // Captured at bind time; the special row's click looks the cell up by this position.
        final int adapterPosition = viewHolder.getAdapterPosition();

        // The holder's class, not the position, decides how to bind, so binding follows the layout
        // chosen in onCreateViewHolder.
        if (viewHolder instanceof ProductViewHolder) {
            final ProductViewHolder holder = (ProductViewHolder) viewHolder;
            final ProductBean product = items.get(position).getProduct();

            // With no product, the row is left as a recycled view last had it.
            if (product != null) {
                ImageLoader.loadListImage(context, product.getImageUrl(), holder.image);

                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Product clicks call the listener without a null check, so a listener is
                        // required for these rows.
                        listener.onProductClick(product.getProductSysNo());
                    }
                });

                // Title, price and cart are each null-checked, since findViewById returns null
                // when the inflated layout has no such id.
                if (holder.title != null) {
                    holder.title.setText(product.getProductName());
                    holder.title.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductClick(product.getProductSysNo());
                        }
                    });
                }
                if (holder.price != null) {
                    holder.price.setText(product.getPrice().getPrice());
                    holder.price.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onProductClick(product.getProductSysNo());
                        }
                    });
                }

                if(holder.cart!= null){
                    holder.cart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(listener != null){
                            }
                        }
                    });
                }

                // Only when both getIsCanDelivery and getIsInventory equal 1 does the cart get
                // ic_gwc_org and a listener calling onAddToCart. Otherwise it gets ic_gwc_black
                // and its listener is removed, so a recycled row cannot add an unavailable
                // product.
                if(holder.cart!= null){
                    if(product.getIsCanDelivery() == 1 && product.getIsInventory() == 1){
                        holder.cart.setImageResource(R.drawable.ic_gwc_org);
                        holder.cart.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if(listener != null){
                                    listener.onAddToCart(product.getProductSysNo());
                                }
                            }
                        });
                    }else{
                        holder.cart.setImageResource(R.drawable.ic_gwc_black);
                        holder.cart.setOnClickListener(null);
                    }
                }
            }
        } else if (viewHolder instanceof SpecialViewHolder) {
            SpecialViewHolder holder = (SpecialViewHolder) viewHolder;
            // Special rows show the cell's own image and pass the whole cell to onCellClick.
            ImageLoader.loadListImage(context, items.get(position).getImg(), holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCellClick(items.get(adapterPosition));
                }
            });
        }

    }

    /**
     * Item type 1 maps to view type 1 and item type 2 to view type 0. A null list or any other
     * item type gives -1, which onCreateViewHolder treats as special. Example: item types 2, 1, 5
     * give view types 0, 1, -1, so the rows are product, special, special.
     */
    @Override
    public int getItemViewType(int position) {
        if (items == null) {
            return -1;
        } else {
            if (items.get(position).getItemType() == 1) {
                return 1;
            } else if (items.get(position).getItemType() == 2) {
                return 0;
            }
        }
        return -1;
    }

    /**
     * Set once in the constructor and shared by every row's click handlers.
     */
    private CellClickListener listener;

    /**
     * Holds the product row's views, looked up once when the row is created.
     */
    private class ProductViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView title;
        TextView price;
        ImageView cart;

        ProductViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
            price = (TextView) itemView.findViewById(R.id.tvPrice);
            title = (TextView) itemView.findViewById(R.id.tvTitle);
            cart = (ImageView) itemView.findViewById(R.id.ivCart);
        }
    }

    private class SpecialViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        SpecialViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.imageView);
        }
    }

    /**
     * Callbacks out of the adapter: a product click and an add-to-cart pass the value of
     * getProductSysNo, and a special-row click passes the cell.
     */
    public interface CellClickListener {

        void onCellClick(HomeCell homeCell);

        void onAddToCart(String productSysNo);

        void onProductClick(String productSysNo);
    }
}
