// Stand-in for the Tencent QQ SDK (sign-in and share), which no registry serves.
package com.tencent.tauth;

/**
 * Stand-in for the Tencent QQ SDK: the listener of login, user-info and share calls. onComplete
 * gets a JSONObject.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
