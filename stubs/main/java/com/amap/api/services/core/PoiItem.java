// Stand-in for AMap search (com.amap.api.services), which no registry serves.
package com.amap.api.services.core;

/**
 * Stand-in for AMap search: one place found by PoiSearch.
 */
public class PoiItem {

    private final String title;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, LatLonPoint latLonPoint) {
        this.title = title;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
