/*
 * A single no-argument callback fired when an action occurs.
 */
package com.android.benlai.callback;

public interface ActionListener {
    public void onAction();
}
