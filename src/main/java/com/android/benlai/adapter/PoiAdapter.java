/*
 * Lists AMap PoiItem results in a RecyclerView as tappable titles. A tap passes the index, title,
 * longitude and latitude, as strings, to a ResultCallback set through setItemClickListener.
 * setLimited caps the list at three rows.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.android.benlai.O2O.R;
import com.android.benlai.callback.ResultCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {
    private Context context;
    private List<PoiItem> poiItems;
    LayoutInflater inflater;
    /**
     * Must be set through setItemClickListener before any title is tapped, because onClick calls
     * it without a null check.
     */
    private ResultCallback listener;
    private boolean limited;

    public PoiAdapter(Context context, List<PoiItem> poiItems) {
        this.context = context;
        this.poiItems = poiItems;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        if (poiItems == null || poiItems.size() <= 0) {
            return 0;
        } else {
            // In limited mode the count is fixed at 3 whatever the list size, so the list must
            // then hold at least three items; for example, ten items show only the first three.
            return limited ? 3 : poiItems.size();
        }
    }

    @Override
    public PoiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_gps_bound, parent, false);
        PoiViewHolder holder = new PoiViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(PoiViewHolder holder, int position) {
        bindPoi(holder, position);
    }

    public void bindPoi(PoiViewHolder holder, final int position) {
        // The bind-time position, not the holder's current position, is what gets reported when
        // the row is tapped.
        final PoiItem item = poiItems.get(position);
        holder.titleView.setText(item.getTitle());
        holder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // Coordinates become strings by concatenation with "", so 121.47 becomes "121.47",
                // and longitude is passed before latitude.
                listener.onResult(position, item.getTitle(), item.getLatLonPoint().getLongitude() + "", item.getLatLonPoint().getLatitude() + "");
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    public void setItemClickListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Only stored, with no refresh, so the caller must notify the adapter for the new limit to
     * take effect on rows already shown.
     */
    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    class PoiViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        public PoiViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_bound_address);
        }
    }
}
