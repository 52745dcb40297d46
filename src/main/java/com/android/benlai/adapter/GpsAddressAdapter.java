/*
 * Shows saved GpsAddressBean entries in a RecyclerView, one title per row, and reports a tap on a
 * row to a GpsAddressListener. The listener is set separately through setItemClickListener after
 * construction. Each holder is created once, and bindAddress fills it in again whenever it is
 * reused.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.GpsAddressBean;
import com.android.benlai.callback.GpsAddressListener;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 描述: ${RecyclerView显示历史地址列表}
 */
public class GpsAddressAdapter extends RecyclerView.Adapter<GpsAddressAdapter.AddressViewHolder> {
    private Context context;
    private List<GpsAddressBean> addresses;
    private LayoutInflater inflater;
    /**
     * Must be set through setItemClickListener before any row is tapped, because onClick calls it
     * without a null check.
     */
    private GpsAddressListener listener;

    public GpsAddressAdapter(Context context, List<GpsAddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        return addresses == null ? 0 : addresses.size();
    }

    @Override
    public AddressViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_poi_history_address, parent, false);
        AddressViewHolder holder = new AddressViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(AddressViewHolder holder, int position) {
        bindAddress(holder, position);
    }

    public void bindAddress(final AddressViewHolder holder, int position) {
        final GpsAddressBean address = addresses.get(position);
        // A null entry skips binding, so a recycled holder keeps the title and click listener from
        // its previous row.
        if (address != null) {
            String title = address.getTitle();
            holder.titleView.setText(title);
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position is read from the holder at tap time, so it follows later moves
                    // of the row, while the address passed along is the one captured at bind time.
                    int position = holder.getLayoutPosition();
                    listener.onItemClick(v, position, address);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setItemClickListener(GpsAddressListener listener) {
        this.listener = listener;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        TextView titleView;

        public AddressViewHolder(View itemView) {
            super(itemView);
            container = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            titleView = (TextView) itemView.findViewById(R.id.tv_location_history_name);
        }
    }
}
