/*
 * Serves both as an in-memory search result and as an ORMLite table row. Every field is a column.
 * ORMLite builds rows read back through the implicit no-argument constructor, so adding a
 * constructor with arguments needs an explicit no-argument one too.
 */
package com.android.benlai.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A place on the GPS address page: a search result or, stored by GpsAddressDao, an address chosen
 * before. The title is the id, so a place chosen again keeps one row. distance is -1 when there
 * is none.
 */
@DatabaseTable
public class GpsAddressBean implements Serializable {

    /**
     * The primary key. Two places with the same title share one key, so storing the second
     * replaces the first.
     */
    @DatabaseField(id = true)
    private String title;
    @DatabaseField
    private String cityName;
    @DatabaseField
    private String adName;
    /**
     * An unset int defaults to 0, not -1, so code building a bean with no distance must set -1
     * itself.
     */
    @DatabaseField
    private int distance;
    /**
     * Both coordinates are stored as text, not numbers; parse them before any arithmetic.
     */
    @DatabaseField
    private String longitude;
    @DatabaseField
    private String latitude;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getAdName() {
        return adName;
    }

    public void setAdName(String adName) {
        this.adName = adName;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }
}
