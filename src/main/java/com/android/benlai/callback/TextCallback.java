package com.android.benlai.callback;

public interface TextCallback {
    /**
     * Reports new text and an index; getText returns the current value.
     */
    public void onTextChanged(String dest, int index);

    public String getText();
}
