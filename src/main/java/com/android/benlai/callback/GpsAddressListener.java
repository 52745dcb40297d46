/*
 * Item-click callback for GPS address entries that passes the view, the position and the bound
 * bean.
 */
package com.android.benlai.callback;

import android.view.View;

import com.android.benlai.bean.GpsAddressBean;

public interface GpsAddressListener {
    void onItemClick(View view, int position, GpsAddressBean gpsAddressBean);
}
