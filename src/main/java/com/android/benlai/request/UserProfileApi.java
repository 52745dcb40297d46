/*
 * Updates the user profile. A GET changes the nickname for a given customer id, and a form request
 * uploads a file tagged with the session's customer id and an app type code.
 */
package com.android.benlai.request;

import android.content.Context;

import com.android.benlai.data.UserSession;
import com.android.benlai.request.callback.RequestCallback;
import com.android.benlai.request.request.BaseRequest;
import com.android.benlai.util.StringUtils;

import java.io.File;

/**
 * 修改用户信息接口
 *
 */
public class UserProfileApi extends BaseRequest {

    public UserProfileApi(Context context) {
        super(context);
    }

    public void editNickName(String nickName, String customerId, RequestCallback callback) {
        setPathName("IUserHome/EditNickName");
        mParams.put("nickName", nickName);
        mParams.put("customerID", customerId);
        startBLGetRequest(callback);
    }

    public void uploadFile(File file, RequestCallback callback) {
        // Returns without sending anything when the file is null or the session has no customer
        // id. In that case the callback is never invoked, so the caller hears nothing back.
        if (file == null || StringUtils.isEmpty(UserSession.getInstance().getCustomerId()))
            return;
        setPathName("IUserHome/UploadFile");
        mParams.put("Appfile", file);
        mParams.put("customerID", UserSession.getInstance().getCustomerId());
        mParams.put("AppType", "001");

        startBLFormRequest(callback);
    }
}
