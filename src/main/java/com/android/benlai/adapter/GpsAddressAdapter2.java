/*
 * Lists addresses in a RecyclerView, each row showing a title, the city and area names joined, and
 * a distance. Taps are forwarded to a GpsAddressListener that is set after construction. Only one
 * view type exists, so every holder is an AddressViewHolder.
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

public class GpsAddressAdapter2 extends RecyclerView.Adapter{
    private List<GpsAddressBean> addresses;
    private Context context;
    private LayoutInflater inflater;

    private GpsAddressListener itemClickListener;

    public GpsAddressAdapter2(Context context, List<GpsAddressBean> addresses) {
        this.context = context;
        this.addresses = addresses;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates AddressViewHolder instances.
        bindAddress((AddressViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return addresses == null ? 0 : addresses.size();
    }

    public AddressViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_poi_address, parent, false);

        return new AddressViewHolder(view);
    }

    public void bindAddress(final AddressViewHolder holder, int position) {
        final GpsAddressBean address = addresses.get(position);
        // A null entry leaves the holder untouched, so a recycled row keeps its previous text and
        // click handler.
        if(address != null) {
            String title = address.getTitle();
            holder.titleView.setText(title);
            // The two names are joined with no separator.
            holder.areaView.setText(address.getCityName()+address.getAdName());
            int distance = address.getDistance();
            // A distance of -1 shows blank text; any other value is printed as a plain number with
            // no unit, so 350 shows "350".
            if(distance == -1) {
                holder.distanceView.setText("");
            }else {
                holder.distanceView.setText(distance+"");
            }

            holder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // The position is read from the holder at click time, so it reflects the row's
                    // current place rather than the index at bind time.
                    int position = holder.getLayoutPosition();
                    // setItemClickListener must be called before any tap, because the listener
                    // field has no default.
                    itemClickListener.onItemClick(v, position, address);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
    }

    public void setItemClickListener(GpsAddressListener listener) {
        this.itemClickListener = listener;
    }

    class AddressViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rootView;
        TextView titleView;
        TextView areaView;
        TextView distanceView;

        public AddressViewHolder(View itemView) {
            super(itemView);

            rootView = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            titleView = (TextView) itemView.findViewById(R.id.tv_location_name);
            areaView = (TextView) itemView.findViewById(R.id.tv_location_area);
            distanceView = (TextView) itemView.findViewById(R.id.tv_location_distance);
        }
    }
}
