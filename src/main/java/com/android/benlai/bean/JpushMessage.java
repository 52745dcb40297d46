/*
 * Holds a push message's alert page text and its button entries, set through the two-argument
 * constructor or the setters. The list is kept by reference, not copied.
 */
package com.android.benlai.bean;

import java.io.Serializable;
import java.util.List;

public class JpushMessage implements Serializable {

    /**
     * Keep this fixed value while the fields stay compatible, so serialized instances can still be
     * read back.
     */
    private static final long serialVersionUID = 4181894536268118737L;
    private String alertPage;
    private List<JpushButtonInfo> button;

    public JpushMessage() {
    }

    public JpushMessage(String alertPage, List<JpushButtonInfo> button) {
        this.alertPage = alertPage;
        this.button = button;
    }

    public String getAlertPage() {
        return alertPage;
    }

    public void setAlertPage(String alertPage) {
        this.alertPage = alertPage;
    }

    public List<JpushButtonInfo> getButton() {
        return button;
    }

    public void setButton(List<JpushButtonInfo> button) {
        this.button = button;
    }
}
