/*
 * A plain holder for one alert button. Every field is a string stored as given; color is not
 * parsed or checked here, so a malformed colour reaches whatever code reads it.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A button of a push alert: its text, colour, the url it opens and the title reported when tapped.
 */
public class JpushButtonInfo implements Serializable {

    private String text;
    private String url;
    private String title;
    /**
     * Kept as raw text, for example "#FF0000", to be parsed by the reader.
     */
    private String color;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
