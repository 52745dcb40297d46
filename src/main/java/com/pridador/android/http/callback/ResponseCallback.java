package com.pridador.android.http.callback;

/**
 * <p>描述：返回字符串的回调，与StringCallback相同</p>
 */
public abstract class ResponseCallback extends StringCallback {
}
