/*
 * Lets the user pick a delivery point from three sources: the last GPS fix kept in DataStore, the
 * user's saved addresses from AddressApi, and points of interest within 1000 m of the stored
 * coordinates, found by an asynchronous POI search. Tapping the current location goes straight to
 * checkDeliver, and address or POI rows reach it through onResult. checkDeliver asks PositionApi
 * whether the point can be served; on success it switches the store, posts an address-changed
 * notification, caches the point and finishes the activity. The host must be
 * ChooseGpsAddressActivity.
 */
package com.android.benlai.fragment.gps;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.android.benlai.O2O.R;
import com.android.benlai.adapter.PoiAdapter;
import com.android.benlai.adapter.UserAddressAdapter;
import com.android.benlai.activity.ChooseGpsAddressActivity;
import com.android.benlai.basic.BasicFragment;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.GpsDeliverBean;
import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.callback.ResultCallback;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.StoreManager;
import com.android.benlai.request.AddressApi;
import com.android.benlai.request.PositionApi;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.DensityUtils;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.LocationHelper;
import com.android.benlai.util.NotificationCenter;
import com.android.benlai.view.DividerItemDecoration;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 地图地址选择页面
 */
@NBSInstrumented
public class ChooseGpsAddressFragment extends BasicFragment implements PoiSearch.OnPoiSearchListener, ResultCallback {
    /**
     * 配送地址布局及相关控件
     */
    private LinearLayout deliveryLayout;
    private TextView deliveryAddressText;
    private TextView deliveryContactText;
    private TextView deliveryPhoneText;
    private RecyclerView addressRecycler;
    private UserAddressAdapter addressAdapter;
    /**
     * Created in initData and refilled in place by showAddressList; it is the list the address
     * adapter is built over.
     */
    private List<UserAddressInfo> addressList;

    /**
     * GPS定位相关控件
     */
    private ImageView gpsIcon;
    private LinearLayout gpsLayout;
    private RelativeLayout currentLocationLayout;
    private TextView currentLocationText;
    private TextView resetGpsButton;
    /**
     * 周围商圈相关地址控件
     */
    private LinearLayout boundLayout;
    private RecyclerView boundRecycler;
    private PoiAdapter boundAdapter;
    /**
     * Created in initData and refilled in place by showPoiList for the POI adapter.
     */
    private List<PoiItem> poiList;
    private TextView moreButton;

    @Override
    protected void initParams() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_choose_gps_address;
    }

    @Override
    protected void initView() {
        //配送地址部分
        deliveryLayout = (LinearLayout) findView(R.id.ll_delivery_address);
        deliveryAddressText = (TextView) findView(R.id.tv_delivery_address);
        deliveryContactText = (TextView) findView(R.id.tv_delivery_contact);
        deliveryPhoneText = (TextView) findView(R.id.tv_delivery_phone);
        //GPS定位相关
        gpsIcon = (ImageView) findView(R.id.iv_gps);
        gpsLayout = (LinearLayout) findView(R.id.ll_gps);
        currentLocationLayout = (RelativeLayout) findView(R.id.rl_current_location);
        //周边商圈相关地址
        boundLayout = (LinearLayout) findView(R.id.ll_bound_address);
        currentLocationText = (TextView) findView(R.id.tv_current_location);
        resetGpsButton = (TextView) findView(R.id.tv_reset_gps);
        boundRecycler = (RecyclerView) findView(R.id.rv_bound);
        moreButton = (TextView) findView(R.id.tv_address_more);
        addressRecycler = (RecyclerView) findView(R.id.rv_address_list);
    }

    @Override
    protected void initListener() {
        moreButton.setOnClickListener(this);
        currentLocationLayout.setOnClickListener(this);
        gpsLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_address_more://显示更多周边商圈的地址
                // Does nothing until the POI adapter exists. Once the limit is lifted, every POI
                // is shown and the button is never made visible again, because later POI results
                // skip the branch that sets it.
                if (boundAdapter != null) {
                    boundAdapter.setLimited(false);
                    boundAdapter.notifyDataSetChanged();
                    moreButton.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_current_location://点击当前地址，确认GPS配送
                // These are the device-fix values, unlike the last-chosen point cached under the
                // AppConstants keys in checkDeliver. Missing values are passed as they are.
                String address = DataStore.getString("gps_address");
                String longitude = DataStore.getString("longitude");
                String latitude = DataStore.getString("latitude");
                checkDeliver(address, longitude, latitude);
                break;
            case R.id.ll_gps://从新定位按钮
                // A running animation means a re-locate is already under way, so further taps are
                // ignored until showCurrentLocation clears it.
                if (gpsIcon.getAnimation() != null) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Turns 0 to 359 degrees about the icon's centre at a steady rate, one turn per
                // 1000 ms, repeating until cleared.
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 359f,
                        Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setRepeatCount(Animation.INFINITE);
                rotateAnimation.setInterpolator(new LinearInterpolator());
                rotateAnimation.setDuration(1000);
                gpsIcon.startAnimation(rotateAnimation);
                // Location starts after a one-second delay, and only if the helper is not already
                // locating; the icon keeps spinning until showCurrentLocation is called.
                gpsIcon.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        LocationHelper locationHelper = LocationHelper.getInstance();
                        if (!locationHelper.locating) {
                            locationHelper.start();
                        }
                    }
                }, 1000);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示最近一次定位的地址
     *
     * @param address 详细地址
     */
    public void showCurrentLocation(String address) {
        // Clearing the animation stops the spin and also lets the next re-locate tap through the
        // check in onClick.
        gpsIcon.clearAnimation();
        currentLocationText.setText(address);
    }

    @Override
    protected void initData() {
        super.initData();
        addressList = new ArrayList<>();
        poiList = new ArrayList<>();

        String address = DataStore.getString("gps_address");
        showCurrentLocation(address);
        //加载用户地址列表
        loadAddressList();

        String longitudeStr = DataStore.getString("longitude");
        String latitudeStr = DataStore.getString("latitude");
        // If either stored coordinate is missing or not a number, parsing throws, the exception is
        // caught and the POI search is skipped.
        try {
            double longitude = Double.parseDouble(longitudeStr);
            double latitude = Double.parseDouble(latitudeStr);
            //查询周边商圈相关地址
            PoiSearch.Query query = new PoiSearch.Query("", "商务住宅");
            PoiSearch poiSearch = new PoiSearch(getActivity(), query);
            // LatLonPoint takes latitude first, so the parsed values are passed in reverse order
            // of how they were read.
            PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(latitude, longitude), 1000);//按照经纬度查询1公里周边的商务住宅信息
            poiSearch.setBound(bound);
            poiSearch.setOnPoiSearchListener(this);  // 设置数据返回的监听器
            poiSearch.searchPOIAsyn();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载用户地址列表
     */
    public void loadAddressList() {
        AddressApi addressApi = new AddressApi(getActivity());
        addressApi.loadAddresses(true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String object) {
                ((ChooseGpsAddressActivity) getActivity()).addressAvailable = true;
                List<UserAddressInfo> list = JsonUtil.parseArray(object, UserAddressInfo.class);
                if (list != null && list.size() > 0) {
                    //加载用户地址
                    showAddressList(list);
                } else {
                    hideAddressList();
                }
            }

            @Override
            public void onFailure(String errorCode, String msg, Basebean basebean) {
                // The flag is cleared only for the codeOneOneTwo error; any other failure leaves
                // it as it was and just hides the list.
                if (AppConstants.codeOneOneTwo.equals(errorCode)) {
                    ((ChooseGpsAddressActivity) getActivity()).addressAvailable = false;
                }
                hideAddressList();
            }
        });
    }


    /**
     * 显示地址列表
     * @param list 用户地址
     */
    private void showAddressList(List<UserAddressInfo> list) {
        // The list is refilled in place, so an existing adapter only needs notifyDataSetChanged.
        // The layout manager, listener and 0.5 dp divider, with none after the last row, are set
        // up only on the first load.
        addressList.clear();
        addressList.addAll(list);
        if (addressAdapter == null) {
            addressRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            addressAdapter = new UserAddressAdapter(getActivity(), addressList);
            addressAdapter.setOnAddressActionListener(this);
            DividerItemDecoration itemDecoration = new DividerItemDecoration();
            itemDecoration.setShowLastDivider(false);
            itemDecoration.setDividerSize(DensityUtils.dip2px(getActivity(),0.5f));
            itemDecoration.setColor(getResources().getColor(R.color.bl_color_gray_lite));
            addressRecycler.addItemDecoration(itemDecoration);
            addressRecycler.setAdapter(addressAdapter);
        } else {
            addressAdapter.notifyDataSetChanged();
        }
        deliveryLayout.setVisibility(View.VISIBLE);
    }

    private void hideAddressList() {
        deliveryLayout.setVisibility(View.GONE);
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
        // A null result, a null query or an empty POI list each hide the nearby section; the
        // status code is not checked.
        if (poiResult != null && poiResult.getQuery() != null) {
            List<PoiItem> list = poiResult.getPois();
            if (list != null && list.size() > 0) {
                boundLayout.setVisibility(View.VISIBLE);
                showPoiList(list);
            } else {
                boundLayout.setVisibility(View.GONE);
            }
        } else {
            boundLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * 显示查询到的商圈地址
     */
    private void showPoiList(List<PoiItem> list) {
        poiList.clear();
        poiList.addAll(list);
        if (boundAdapter == null) {
            boundRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
            boundAdapter = new PoiAdapter(getActivity(), poiList);
            boundAdapter.setItemClickListener(this);
            // Limiting is decided only when the adapter is first built. Example: 5 POIs show the
            // more button with a limited list, while 3 show all rows with no button. Later
            // refreshes keep the setting they started with.
            if (poiList.size() > 3) {
                moreButton.setVisibility(View.VISIBLE);
                boundAdapter.setLimited(true);
            } else {
                moreButton.setVisibility(View.GONE);
                boundAdapter.setLimited(false);
            }
            boundRecycler.setAdapter(boundAdapter);
        } else {
            boundAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 地址选择列表点击回调
     * @param requestId 请求标识
     * @param title     地址简称
     * @param longitude 经度
     * @param latitude  纬度
     */
    @Override
    public void onResult(int requestId, String title, String longitude, String latitude) {
        // requestId is not used; every row tap is treated as a delivery check.
        checkDeliver(title, longitude, latitude);
    }

    /**
     * 检查是否能配送
     *
     * @param title     地址简称
     * @param longitude 经度
     * @param latitude  纬度
     */
    private void checkDeliver(final String title, final String longitude, final String latitude) {
        PositionApi positionApi = new PositionApi(getActivity());
        positionApi.loadPosition(longitude, latitude, true, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String object) {
                //根据返回结果确认是否能够配送
                List<GpsDeliverBean> list = JsonUtil.parseArray(object, GpsDeliverBean.class);
                // Only the first entry is checked. A null or empty list, isCanDeliver false, or a
                // failed request all end in the same out-of-range toast.
                if (list != null && list.size() >= 1) {
                    GpsDeliverBean deliverBean = list.get(0);
                    if (deliverBean.isCanDeliver()) {
                        // The tapped title is stored on the bean before it becomes the current
                        // store.
                        deliverBean.setTitle(title);
                        //更新当前StoreCode为GPS地址的StoreCode
                        StoreManager.getInstance().setStoreCode(deliverBean.getStoreCode());
                        StoreManager.getInstance().setStore(deliverBean);
                        //发送通知
                        NotificationCenter.getInstance().postNotification(AppConstants.addressChangedAction,false);
                        //缓存地址和经纬度
                        DataStore.putString(AppConstants.lastGpsLongitudeKey,longitude);
                        DataStore.putString(AppConstants.lastGpsLatitudeKey,latitude);
                        DataStore.putString(AppConstants.lastGpsTitleKey,title);
                        getActivity().finish();
                    } else {
                        toast.show("该地址不在配送范围内");
                    }
                } else {
                    toast.show("该地址不在配送范围内");
                }
            }

            @Override
            public void onFailure(String errorCode, String msg, Basebean basebean) {
                toast.show("该地址不在配送范围内");
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
