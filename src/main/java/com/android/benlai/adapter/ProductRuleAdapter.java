/*
 * Shows a list of ProductDetailRuleProduct items, each with its image, name, price and quantity.
 * RecyclerView's create and bind callbacks forward to createRuleItemViewHolder and bindRuleItem.
 * Tapping a row reports the product's sysNo as a string to the OnRuleItemClickListener registered
 * through setListener.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.ProductDetailRuleProduct;
import com.android.benlai.glide.ImageLoader;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

public class ProductRuleAdapter extends RecyclerView.Adapter<ProductRuleAdapter.RuleItemViewHolder> {
    private Context context;
    private ArrayList<ProductDetailRuleProduct> products;
    /**
     * The constructor does not set this; it stays null until setListener is called, and taps
     * before that are ignored.
     */
    private OnRuleItemClickListener listener;

    public ProductRuleAdapter(Context context, ArrayList<ProductDetailRuleProduct> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public void onBindViewHolder(RuleItemViewHolder viewHolder, int i) {
        bindRuleItem(viewHolder, i);
    }

    @Override
    public RuleItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return createRuleItemViewHolder(viewGroup, viewType);
    }

    /**
     * The type argument is unused, as every row inflates item_prddetail_rule_item.
     */
    public RuleItemViewHolder createRuleItemViewHolder(ViewGroup viewGroup, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prddetail_rule_item, null);
        return new RuleItemViewHolder(view);
    }

    public void bindRuleItem(RuleItemViewHolder viewHolder, int position) {
        final ProductDetailRuleProduct product = products.get(position);
        ImageLoader.load(context, product.getImageUrl(),
                viewHolder.image);
        viewHolder.nameText.setText(product.getProductName());
        // The price comes from the nested price object's own getPrice and becomes text by
        // concatenation, so product.getPrice() must not return null here.
        viewHolder.priceText.setText("" + product.getPrice().getPrice());
        // Quantity 3 is shown as x3.
        viewHolder.quantityText.setText("x" + product.getQuantity());
        // The whole row root is the tap target, not only the image or the name.
        viewHolder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if(listener != null){
                    // sysNo is sent as text; for example, 1024 becomes "1024".
                    listener.onRuleItemClick(""+product.getSysNo());
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    /**
     * Looks up rlRoot, the click target, together with the image, name, price and quantity views
     * of each row.
     */
    public static class RuleItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private TextView quantityText;
        private TextView nameText;
        private TextView priceText;
        private RelativeLayout root;

        public RuleItemViewHolder(View view) {
            super(view);
            root = (RelativeLayout) view.findViewById(R.id.rlRoot);
            image = (ImageView) view.findViewById(R.id.ivPrdDetailItem);
            nameText = (TextView) view.findViewById(R.id.tvPrdDetailItemName);
            priceText = (TextView) view.findViewById(R.id.tvPrdDetailItemPrice);
            quantityText = (TextView) view.findViewById(R.id.tvPrdDetailItemNum);
        }
    }

    public interface OnRuleItemClickListener {
        void onRuleItemClick(String sysNo);
    }

    /**
     * Bound rows read this field when tapped, so a listener set after binding also applies to rows
     * already on screen.
     */
    public void setListener(OnRuleItemClickListener listener) {
        this.listener = listener;
    }
}
