/*
 * Lists payment options in a RecyclerView, each with an icon, a name and a check-mark image chosen
 * from the bean's selected flag. Clicks go through the adapter, which reads the PayTypeInfo stored
 * as a view tag during binding and passes it to the OnPaymentClickListener, if one is set.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.PayTypeInfo;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PaymentAdapter extends RecyclerView.Adapter implements View.OnClickListener{
    public interface OnPaymentClickListener {
        void onPaymentClick(View view, PayTypeInfo payTypeInfo);
    }

    private OnPaymentClickListener listener;
    private Context context;
    private ArrayList<PayTypeInfo> payTypes;

    public PaymentAdapter(Context context, List<PayTypeInfo> payTypes) {
        // The list is cast to ArrayList, so passing any other List implementation throws
        // ClassCastException here.
        this.payTypes = (ArrayList<PayTypeInfo>) payTypes;
        this.context = context;
    }

    @Override
    public PaymentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Each row created here has this adapter registered as its click listener.
     */
    public PaymentViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_suborder_payment, parent, false);
        itemView.setOnClickListener(this);
        PaymentViewHolder viewHolder = new PaymentViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayment((PaymentViewHolder) holder, position);
    }

    public void bindPayment(PaymentViewHolder holder, int position) {
        PayTypeInfo info = payTypes.get(position);

        ImageLoader.loadImage(context, ImageUtils.buildImageName(info.getImgUrl()), holder.icon);
        holder.nameText.setText(info.getPayTypeName());

        // Only the exact string "1" counts as selected, and null, "0" or anything else shows the
        // unselected image; calling equals on the literal also avoids a NullPointerException for a
        // null flag.
        if ("1".equals(info.getIsSelected())){
            holder.selectIcon.setImageResource(R.drawable.cart_selected);
        }else {
            holder.selectIcon.setImageResource(R.drawable.cart_unselected);
        }

        // The bean stored here is what a click forwards to the listener.
        holder.container.setTag(info);
    }

    @Override
    public int getItemCount() {
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener the click does nothing beyond the trace calls.
        if (listener != null)
            listener.onPaymentClick(v, (PayTypeInfo) v.getTag());
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnPaymentClickListener(OnPaymentClickListener listener) {
        this.listener = listener;
    }

    /**
     * The fields are package-private so bindPayment can fill them directly.
     */
    public static class PaymentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout container;
        ImageView icon;
        TextView nameText;
        ImageView selectIcon;
        public PaymentViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout)itemView.findViewById(R.id.llPayment);
            icon = (ImageView) itemView.findViewById(R.id. ivPayment);
            nameText = (TextView) itemView.findViewById(R.id.tvPayment);
            selectIcon = (ImageView) itemView.findViewById(R.id.ivSelectPayment);
        }
    }
}
