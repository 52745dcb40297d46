/*
 * Shows a user's saved products in swipeable rows, with delete, add-to-cart, and a drop-down that
 * holds price-drop and restock alert checkboxes and a phone field. holders keeps one
 * CollectionHolder per item index; the constructor creates them and setCollections rebuilds them,
 * so holders must stay the same length as collections. bindItemView first points the shared
 * currentHolder at the holder for that position and looks up its views, then bindData and
 * bindListeners fill and wire those views through currentHolder, so the three steps must run in
 * that order. Row actions go to the CollectionListener, and checkbox taps write the alert flags
 * back into the CollectionInfo.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CollectionInfo;
import com.android.benlai.bean.ProductDetailPriceInfo;
import com.android.benlai.callback.CollectionListener;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.view.swipelistview.SwipeBaseAdapter;
import com.android.benlai.view.swipelistview.SwipeLayout;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

public class CollectionAdapter extends SwipeBaseAdapter {

    private Context context;

    private LayoutInflater inflater;
    /**
     * Indexed by item position, not by row view, so holders.get(position) always refers to the
     * views that position was last bound to.
     */
    private ArrayList<CollectionHolder> holders = new ArrayList<>();
    /**
     * Set by bindHolderViews and then read by bindData and bindListeners. It is state shared
     * between these calls within one bind.
     */
    private CollectionHolder currentHolder;
    private List<CollectionInfo> collections;


    private CollectionListener actionListener;

    public CollectionAdapter(Context context, List<CollectionInfo> collections) {
        this.context = context;
        this.collections = collections;

        inflater = LayoutInflater.from(context);

        // The list must not be null here, because its size sets how many holders there are. For
        // example, 3 collections give holders at 0, 1 and 2.
        int size = collections.size();
        for (int i = 0; i < size; i++) {
            holders.add(new CollectionHolder());
        }
    }

    @Override
    public int getCount() {
        return collections != null ? collections.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return collections != null ? collections.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public void bindItemView(int position, View convertView) {
        // Views must be looked up first, because bindData writes through the currentHolder that
        // bindHolderViews sets.
        bindHolderViews(position, convertView);
        bindData(position);
    }

    @Override
    public View inflateItemView(int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_collection, parent, false);
        return view;
    }

    @Override
    public int getSwipeId(int position) {
        // Every row uses the same swipe layout id.
        return R.id.slItemWish;
    }

    private void bindHolderViews(int position, View convertView) {
        // The holder is chosen by position, and each bind overwrites its view references with the
        // children of the current convertView.
        currentHolder = holders.get(position);
        currentHolder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.slItemWish);
        // The show mode is set again on every bind, because the layout may come from a recycled
        // row.
        currentHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
        currentHolder.detailLayout = (LinearLayout) convertView.findViewById(R.id.llItemWishDetail);
        currentHolder.addToCartView = (ImageView) convertView.findViewById(R.id.ivItemWishAdd2Cart);
        currentHolder.deleteView = (TextView) convertView.findViewById(R.id.tvItemWishDelete);
        currentHolder.picView = (ImageView) convertView.findViewById(R.id.ivItemWishPic);

        currentHolder.notifyIcon = (ImageView) convertView.findViewById(R.id.ivItemWishNotify);
        currentHolder.notifyLayout = (LinearLayout) convertView.findViewById(R.id.llItemWishNotifyOpen);
        currentHolder.cutPriceCheck = (CheckBox) convertView.findViewById(R.id.cbItemWishCutPrice);
        currentHolder.arrivalCheck = (CheckBox) convertView.findViewById(R.id.cbItemWishArrival);
        currentHolder.phoneEdit = (EditText) convertView.findViewById(R.id.etItemWishPhone);
        currentHolder.nameView = (TextView) convertView.findViewById(R.id.tvItemWishName);
        currentHolder.priceView = (TextView) convertView.findViewById(R.id.tvItemWishPrice);
        currentHolder.origPriceView = (TextView) convertView.findViewById(R.id.tvItemWishOrigPrice);
        currentHolder.unenableView = (TextView) convertView.findViewById(R.id.tvItemWishUnenable);
        currentHolder.submitView = (TextView) convertView.findViewById(R.id.tvItemWishSubmit);

    }

    private void bindData(final int position) {

        final CollectionInfo info = collections.get(position);

        ImageLoader.loadImage(context, info.getImageUrl(), currentHolder.picView);

        String cellphone = info.getCellphone();
        // The phone field is reset from info on every bind, including the rebind that
        // notifyDataSetChanged triggers, so any text typed there that has not been submitted is
        // replaced.
        currentHolder.phoneEdit.setText(cellphone);

        currentHolder.nameView.setText(info.getProductName());
        ProductDetailPriceInfo price = info.getPrice();
        // When price is null, the price and original-price views keep whatever they showed before.
        if (price != null) {
            currentHolder.priceView.setText("¥" + price.getPrice());
            if (!price.isHasOrigPrice()) {
                currentHolder.origPriceView.setVisibility(View.GONE);
            } else {
                currentHolder.origPriceView.setVisibility(View.VISIBLE);
                currentHolder.origPriceView.setText("¥" + price.getOrigPrice());
                TextPaint tp = currentHolder.origPriceView.getPaint();
                // The strike-through flag is ORed in, so the paint's other flags stay as they are.
                tp.setFlags(tp.getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }

        /**
         * status = 1 代表在售
         * 有库存 并可配送 并 status处于在售状态  才能选择商品
         */
        if (!info.isHasInventory()) {
            // Checked in priority order. No inventory shows one image, otherwise no delivery shows
            // another, otherwise a status other than 1 shows a grey "已下架" label. The two image
            // cases clear the text so only the image shows.
            currentHolder.unenableView.setVisibility(View.VISIBLE);
            currentHolder.unenableView.setBackgroundResource(R.drawable.noprds_img);
            currentHolder.unenableView.setText("");
        } else if (!info.isCanDelivery()) {
            currentHolder.unenableView.setVisibility(View.VISIBLE);
            currentHolder.unenableView.setBackgroundResource(R.drawable.undercarriage_img);
            currentHolder.unenableView.setText("");
        } else if (info.getStatus() != 1) {
            // The drawable is removed first, so an image set for another product when this view
            // was bound earlier is replaced by the plain grey.
            currentHolder.unenableView.setBackgroundDrawable(null);
            currentHolder.unenableView.setBackgroundColor(Color.parseColor("#888888"));
            currentHolder.unenableView.setVisibility(View.VISIBLE);
            currentHolder.unenableView.setText("已下架");
        }

        // Checks status != 1, the same as the branch above, so the label stays shown for any
        // status that is not on sale.
        if (info.getStatus() != 1 || !info.isCanDelivery() || !info.isHasInventory()) {
            // An unavailable product keeps the label and gets the cart_undo icon. For example,
            // status 1 with delivery and inventory both true takes the else branch instead, which
            // hides the label and shows cart_normal.
            currentHolder.unenableView.setVisibility(View.VISIBLE);
            currentHolder.addToCartView.setVisibility(View.VISIBLE);
            currentHolder.addToCartView.setImageResource(R.drawable.cart_undo);
        } else {
            currentHolder.unenableView.setVisibility(View.GONE);
            currentHolder.addToCartView.setVisibility(View.VISIBLE);
            currentHolder.addToCartView.setImageResource(R.drawable.cart_normal);
        }

        // Whether the alert drop-down is open follows the isNotifyShow flag on every bind.
        if (info.isNotifyShow()) {
            currentHolder.notifyLayout.setVisibility(View.VISIBLE);
        } else {
            currentHolder.notifyLayout.setVisibility(View.GONE);
        }

        if (info.isNotifyLowerPrice()) {
            // The integer lowerprice field is kept in step with the boolean on every bind: 1 when
            // checked, 0 when not. arrivalProduct follows the same rule below.
            info.setLowerprice(1);
            currentHolder.cutPriceCheck.setChecked(true);
        } else {
            info.setLowerprice(0);
            currentHolder.cutPriceCheck.setChecked(false);
        }

        if (info.isNotifyArrivalProduct()) {
            info.setArrivalProduct(1);
            currentHolder.arrivalCheck.setChecked(true);
        } else {
            info.setArrivalProduct(0);
            currentHolder.arrivalCheck.setChecked(false);
        }


            // Listeners are attached after the data, and they capture this position's info and
            // position.
            bindListeners(info, position);

    }

    private void bindListeners(final CollectionInfo info, final int position) {
        currentHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (actionListener != null) {
                    // Any open swipe rows are closed before the tap is reported.
                    closeAllItems();
                    actionListener.onCollectionClick(info);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        currentHolder.addToCartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (actionListener != null) {
                    // The tap is forwarded only when status is 1 and the product can be delivered
                    // and has inventory. This is the same test that chose the cart_normal icon, so
                    // tapping the cart_undo icon does nothing.
                    if (info.getStatus() == 1 && info.isCanDelivery() && info.isHasInventory()) {
                        actionListener.onCollectionCheckChanged(info, v, false);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        currentHolder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               NBSEventTraceEngine.onClickEventEnter(v, this);
               if (actionListener != null) {
               // The delete is reported to the listener first, and then all swiped rows are
               // closed.
               actionListener.onCollectionDelete(info);
               closeAllItems();}
               NBSEventTraceEngine.onClickEventExit();
            }
        });

        currentHolder.submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The bounds check protects against a position beyond holders. The phone is read
                // from the EditText that this position's holder was last bound to, with whitespace
                // trimmed.
                if (holders.size() > position) {
                    String phone = holders.get(position).phoneEdit.getText().toString().trim();
                    if (actionListener != null) {
                        actionListener.onCollectionEdit(info, phone);
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        currentHolder.notifyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The flag is flipped and notifyDataSetChanged rebinds the row, and bindData then
                // sets visibility from the new flag. For example, true sets VISIBLE here but
                // stores false, so the rebind hides the drop-down, and the visibility set here is
                // replaced.
                if (info.isNotifyShow()) {
                    currentHolder.notifyLayout.setVisibility(View.VISIBLE);
                    info.setNotifyShow(false);
                } else {
                    currentHolder.notifyLayout.setVisibility(View.GONE);
                    info.setNotifyShow(true);
                }
                notifyDataSetChanged();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        currentHolder.cutPriceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Reads the checkbox state after the click has toggled it and writes both the
                // boolean and the 1/0 integer, as bindData does.
                if (((CheckBox) v).isChecked()) {
                    info.setNotifyLowerPrice(true);
                    info.setLowerprice(1);
                } else {
                    info.setNotifyLowerPrice(false);
                    info.setLowerprice(0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        currentHolder.arrivalCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (((CheckBox) v).isChecked()) {
                    info.setNotifyArrivalProduct(true);
                    info.setArrivalProduct(1);
                } else {
                    info.setNotifyArrivalProduct(false);
                    info.setArrivalProduct(0);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });


    }

    /**
     * The new list must not be null. holders is cleared and refilled to the new size before
     * notifyDataSetChanged, so no bind reads a holder list of the wrong length.
     */
    public void setCollections(List<CollectionInfo> collections) {
        this.collections = collections;
        holders.clear();
        int size = this.collections.size();
        for (int i = 0; i < size; i++) {
            CollectionHolder holder = new CollectionHolder();
            holders.add(holder);
        }
        notifyDataSetChanged();
    }

    public void setActionListener(CollectionListener listener) {
        this.actionListener = listener;
    }

    /**
     * Holds one row's views. Its fields are reassigned by bindHolderViews each time its position
     * is bound.
     */
    private final class CollectionHolder {
        SwipeLayout swipeLayout;
        LinearLayout detailLayout;
        ImageView addToCartView;
        TextView deleteView;
        ImageView picView;

        ImageView notifyIcon;
        LinearLayout notifyLayout;
        CheckBox cutPriceCheck;
        CheckBox arrivalCheck;
        EditText phoneEdit;
        TextView nameView;
        TextView priceView;
        TextView origPriceView;
        TextView unenableView;
        TextView submitView;
    }
}
