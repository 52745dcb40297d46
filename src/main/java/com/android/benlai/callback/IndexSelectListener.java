/*
 * Reports the index of the entry the user selected.
 */
package com.android.benlai.callback;

/**
 * 常用点击
 */
public interface IndexSelectListener {
    public void onIndexSelected(int index);
}
