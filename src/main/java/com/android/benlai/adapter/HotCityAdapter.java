/*
 * Fills a grid of city names, one cell per CityInfo, and tags each name view with its city number
 * as a string so a click handler can read it from the view. The list is kept by reference and must
 * not be null, because getCount reads its size directly.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CityInfo;
import com.android.benlai.util.ViewUtils;

import java.util.List;

/**
 * Description:热门城市列表适配器
 */
public class HotCityAdapter extends BaseAdapter{

    private Context context;
    private LayoutInflater inflater;
    private List<CityInfo> cities;

    public HotCityAdapter(Context context, List<CityInfo> cities) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.cities = cities;
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public Object getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call and ignores convertView, so nothing from a previous row
        // carries over.
        convertView = inflater.inflate(R.layout.item_site_5, parent, false);
        TextView tvCityName = (TextView) ViewUtils.findView(convertView, R.id.site_choose_hot_city);
        tvCityName.setText(cities.get(position).getCityName());
        // The tag key is the same id as the view; the city number is stored in its decimal string
        // form.
        tvCityName.setTag(R.id.site_choose_hot_city, String.valueOf(cities.get(position).getCityNo()));
        return convertView;
    }
}
