/*
 * Lists delivery area entries. Every row uses one layout and reveals either a city-name section or
 * an area-name section, depending on the entry's area number. The list is supplied later through
 * setSites, and until then the adapter reports zero rows.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.SiteAreaInfo;
import com.android.benlai.util.ViewUtils;

import java.util.List;

/**
 * Description:配送地址列表
 */
public class SiteAreaAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<SiteAreaInfo> sites;

    public SiteAreaAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return sites != null ? sites.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return sites.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row on every call, so a section revealed for one entry never carries over
        // to another.
        convertView = inflater.inflate(R.layout.item_site_4, parent, false);
        // Area number 0 shows the city name from the entry's CityInfo, and 5 shows the area name
        // in the alpha section. Any other number returns the row exactly as the layout inflated
        // it.
        switch (sites.get(position).getAreaNo()){
            case 0:
                LinearLayout nameLayout = (LinearLayout) ViewUtils.findView(convertView, R.id.site_choose_site_name_layout);
                TextView siteName = (TextView) ViewUtils.findView(convertView, R.id.site_choose_site_name);
                // For area number 0 the entry must carry a non-null CityInfo.
                siteName.setText(sites.get(position).getCityInfo().getCityName());
                nameLayout.setVisibility(View.VISIBLE);
                break;
            case 5:
                LinearLayout alphaLayout = (LinearLayout) ViewUtils.findView(convertView, R.id.site_choose_site_alpha_layout);
                TextView siteAlpha = (TextView) ViewUtils.findView(convertView, R.id.site_choose_site_alpha);
                siteAlpha.setText(sites.get(position).getAreaName());
                alphaLayout.setVisibility(View.VISIBLE);
                break;
        }
        return convertView;
    }

    /**
     * Keeps the list by reference; the rows change only after the list view is refreshed.
     */
    public void setSites(List<SiteAreaInfo> sites) {
        this.sites = sites;
    }
}
