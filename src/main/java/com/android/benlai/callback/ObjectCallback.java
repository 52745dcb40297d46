/*
 * Delivers a result code with an untyped result object that the receiver must cast.
 */
package com.android.benlai.callback;

public interface ObjectCallback {
    public void onObjectResult(int code, Object result);
}
