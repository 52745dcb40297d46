/*
 * Fetches the user's stored addresses with a GET on a fixed path. The caller's progress flag is
 * set on the instance just before the request starts.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;

public class AddressApi extends BaseRequest {

    public AddressApi(Context context) {
        super(context);
    }

    public void loadAddresses(boolean show, RequestCallback callback) {
        setPathName("api/Address/GetAddresses");
        this.mShowProgress = show;
        startBLGetRequest(callback);
    }

}
