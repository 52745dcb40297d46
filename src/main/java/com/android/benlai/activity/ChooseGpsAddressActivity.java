/*
 * Lets the user pick a delivery address or city. An address page and a city page share one
 * container and are swapped by tapping the city text. The city text starts from the stored
 * "gps_city" value and changes after a site is chosen in SiteChooseActivity. The city list is
 * loaded once at start and handed to ChooseGpsCityFragment. While the screen lives, it listens for
 * gpsChangedAction and passes each new location's getAoiName() value to the address page.
 */
package com.android.benlai.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.benlai.O2O.R;
import com.android.benlai.basic.BasicActivity;
import com.android.benlai.bean.AMapLocationInfo;
import com.android.benlai.bean.Basebean;
import com.android.benlai.bean.DeliverCityBean;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;
import com.android.benlai.fragment.gps.ChooseGpsAddressFragment;
import com.android.benlai.fragment.gps.ChooseGpsCityFragment;
import com.android.benlai.request.DeliverCitiesRequest;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.util.JsonUtil;
import com.android.benlai.util.NotificationCenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 选择配送地址：地址页（我的收货地址、当前定位、周边地址）与可配送城市页，点顶部城市切换
 */
public class ChooseGpsAddressActivity extends BasicActivity {

    /**
     * 打开城市（站点）选择的请求码
     */
    private static final int REQUEST_CHOOSE_SITE = 200;

    /**
     * 用户收货地址是否加载成功，由 ChooseGpsAddressFragment 设置
     */
    public boolean addressAvailable;

    private TextView cityText;

    private ChooseGpsAddressFragment addressFragment;
    private ChooseGpsCityFragment cityFragment;

    /**
     * 重新定位完成后收到 gpsChangedAction，显示新的当前位置
     */
    private Observer gpsObserver = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            // Any other payload of gpsChangedAction is ignored.
            if (data instanceof AMapLocationInfo) {
                addressFragment.showCurrentLocation(((AMapLocationInfo) data).getAoiName());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_gps_address);
    }

    @Override
    protected void initData() {
        navigationBar.show();
        navigationBar.setTitle(getString(R.string.bl_choose_gps_address_title));
        navigationBar.showRightText();
        navigationBar.setRightTextRes(R.string.bl_choose_gps_change_site);

        cityText = (TextView) findViewById(R.id.tv_choose_gps_city);
        setCity(DataStore.getString("gps_city"));

        addressFragment = new ChooseGpsAddressFragment();
        cityFragment = new ChooseGpsCityFragment();
        // Both fragments are added once and from then on are only shown or hidden, so each keeps
        // its state between switches. The city page starts hidden.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_choose_gps_container, addressFragment)
                .add(R.id.fl_choose_gps_container, cityFragment)
                .hide(cityFragment)
                .commit();

        // The cities are loaded at start, before the city page is ever shown.
        loadCities();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        navigationBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        cityText.setOnClickListener(this);
        navigationBar.setRightTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivityForResult(new Intent(ChooseGpsAddressActivity.this, SiteChooseActivity.class),
                        REQUEST_CHOOSE_SITE);
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 城市（站点）选定后显示所选城市
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled choice keeps the city text as it was.
        if (requestCode == REQUEST_CHOOSE_SITE && resultCode == RESULT_OK) {
            // The chosen site is not read from the result intent; the city is taken from
            // UserSession instead.
            setCity(UserSession.getInstance().getCity());
        }
    }

    @Override
    protected void initOthers() {
        // The observer is registered here and removed in onDestroy using the same object. The two
        // calls must stay matched, or the observer outlives the screen.
        NotificationCenter.getInstance().addObserver(AppConstants.gpsChangedAction, gpsObserver);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (v.getId() == R.id.tv_choose_gps_city) {
            // A tap on the city text toggles between pages: from the address page it opens the
            // city page, and from the city page it goes back.
            if (cityFragment.isHidden()) {
                getSupportFragmentManager().beginTransaction()
                        .hide(addressFragment).show(cityFragment).commit();
            } else {
                backToAddress();
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 加载可配送城市，交给城市页
     */
    private void loadCities() {
        new DeliverCitiesRequest(this).loadDeliverCities(false, new RequestCallback() {
            @Override
            public void onSuccess(Basebean basebean, String data) {
                // The parsed list is passed to the city page as returned, null included.
                List<DeliverCityBean> cities = JsonUtil.parseArray(data, DeliverCityBean.class);
                cityFragment.setCities(cities);
            }

            @Override
            public void onFailure(String code, String msg, Basebean basebean) {
                // A failed load leaves the city page without a list and only shows the message.
                bluiHandle.showMessage(msg);
            }
        });
    }

    /**
     * 显示选中的城市
     */
    public void setCity(String city) {
        cityText.setText(city);
    }

    /**
     * 从城市页回到地址页
     */
    public void backToAddress() {
        // This does the city-text toggle in the other direction, and the address page keeps
        // whatever it showed before.
        getSupportFragmentManager().beginTransaction()
                .hide(cityFragment).show(addressFragment).commit();
    }

    @Override
    protected void onDestroy() {
        NotificationCenter.getInstance().removeObserver(AppConstants.gpsChangedAction, gpsObserver);
        super.onDestroy();
    }
}
