/*
 * Saves the access and refresh tokens from a token response and, when the same JSON also carries a
 * customer ID, records the user in UserSession as logged in; if the JSON does not parse, nothing
 * is stored.
 */
package com.android.benlai.util;

import com.android.benlai.bean.TokenBean;
import com.android.benlai.bean.UserInfo;
import com.android.benlai.data.DataStore;
import com.android.benlai.data.UserSession;

/**
 * 存储登录后得到的Token
 */
public class TokenStorage {
    public static void saveToken(String data) {

        LogUtil.print("______________准备存储token");
        // 接口data 数据为json串
        TokenBean tokenBean = JsonUtil.parseObject(data, TokenBean.class);
        if (tokenBean != null) {
            String access_token = tokenBean.getAccess_token();
            String token_type = tokenBean.getToken_type();
            String refresh_token = tokenBean.getRefresh_token();

            // The stored value is the type and token joined by one space, for example type
            // "Bearer" and token "abc" give "Bearer abc".
            DataStore.put("access_token", token_type + " "
                    + access_token);
            DataStore.put("refresh_token", refresh_token);
            // A user's grant also names its customer (a guest's does not): the login is recorded.
            UserInfo userInfo = JsonUtil.parseObject(data, UserInfo.class);
            // With an empty or missing customer ID the tokens are still saved, but the session is
            // not marked as logged in.
            if (userInfo != null && StringUtils.isNotEmpty(userInfo.getCustomerID())) {
                UserSession.getInstance().setCustomerId(userInfo.getCustomerID());
                UserSession.getInstance().setLoggedIn();
            }
        }
    }
}
