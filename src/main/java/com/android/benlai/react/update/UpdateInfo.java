/*
 * Serializable holder of a single text, content, which is set and read through plain accessors
 * without any check on its value.
 */
package com.android.benlai.react.update;

import java.io.Serializable;

/**
 * A React Native bundle update from the hotfix API; content is the update to apply.
 */
public class UpdateInfo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
