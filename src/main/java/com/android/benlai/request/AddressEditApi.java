/*
 * Sends a user address to the server as a POST, either creating a new record or updating an
 * existing one. Both methods follow the same steps: reset the URL parameters, copy the store
 * number and the same UserAddressInfo fields, set the progress flag, then start the request. Only
 * the update call also sends AddressID.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.bean.UserAddressInfo;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 收货地址新增和修改接口
 *
 */
public class AddressEditApi extends BaseRequest {

    public AddressEditApi(Context context) {
        super(context);
    }

    public void addAddress(String deliveryId, UserAddressInfo info, boolean show, RequestCallback callback) {
        setPathName("api/Address/AddAddress");
        // Clearing first means this request carries only the fields set below, whatever an earlier
        // call on this instance put in.
        mParams.getUrlParams().clear();
        mParams.put("StoreNO", deliveryId);
        mParams.put("IsDefault", info.getIsDefault());
        mParams.put("AddressType", info.getAddressType());
        mParams.put("Contact", info.getContact());
        mParams.put("Mobile", info.getMobile());
        mParams.put("ZoneNO", info.getZoneNO());
        mParams.put("StreetNo", info.getStreetNO());
        mParams.put("DetailAddress", info.getDetailAddress());

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }

    public void updateAddress(String deliveryId, UserAddressInfo info, boolean show, RequestCallback callback) {
        setPathName("api/Address/UpdateAddress");
        mParams.getUrlParams().clear();
        mParams.put("StoreNO", deliveryId);
        // AddressID is the one field this call sends that addAddress does not.
        mParams.put("AddressID", info.getAddressID());
        mParams.put("IsDefault", info.getIsDefault());
        mParams.put("AddressType", info.getAddressType());
        mParams.put("Contact", info.getContact());
        mParams.put("Mobile", info.getMobile());
        mParams.put("ZoneNO", info.getZoneNO());
        mParams.put("StreetNo", info.getStreetNO());
        mParams.put("DetailAddress", info.getDetailAddress());

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
