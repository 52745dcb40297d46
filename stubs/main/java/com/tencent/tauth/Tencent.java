// Stand-in for the Tencent QQ SDK (sign-in and share), which no registry serves.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Tencent QQ SDK (sign-in and share); no QQ app and no network are used.
 * login completes at once, on the main thread, with an identity the stand-in makes up: an open id
 * kept per install and app id (SharedPreferences), a fresh access token and its lifetime, as the
 * JSONObject {openid, access_token, expires_in}. shareToQQ completes. Results that come back
 * through an activity result carry the response as JSON text in the extra KEY_RESPONSE.
 */
public class Tencent {

    /**
     * Extra of an activity result that holds the response as JSON text.
     */
    public static final String KEY_RESPONSE = "key_response";

    private static final String PREFS_NAME = "tencent_stand_in";
    /**
     * Lifetime of a made-up access token, in seconds (90 days).
     */
    private static final String TOKEN_LIFETIME_SECONDS = String.valueOf(90L * 24 * 60 * 60);

    private static final Map<String, Tencent> instances = new HashMap<>();

    private final Context context;
    private final QQToken token;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Tencent(String appId, Context context) {
        this.context = context.getApplicationContext();
        this.token = new QQToken(appId);
    }

    /**
     * One instance per app id, so the session survives the helper that asked for it.
     */
    public static synchronized Tencent createInstance(String appId, Context context) {
        Tencent tencent = instances.get(appId);
        if (tencent == null) {
            tencent = new Tencent(appId, context);
            instances.put(appId, tencent);
        }
        return tencent;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void logout(Context context) {
        token.clear();
    }

    /**
     * Signs in as this install's made-up QQ user and answers the listener on the main thread.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        // The activity and the scope are ignored in this stub, unlike the QQ SDK, which has the
        // user grant the scope in QQ or a web page before it answers.
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId());
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", TOKEN_LIFETIME_SECONDS);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /**
     * Hands a login response that came back in an activity result to the listener.
     *
     * @return whether the intent carried a response
     */
    public boolean handleLoginData(Intent data, IUiListener listener) {
        return deliverResponse(data, listener);
    }

    /**
     * Shares to QQ: completes on the main thread.
     */
    public void shareToQQ(Activity activity, Bundle params, final IUiListener listener) {
        // The activity and the params are ignored in this stub, so nothing is shared and the
        // listener always gets ret 0, unlike the QQ SDK, which opens QQ to share what the params
        // describe.
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    /**
     * Hands an activity result of a QQ request to the listener: a cancelled result cancels,
     * otherwise the response in the extra KEY_RESPONSE completes.
     *
     * @return whether the result was handed on
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
            return true;
        }
        return deliverResponse(data, listener);
    }

    private static boolean deliverResponse(Intent data, IUiListener listener) {
        if (data == null || !data.hasExtra(KEY_RESPONSE)) {
            return false;
        }
        String raw = data.getStringExtra(KEY_RESPONSE);
        try {
            listener.onComplete(new JSONObject(raw));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "返回数据无法解析", raw));
        }
        return true;
    }

    /**
     * The open id of this install's QQ user, made on first use and kept.
     */
    private String openId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String key = "openid_" + token.getAppId();
        String openId = prefs.getString(key, null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString(key, openId).commit();
        }
        return openId;
    }
}
