package com.android.benlai.callback;

public interface TextCallback {
    /**
     * Reports new text and an index; getSource returns the current value.
     */
    public void onItemClick(String dest, int index);

    public String getSource();
}
