/*
 * Holds one marquee line as a single string, null until set.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * One line of the home marquee; the title is the text that scrolls.
 */
public class MarqueeBean implements Serializable {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
