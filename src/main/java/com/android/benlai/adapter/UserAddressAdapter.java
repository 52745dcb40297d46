/*
 * Lists saved delivery addresses in a RecyclerView, showing contact, address and mobile number for
 * each, and reports a tapped row through a ResultCallback. onCreateViewHolder and onBindViewHolder
 * hand off to createHolder and bindHolder, which inflate item_user_address and fill an
 * AddressHolder. A tap sends the position, the detailed address, and the address's longitude and
 * latitude.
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
import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.callback.ResultCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class UserAddressAdapter extends RecyclerView.Adapter {

    /**
     * Must be set through setOnAddressActionListener before a row is tapped, because the click
     * handler calls it with no null check.
     */
    private ResultCallback listener;

    private Context context;
    private List<UserAddressInfo> addresses;

    LayoutInflater inflater;


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((AddressHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public UserAddressAdapter(Context context, List<UserAddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return addresses == null ? 0 : addresses.size();
    }

    public AddressHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_user_address, parent, false);
        return new AddressHolder(view);
    }

    public void bindHolder(AddressHolder holder, final int position) {
        // Entries must not be null, because the fields are read with no check. The address and
        // position are captured as finals for the click handler.
        final UserAddressInfo address = addresses.get(position);
        holder.contactText.setText(address.getContact());
        holder.addressText.setText(address.getDetailAddress());
        holder.phoneText.setText(address.getMobile());

        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The callback arguments are, in order: position, detailed address, longitude and
                // latitude.
                listener.onResult(position, address.getDetailAddress(), address.getLongitude(), address.getLatitude());
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setOnAddressActionListener(ResultCallback listener) {
        this.listener = listener;
    }

    class AddressHolder extends RecyclerView.ViewHolder {

        RelativeLayout itemLayout;
        TextView addressText;
        TextView contactText;
        TextView phoneText;

        public AddressHolder(View itemView) {
            super(itemView);

            // All four views are looked up once, when the holder is created, and bindHolder reuses
            // them.
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_view);
            addressText = (TextView) itemView.findViewById(R.id.tv_delivery_address);
            contactText = (TextView) itemView.findViewById(R.id.tv_delivery_contact);
            phoneText = (TextView) itemView.findViewById(R.id.tv_delivery_phone);


        }
    }
}
