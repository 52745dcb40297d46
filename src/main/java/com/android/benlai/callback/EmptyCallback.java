/*
 * A marker interface with no methods; implementing it adds no behaviour.
 */
package com.android.benlai.callback;

public interface EmptyCallback {
    // 空回调接口，不含方法
}
