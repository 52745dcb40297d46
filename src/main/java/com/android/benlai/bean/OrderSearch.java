/*
 * Carries one string setting, showSearchButton, through a plain getter and setter with no other
 * logic.
 */
package com.android.benlai.bean;

public class OrderSearch {

    private String showSearchButton;

    public String getShowSearchButton() {
        return showSearchButton;
    }

    public void setShowSearchButton(String showSearchButton) {
        this.showSearchButton = showSearchButton;
    }
}
