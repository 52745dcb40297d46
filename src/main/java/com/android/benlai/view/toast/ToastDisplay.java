/*
 * Chainable contract shared by the system-backed and window-backed toasts.
 */
package com.android.benlai.view.toast;

/**
 * Toast基类，子类继承
 *
 */
public interface ToastDisplay {
	
    public ToastDisplay setPosition(int gravity, int x, int y);

    public ToastDisplay setDuration(long duration);

    public void show();
}
