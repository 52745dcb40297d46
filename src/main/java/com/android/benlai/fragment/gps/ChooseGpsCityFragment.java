/*
 * Lists the cities passed to setCities. When one is tapped, it tells the hosting
 * ChooseGpsAddressActivity to switch to that city and go back to the address page. The adapter is
 * built over cityList, which setCities fills in place before notifying.
 */
package com.android.benlai.fragment.gps;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.benlai.O2O.R;
import com.android.benlai.adapter.DeliverCityAdapter;
import com.android.benlai.activity.ChooseGpsAddressActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.DeliverCityBean;
import com.android.benlai.callback.ObjectCallback;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.view.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持城市Fragment
 */
public class ChooseGpsCityFragment extends BasicFragment implements ObjectCallback {

    private ArrayList<DeliverCityBean> cityList;
    private RecyclerView cityRecycler;
    private DeliverCityAdapter cityAdapter;

    @Override
    protected void initParams() {
        // Created here; initView hands it to the adapter and setCities fills it.
        cityList = new ArrayList<>();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_gps_city;
    }

    @Override
    protected void initView() {
        cityRecycler = (RecyclerView) findView(R.id.rv_city_list);
        cityRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Half-dp rows of light grey between cities, with none after the last row.
        DividerItemDecoration decoration = new DividerItemDecoration(0);
        decoration.setDividerSize(DensityUtils.dip2px(context,0.5f));
        decoration.setColor(getResources().getColor(R.color.bl_color_gray_lite));
        decoration.setShowLastDivider(false);
        cityRecycler.addItemDecoration(decoration);
        cityAdapter = new DeliverCityAdapter(context,cityList);
        cityRecycler.setAdapter(cityAdapter);
    }

    @Override
    protected void initListener() {
        cityAdapter.setListener(this);
    }

    @Override
    protected void initData() {

    }

    public void setCities(List<DeliverCityBean> list) {
        // Cities are accepted only once: calls with null, or after the list is already filled, are
        // ignored. cityAdapter must already exist, since it is notified right after.
        if (cityList != null && list != null && cityList.size() == 0) {
            cityList.addAll(list);
            cityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onObjectResult(int requestId, Object object) {
        // Anything that is not a DeliverCityBean, null included, is ignored.
        if (object != null && object instanceof DeliverCityBean) {
            DeliverCityBean cityBean = (DeliverCityBean) object;
            selectCity(cityBean);
        }
    }

    /**切换城市**/
    private void selectCity(DeliverCityBean cityBean) {
        // The context is cast to ChooseGpsAddressActivity; the city is set before returning to the
        // address page.
        if (cityBean != null) {
            ((ChooseGpsAddressActivity) context).setCity(cityBean.getCity());
            ((ChooseGpsAddressActivity) context).backToAddress();
        }
    }
}
