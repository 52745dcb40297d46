/*
 * Feeds a list of cancel-order reasons to a list view as one CheckBox row per reason, taking each
 * row's text and checked flag from the shared reasons list. The adapter never changes that list
 * itself: each click goes to the OnReasonCheckedListener with the row position and the reason's
 * stored flag. The next getView then redraws the box from the list.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CancelOrderReason;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 取消订单原因列表适配器
 */
public class CancelOrderReasonAdapter extends BaseAdapter {
    private Context context;

    private ArrayList<CancelOrderReason> reasons;

    private OnReasonCheckedListener listener;

    public CancelOrderReasonAdapter(Context ctt, ArrayList<CancelOrderReason> reasons, OnReasonCheckedListener listener) {
        super();
        this.context = ctt;
        this.reasons = reasons;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // The list must not be null, and the count follows its current size, so changes to it show
        // after the list view is refreshed.
        return reasons.size();
    }

    @Override
    public Object getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CancelReasonViewHolder holder;
        if (convertView == null) {
            holder = new CancelReasonViewHolder();
            // A new row is made only when there is no recycled view; its holder is stored as the
            // tag so reused rows skip the findViewById lookup.
            convertView = View.inflate(context, R.layout.item_cancel_order_reason, null);
            holder.checkBox = ((CheckBox) convertView.findViewById(R.id.checkBox));
            convertView.setTag(holder);
        } else {
            holder = (CancelReasonViewHolder) convertView.getTag();
        }

        final CancelOrderReason reason = reasons.get(position);

        holder.checkBox.setText(reason.getReason());
        holder.checkBox.setChecked(reason.isChecked());
        // The click listener is set again on every bind because rows are recycled, so the captured
        // position and reason belong to the item now shown.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // This sends the reason's stored flag, which is its value before the click, not
                // the CheckBox's toggled state.
                listener.onCheckChanged(position, reason.isChecked());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        return convertView;
    }

    public static class CancelReasonViewHolder {
        CheckBox checkBox;
    }

    public interface OnReasonCheckedListener {
        void onCheckChanged(int position, boolean checked);
    }
}
