/*
 * Shows invoice choices in a RecyclerView as single-select rows, each with a description and a
 * checked or unchecked image taken from InvoiceItem.isChecked. Tapping an unchecked row clears the
 * checked flag on every other item, checks this one, redraws the whole list and reports the choice
 * to the listener given in the constructor. The selection lives in the InvoiceItem objects
 * themselves, so the caller's list reflects it.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.InvoiceItem;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * RecyclerView 使用的发票列表适配器
 * <p>
 * A {@link RecyclerView.Adapter} that can display a {@link InvoiceItem}.
 */
public class InvoiceAdapter extends RecyclerView.Adapter<InvoiceAdapter.InvoiceViewHolder> {
    private Context context;
    private List<InvoiceItem> invoices;
    private OnInvoiceSelectedListener listener = null;

    public InvoiceAdapter(Context context, List<InvoiceItem> invoices, OnInvoiceSelectedListener listener) {
        this.context = context;
        this.invoices = invoices;
        this.listener = listener;
    }

    @Override
    public InvoiceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_invoice, parent, false);
        InvoiceViewHolder holder = new InvoiceViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(InvoiceViewHolder holder, int position) {
        bindInvoice(holder, position);
    }

    /**
     * The position captured here is the bind-time index, used only to skip this row while
     * unchecking the others.
     */
    public void bindInvoice(InvoiceViewHolder holder, final int position) {
        final InvoiceItem invoice = invoices.get(position);
        holder.descriptionView.setText(invoice.getDescptiom());
        if (invoice.isChecked()) {
            holder.checkView.setBackgroundResource(R.drawable.choose);
        } else {
            holder.checkView.setBackgroundResource(R.drawable.unchoose);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Nothing happens when no listener was given or the row is already checked, so
                // tapping the current choice again does not fire onSelected.
                if (null != listener && !invoice.isChecked()) {
                    // Example: with three items and row 1 tapped, items 0 and 2 are unchecked and
                    // then item 1 is checked.
                    for (int i = 0; i < invoices.size(); i++) {
                        if (i != position) {
                            invoices.get(i).setChecked(false);
                        }
                    }
                    invoice.setChecked(true);
                    // A full refresh is needed because the previously checked row can be anywhere
                    // in the list.
                    notifyDataSetChanged();
                    listener.onSelected(invoice);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return invoices == null ? 0 : invoices.size();
    }

    @Override
    public long getItemId(int position) {
        // Returns the base class value, RecyclerView.NO_ID, since stable ids are not set up.
        return super.getItemId(position);
    }

    public static class InvoiceViewHolder extends RecyclerView.ViewHolder {
        private TextView descriptionView;
        private ImageView checkView;

        public InvoiceViewHolder(View itemView) {
            super(itemView);
            descriptionView = (TextView) itemView.findViewById(R.id.tvName);
            checkView = (ImageView) itemView.findViewById(R.id.ivCheck);
        }
    }

    public interface OnInvoiceSelectedListener {
        void onSelected(InvoiceItem invoice);
    }
}
