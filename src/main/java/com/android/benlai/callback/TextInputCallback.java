/*
 * Called on text input with an int i, a start offset, the text as a String and as a CharSequence.
 */
package com.android.benlai.callback;

public interface TextInputCallback {
    public void onTextInput(int i, int start, String text, CharSequence s);
}
