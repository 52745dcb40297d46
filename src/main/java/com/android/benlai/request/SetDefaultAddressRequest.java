/*
 * Marks one address as the default with a POST to a path fixed at construction.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.request.callback.RequestCallback;

/**
 * 设置默认地址
 */

public class SetDefaultAddressRequest extends BaseRequest {

    public SetDefaultAddressRequest(Context context) {
        super(context, "api/Address/SetDefaultAddress");
    }

    public void setDefaultAddress(String addressId, boolean showProgress, RequestCallback callback) {
        // Clearing leaves only this call's AddressID, even when the instance is reused for another
        // address.
        mParams.getUrlParams().clear();
        mParams.put("AddressID", addressId);
        this.mShowProgress = showProgress;
        startBLPostRequest(callback);
    }


}
