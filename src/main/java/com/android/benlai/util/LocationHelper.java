/*
 * Runs a one-shot location fix through the AMap location client and publishes the result. start()
 * builds a fresh client, registers this object as its listener and arms a 12-second timer. run()
 * is that timer: it restarts the request up to five times while no fix has arrived. stop() cancels
 * the timer and destroys the client. A successful callback stores coordinates and names in
 * DataStore, posts an AMapLocationInfo under AppConstants.gpsChangedAction through
 * NotificationCenter, then stops.
 */
package com.android.benlai.util;

import android.os.Bundle;
import android.os.Handler;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.benlai.basic.BasicApplication;
import com.android.benlai.bean.AMapLocationInfo;
import com.android.benlai.config.AppConstants;
import com.android.benlai.data.DataStore;

public class LocationHelper implements AMapLocationListener, Runnable {
    private AMapLocationClient client;
    private AMapLocationClientOption clientOption;
    /**
     * Set only by a successful callback and never cleared, so once any fix has arrived, the next
     * timer tick stops instead of retrying.
     */
    private AMapLocation lastLocation;
    private static LocationHelper instance;
    /**
     * True from start() or a retry until stop(); callers can read it to tell whether a request is
     * in flight.
     */
    public boolean locating;
    private int retryCount;
    /**
     * Created with the instance, so it posts to the looper of the thread that first calls
     * getInstance().
     */
    private Handler handler = new Handler();

    public static LocationHelper getInstance() {
        if (instance == null) {
            instance = new LocationHelper();
        }
        return instance;
    }

    public void start() {
        client = new AMapLocationClient(BasicApplication.getThis());
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度
        client.setLocationOption(clientOption);
        client.setLocationListener(this);
        client.startLocation();
        locating = true;
        retryCount = 0;
        // With no fix, retries happen at 12, 24, 36, 48 and 60 seconds; the tick at 72 seconds
        // finds retryCount at 5 and stops.
        handler.postDelayed(this, 1000 * 12);
    }

    @Override
    public void run() {
        if (lastLocation == null && client != null && retryCount < 5) {
            client.startLocation();
            locating = true;
            retryCount++;
            handler.postDelayed(this, 1000 * 12);
        } else {
            // A failed fix does not stop the client, so it is stopped here after the last retry.
            stop();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        Double latitude = null, longitude = null;
        String cityCode = "", desc = "";
        // A null location or a non-zero error code is ignored here, so the client and the retry
        // timer keep running.
        if (location == null || location.getErrorCode() != 0) {
            return;
        }
        LogUtil.warn("Location", "Longitude..:" + location.getLongitude());
        LogUtil.warn("Location", "Latitude..:" + location.getLatitude());
        if (location != null) {
            this.lastLocation = location;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            Bundle bundle = location.getExtras();
            // Without an extras bundle, the city code and description stay empty strings.
            if (bundle != null) {
                cityCode = bundle.getString("citycode");
                desc = bundle.getString("desc");
            }
            String str = ("定位成功:(" + longitude + "," + latitude + ")\n"
                    + "精    度    :" + location.getAccuracy() + "米\n"
                    + "定位方式:" + location.getProvider() + "\n"
                    + "定位时间:" + StringUtils.formatTime(location.getTime()) + "\n"
                    + "城市编码:" + cityCode + "\n"
                    + "位置描述:" + desc + "\n" + "省:"
                    + this.lastLocation.getProvince() + "\n" + "市:"
                    + this.lastLocation.getCity() + "\n" + "区(县):"
                    + this.lastLocation.getDistrict() + "\n"
                    + "区域编码:" + this.lastLocation.getAdCode());
            LogUtil.warn("Location", "str..:" + str);
        }
        AMapLocationInfo model = new AMapLocationInfo();
        model.setAdCode(this.lastLocation.getAdCode());
        model.setAccuracy(this.lastLocation.getAccuracy());
        model.setCity(this.lastLocation.getCity());
        model.setCityCode(cityCode);
        model.setDistrict(this.lastLocation.getDistrict());
        model.setGeoLat(latitude);
        model.setGeoLng(longitude);
        model.setProvider(this.lastLocation.getProvider());
        model.setProvince(this.lastLocation.getProvince());
        model.setDesc(desc);
        model.setAoiName(this.lastLocation.getAoiName());
        model.setTime(StringUtils.formatTime(location.getTime()));

        // Coordinates are stored as decimal text through string concatenation, e.g. 121.47 becomes
        // "121.47".
        DataStore.putString("longitude", "" + location.getLongitude());
        DataStore.putString("latitude", "" + location.getLatitude());
        DataStore.putString("gps_address", location.getAoiName());
        DataStore.putString("gps_city", location.getCity());
        //发送定位通知
        NotificationCenter.getInstance().postNotification(AppConstants.gpsChangedAction, model);
        // The first successful callback always ends locating, whatever its accuracy.
        stop();
    }

    private void stop() {
        if (client != null) {
            locating = false;
            // Removing the pending callback keeps run() from firing on a destroyed client.
            handler.removeCallbacks(this);
            client.stopLocation();
            client.onDestroy();
        }
    }
}
