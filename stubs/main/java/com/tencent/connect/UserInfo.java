// Stand-in for the Tencent QQ SDK (sign-in and share), which no registry serves.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Tencent QQ SDK's user-info call: no network. getUserInfo answers, on the main
 * thread, a profile {ret, nickname} whose nick name is made from the signed-in open id.
 */
public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        // No request is made. Tencent's SDK fetches the profile from its servers, with more fields
        // than these two.
        String openId = token.getOpenId();
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("nickname", "QQ用户" + openId.substring(openId.length() - 4));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }
}
