/*
 * Lists payment methods in a RecyclerView. Each row shows an icon loaded from the bean's image
 * path, a name, and an optional tip line. The adapter is the single click listener for every row.
 * Binding stores the PayTypeBean as a tag on the row's container view, and a click reads the tag
 * of the clicked view and forwards it to the OnPayTypeClickListener, if the owner has set one.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.PayTypeBean;
import com.android.benlai.glide.ImageLoader;
import com.android.benlai.util.ImageUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

@NBSInstrumented
public class PayTypeAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Receives the clicked view and the bean read from its tag, which is null if no tag was set on
     * that view.
     */
    public interface OnPayTypeClickListener {
        void onPayTypeClick(View view, PayTypeBean typeBean);
    }

    private Context context;
    private List<PayTypeBean> payTypes;
    private OnPayTypeClickListener listener;

    public PayTypeAdapter(Context context, List<PayTypeBean> payTypes) {
        this.context = context;
        this.payTypes = payTypes;
    }

    @Override
    public PayTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_suborder_paylist, parent, false);
        // This adapter instance is the click listener for every row it creates.
        itemView.setOnClickListener(this);
        PayTypeViewHolder viewHolder = new PayTypeViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public long getItemId(int position) {
        // Delegates to the RecyclerView default, which returns NO_ID unless stable ids are
        // enabled.
        return super.getItemId(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindPayType((PayTypeViewHolder) holder, position);
    }

    /**
     * A null bean leaves the holder's views as they were, since nothing is rebound.
     */
    public void bindPayType(PayTypeViewHolder holder, int position) {
        PayTypeBean typeInfo = payTypes.get(position);
        if (typeInfo != null) {
            ImageLoader.loadImage(context, ImageUtils.buildImageName(typeInfo.getImgUrl()), holder.icon);
            holder.nameText.setText(typeInfo.getPayTypeName());
            // With no tip text, the tip is hidden and the name is centered in its parent. With tip
            // text, the name is aligned to the parent's top and the tip is shown.
            if (TextUtils.isEmpty(typeInfo.getMarkedwords())) {
                holder.tipsText.setVisibility(View.GONE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.nameText.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                holder.tipsText.setVisibility(View.VISIBLE);
                holder.tipsText.setText(typeInfo.getMarkedwords());
            }
            // The bean stored here is what a click hands to the listener.
            holder.container.setTag(typeInfo);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return payTypes == null ? 0 : payTypes.size();
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // With no listener set the click is ignored; the trace enter and exit calls still bracket
        // the handler.
        if (listener != null) {
            listener.onPayTypeClick(v, (PayTypeBean) v.getTag());
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    public void setOnPayTypeClickListener(OnPayTypeClickListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the four row views once per created row.
     */
    public static class PayTypeViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout container;
        private ImageView icon;
        private TextView nameText;
        private TextView tipsText;

        public PayTypeViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_paytype);
            icon = (ImageView) itemView.findViewById(R.id.img_paytype);
            nameText = (TextView) itemView.findViewById(R.id.tv_paytypename);
            tipsText = (TextView) itemView.findViewById(R.id.tv_paytypetips);
        }
    }

}
