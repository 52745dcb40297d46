/*
 * Deletes one address by id with a POST on a fixed path. Parameters are cleared first, so the id
 * is the only parameter this call adds.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

/**
 * 删除收货地址
 *
 */
public class DeleteAddressApi extends BaseRequest {

    public DeleteAddressApi(Context context) {
        super(context, "api/Address/DeleteAddress");
    }

    public void deleteAddress(String addressID, boolean show, RequestCallback callback) {
        mParams.removeAll();
        mParams.put("addressId", addressID);

        this.mShowProgress = show;
        startBLPostRequest(callback);
    }
}
