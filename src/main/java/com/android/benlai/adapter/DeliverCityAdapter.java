/*
 * Shows delivery cities in a RecyclerView, one city name per row. The list is passed in at
 * construction and shown as is. Tapping a name reports its position and city bean to the
 * ObjectCallback given through setListener, with the click wrapped in trace-engine enter and exit
 * calls.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.DeliverCityBean;
import com.android.benlai.callback.ObjectCallback;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;

/**
 * 配送城市列表适配器
 */
public class DeliverCityAdapter extends RecyclerView.Adapter<DeliverCityAdapter.CityViewHolder> {
    private LayoutInflater inflater;
    //城市列表数据
    private ArrayList<DeliverCityBean> cities;
    //点击回调监听
    private ObjectCallback listener;
    private Context context;

    public DeliverCityAdapter(Context context, ArrayList<DeliverCityBean> cities) {
        this.context = context;
        // The caller's list is kept, not copied, so later changes to it only show once the caller
        // notifies the adapter.
        this.cities = cities;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return cities == null ? 0 : cities.size();
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        // Every row uses the same layout, so the type argument is ignored.
        View view = inflater.inflate(R.layout.item_deliver_city, viewGroup, false);
        return new CityViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CityViewHolder viewHolder, final int i) {
        // Final so the click listener below can capture this row's bean.
        final DeliverCityBean city = cities.get(i);
        viewHolder.cityNameText.setText(city.getCity());
        // A new listener is attached on every bind and replaces the one a recycled holder carried,
        // so a click always reports the city that was last bound to the row.
        viewHolder.cityNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // Clicks made before setListener is called are traced but do nothing else.
                if (listener != null) {
                    // Reports the position captured when the row was bound, together with the
                    // bean.
                    listener.onObjectResult(i, city);
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 设置回调监听器
     */
    public void setListener(ObjectCallback listener) {
        // Can be called at any time: the click listeners read the field when a click happens, so
        // rows already bound pick up the new listener.
        this.listener = listener;
    }

    /**
     * 列表holder
     */
    class CityViewHolder extends RecyclerView.ViewHolder {
        TextView cityNameText;

        public CityViewHolder(View itemView) {
            super(itemView);
            // The lookup runs once per holder, so onBindViewHolder only sets text and the
            // listener.
            this.cityNameText = (TextView) itemView.findViewById(R.id.tv_city_name);
        }
    }
}
