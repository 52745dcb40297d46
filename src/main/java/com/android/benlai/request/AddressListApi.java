/*
 * Loads the address list with a GET on the path fixed in the constructor. Each load clears earlier
 * parameters, so the request adds none of its own.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * <p>
 * 收货地址列表接口
 *
 */
public class AddressListApi extends BaseRequest {

    public AddressListApi(Context context) {
        super(context, "api/Address/GetAddressInfoList");
    }

    public void loadAddressList(boolean show, RequestCallback callback) {
        mParams.removeAll();
        this.mShowProgress = show;
        startBLGetRequest(callback);
    }
}
