/*
 * Builds the site-choosing screen as one list in which each entry's area number picks the row
 * type: a city name row, the located-city row, a grid of hot cities, a second city grid, a plain
 * row, or an area-name row. The owner stores three listeners through the setters, and binding
 * hands them to the located-city text and to the two grids. Location state always comes from the
 * CityInfo on entry 0, which updateLocation replaces. The first draw of the located-city row only
 * clears the pending flag, so the location text and its click listener are set from the second
 * draw onward.
 */
package com.android.benlai.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.bean.CityInfo;
import com.android.benlai.bean.SiteAreaInfo;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.ViewUtils;
import com.android.benlai.view.CustomGridView;

import java.util.List;

/**
 * Description:配送地址选择
 */
public class SiteChooseAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;

    private List<SiteAreaInfo> sites;
    /**
     * True until the located-city row is drawn for the first time.
     */
    private boolean locationPending;

    private View.OnClickListener locationClickListener;
    private AdapterView.OnItemClickListener siteItemClickListener;
    private AdapterView.OnItemClickListener hotCityItemClickListener;

    public SiteChooseAdapter(Context context) {
        locationPending = true;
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

        // Each branch inflates its own layout and ignores the recycled view, so row types never
        // mix. An area number outside 0 to 5 returns convertView as it was passed in.
        switch (sites.get(position).getAreaNo()){

            case 0:
                convertView = inflater.inflate(R.layout.item_site_4, parent, false);
                LinearLayout nameLayout = (LinearLayout) ViewUtils.findView(convertView, R.id.site_choose_site_name_layout);
                TextView siteName = (TextView) ViewUtils.findView(convertView, R.id.site_choose_site_name);
                siteName.setText(sites.get(position).getCityInfo().getCityName());
                nameLayout.setVisibility(View.VISIBLE);
                break;

            case 1:
                convertView = inflater.inflate(R.layout.item_site_1, parent, false);
                TextView tvLocationCity = (TextView) ViewUtils.findView(convertView, R.id.site_choose_location_city);
                TextView tvHint = (TextView) ViewUtils.findView(convertView, R.id.site_choose_location_city_hint);
                // On the first draw the row keeps its layout's default text and gets no click
                // listener.
                if(locationPending){//首次绘制时只清除标记
                    locationPending = false;
                } else {
                    tvLocationCity.setOnClickListener(locationClickListener);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tvLocationCity.getLayoutParams();
                    // Three outcomes are tagged on the view as state: 1 for a valid location, with
                    // the city number as data; 0 for a location that was found but is invalid,
                    // with the hint shown and gray text; and -1 for failure, with the retry text.
                    if(sites.get(0).getCityInfo() != null) {
                        CityInfo info = sites.get(0).getCityInfo();
                        if(info.getLocationSuccess() == 1) {//定位成功
                            if(info.getValid() == 1) {//定位成功且有效
                                tvLocationCity.setText( info.getNewRecommendation() );
                                tvLocationCity.setTag(R.id.location_info_contents_state, 1);
                                tvLocationCity.setTag(R.id.location_info_contents_data, info.getCityNo());
                            } else {//定位成功但无效
                                tvLocationCity.setText(info.getNewRecommendation());
                                tvLocationCity.setTag(R.id.location_info_contents_state, 0);
                                tvHint.setVisibility(View.VISIBLE);
                                tvLocationCity.setTextColor(context.getResources().getColor(R.color.bl_color_gray));
                            }
                            // A located city gets a 103.1dp wide label, and the longer failure
                            // text gets 141dp.
                            params.width = DensityUtils.dpToPx(context, 103.1f);
                        } else {//定位失败
                            tvLocationCity.setText("定位失败，点击重试");
                            tvLocationCity.setTag(R.id.location_info_contents_state, -1);
                            params.width = DensityUtils.dpToPx(context, 141f);
                        }
                    } else {
                        // A null CityInfo is shown the same way as a failed location: same text,
                        // state tag and width.
                        tvLocationCity.setText("定位失败，点击重试");
                        tvLocationCity.setTag(R.id.location_info_contents_state, -1);
                        params.width = DensityUtils.dpToPx(context, 141f);
                    }
                }
                break;
            case 2:
                convertView = inflater.inflate(R.layout.item_site_6, parent, false);
                CustomGridView gridHotCity = (CustomGridView) ViewUtils.findView(convertView, R.id.site_choose_hot_city);
                // Builds a new HotCityAdapter from this entry's city list on every draw.
                gridHotCity.setAdapter(new HotCityAdapter(context, sites.get(position).getCity()));
                gridHotCity.setOnItemClickListener(hotCityItemClickListener);
                break;
            case 3:
                convertView = inflater.inflate(R.layout.item_site_2, parent, false);
                CustomGridView gridHistoryCity = (CustomGridView) ViewUtils.findView(convertView, R.id.site_choose_hot_city);
                gridHistoryCity.setAdapter(new HotCityAdapter(context, sites.get(position).getCity()));
                // This grid uses the site listener, while the area 2 grid uses the hot-city
                // listener.
                gridHistoryCity.setOnItemClickListener(siteItemClickListener);
                break;
            case 4:
                convertView = inflater.inflate(R.layout.item_site_3, parent, false);
                break;
            case 5:
                convertView = inflater.inflate(R.layout.item_site_4, parent, false);
                LinearLayout alphaLayout = (LinearLayout) ViewUtils.findView(convertView, R.id.site_choose_site_alpha_layout);
                TextView siteAlpha = (TextView) ViewUtils.findView(convertView, R.id.site_choose_site_alpha);
                siteAlpha.setText(sites.get(position).getAreaName());
                alphaLayout.setVisibility(View.VISIBLE);
                break;
        }

        return convertView;
    }

    /**
     * 设置定位点击事件
     * @param listener 点击事件
     */
    public void setLocationClickListener(View.OnClickListener listener) {
        this.locationClickListener = listener;
    }

    /**
     * 刷新定位地点信息
     */
    public void updateLocation(CityInfo info){
        // Needs setSites to have been called with a non-empty list; the shown row changes only
        // when the list redraws it.
        sites.get(0).setCityInfo(info);
    }

    /**
     * 设置地点点击事件
     * @param listener 点击事件
     */
    public void setSiteItemClickListener(AdapterView.OnItemClickListener listener) {
        this.siteItemClickListener = listener;
    }

    /**
     * 设置热门城市点击事件
     * @param listener 点击事件
     */
    public void setHotCityItemClickListener(AdapterView.OnItemClickListener listener) {
        this.hotCityItemClickListener = listener;
    }

    /**
     * Keeps the list by reference; index 0 must be the entry that holds the location.
     */
    public void setSites(List<SiteAreaInfo> sites) {
        this.sites = sites;
    }
}
