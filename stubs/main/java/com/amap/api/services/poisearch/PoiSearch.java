// Stand-in for AMap search (com.amap.api.services), which no registry serves.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for AMap's place search: the map server can't be had, so it searches the small list in
 * Places. A place matches when its title holds the keyword (an empty keyword matches all) and its
 * type starts with the query's type (types may be joined with '|'); with a bound, only places
 * within the radius of the bound's centre are kept, nearest first. searchPOIAsyn answers the
 * listener on the main thread.
 */
public class PoiSearch {

    /**
     * AMap's result code for a search that succeeded.
     */
    private static final int CODE_SUCCESS = 1000;

    private static final double EARTH_RADIUS_METERS = 6371000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /**
     * AMap searches over the network off the caller's thread. This stub instead searches at once
     * on the calling thread and defers only the listener call, and the code it reports is always
     * 1000.
     */
    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(query, search());
        final OnPoiSearchListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(result, CODE_SUCCESS);
            }
        });
    }

    private ArrayList<PoiItem> search() {
        ArrayList<PoiItem> found = new ArrayList<>();
        final Map<PoiItem, Double> distances = new HashMap<>();
        for (Object[] row : Places.ROWS) {
            String title = (String) row[0];
            LatLonPoint point = new LatLonPoint((Double) row[1], (Double) row[2]);
            if (!title.contains(query.getQueryString()) || !typeMatches((String) row[3])) {
                continue;
            }
            double distance = bound == null ? 0 : distance(bound.getCenter(), point);
            if (bound != null && distance > bound.getRange()) {
                continue;
            }
            PoiItem item = new PoiItem(title, point);
            found.add(item);
            distances.put(item, distance);
        }
        Collections.sort(found, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Double.compare(distances.get(a), distances.get(b));
            }
        });
        return found;
    }

    private boolean typeMatches(String type) {
        if (query.getCategory().length() == 0) {
            return true;
        }
        for (String category : query.getCategory().split("\\|")) {
            if (type.startsWith(category)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Great-circle distance in metres.
     */
    private static double distance(LatLonPoint from, LatLonPoint to) {
        double lat1 = Math.toRadians(from.getLatitude());
        double lat2 = Math.toRadians(to.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(to.getLongitude() - from.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS_METERS * Math.asin(Math.sqrt(h));
    }

    /**
     * What to search: a keyword and a type.
     */
    public static class Query {

        private final String queryString;
        private final String category;

        /**
         * AMap's Query also takes a city and pages its results; this one has neither, so one
         * answer holds every match.
         */
        public Query(String queryString, String category) {
            this.queryString = queryString;
            this.category = category;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }
    }

    /**
     * Where to search: a circle of the given radius in metres around a centre.
     */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int range) {
            this.center = center;
            this.range = range;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int code);

        /**
         * This stub never calls it.
         */
        void onPoiItemSearched(PoiItem item, int code);
    }
}
