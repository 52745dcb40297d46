/*
 * Holds one city. The two status fields are ints, not booleans: both default to 0 until set and
 * take any value. cityNo is kept as text, so "010" and "10" are different cities to any string
 * comparison.
 */
package com.android.benlai.bean;

import java.io.Serializable;

/**
 * A city of the site list. For the located city, locationSuccess and valid are 1 when locating
 * worked and the city is served.
 */
public class CityInfo implements Serializable {

    private String cityName;
    private String cityNo;
    /**
     * Read together with valid: a located city is usable only when both are 1; a 1 in one of them
     * alone is not enough.
     */
    private int locationSuccess;
    private int valid;
    private String newRecommendation;

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityNo() {
        return cityNo;
    }

    public void setCityNo(String cityNo) {
        this.cityNo = cityNo;
    }

    public int getLocationSuccess() {
        return locationSuccess;
    }

    public void setLocationSuccess(int locationSuccess) {
        this.locationSuccess = locationSuccess;
    }

    public int getValid() {
        return valid;
    }

    public void setValid(int valid) {
        this.valid = valid;
    }

    public String getNewRecommendation() {
        return newRecommendation;
    }

    public void setNewRecommendation(String newRecommendation) {
        this.newRecommendation = newRecommendation;
    }
}
