/*
 * Holds one city name as given, null until set, with nothing checked.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A city that has delivery, as listed on the GPS address page.
 */
public class DeliverCityBean implements Serializable {

    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
