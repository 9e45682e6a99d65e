// Stand-in for AMap search 7.9.0's com.amap.api.services.poisearch.PoiSearch: the real search asks AMap's
// servers. This one searches the small place list of Places.java the same way: a keyword matches a place's
// name or address, the pipe-separated category list and the city narrow the matches, a bound keeps the places
// within its radius (nearest first, with their distance set), and the results come a page at a time, on the
// main thread, to OnPoiSearchListener.onPoiSearched with AMapException.CODE_AMAP_SUCCESS.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class PoiSearch {

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int resultCode);

        void onPoiItemSearched(PoiItem item, int resultCode);
    }

    public static class Query {
        private final String queryString;
        private final String category;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String query, String category) {
            this(query, category, "");
        }

        public Query(String query, String category, String city) {
            this.queryString = query == null ? "" : query;
            this.category = category == null ? "" : category;
            this.city = city == null ? "" : city;
        }

        public String getQueryString() {
            return queryString;
        }

        public String getCategory() {
            return category;
        }

        public String getCity() {
            return city;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int range;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.range = radiusInMeters;
        }

        public LatLonPoint getCenter() {
            return center;
        }

        public int getRange() {
            return range;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * Unlike AMap's PoiSearch, which needs the Context to send its requests to AMap's servers,
     * this stub ignores it and keeps only the query.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public Query getQuery() {
        return query;
    }

    public void setQuery(Query query) {
        this.query = query;
    }

    public SearchBound getBound() {
        return bound;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    /**
     * AMap's searchPOI is declared to throw AMapException when a request fails, but this one
     * declares nothing and never fails.
     */
    public PoiResult searchPOI() {
        List<String> categories = query.getCategory().isEmpty()
                ? new ArrayList<>() : Arrays.asList(query.getCategory().split("\\|"));
        String keyword = query.getQueryString().trim().toLowerCase(Locale.ROOT);
        List<PoiItem> matches = new ArrayList<>();
        for (Places.Place place : Places.ALL) {
            // Categories are compared only as exact names from Places.ALL, so a numeric AMap type
            // code, which the real search also accepts, matches nothing here.
            if (!categories.isEmpty() && !categories.contains(place.category)) continue;
            // The city is matched only as a prefix of 上海市: 上海 keeps every place, but a city code
            // or adcode, which AMap also accepts, filters out every place.
            if (!query.getCity().isEmpty() && !place.city.startsWith(query.getCity())) continue;
            if (!keyword.isEmpty() && !place.title.toLowerCase(Locale.ROOT).contains(keyword)
                    && !place.address.toLowerCase(Locale.ROOT).contains(keyword)) continue;
            PoiItem item = place.toPoiItem();
            if (bound != null) {
                int distance = (int) Math.round(distanceInMeters(bound.getCenter(), item.getLatLonPoint()));
                if (distance > bound.getRange()) continue;
                item.setDistance(distance);
            }
            matches.add(item);
        }
        if (bound != null) matches.sort(Comparator.comparingInt(PoiItem::getDistance));
        int first = Math.max(query.getPageNum() - 1, 0) * query.getPageSize();
        ArrayList<PoiItem> page = new ArrayList<>(
                matches.subList(Math.min(first, matches.size()), Math.min(first + query.getPageSize(), matches.size())));
        int pageCount = (matches.size() + query.getPageSize() - 1) / Math.max(query.getPageSize(), 1);
        return new PoiResult(query, bound, page, pageCount);
    }

    public void searchPOIAsyn() {
        final PoiResult result = searchPOI();
        handler.post(() -> {
            if (listener != null) listener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }

    /** Great-circle distance on a sphere of the earth's mean radius. */
    private static double distanceInMeters(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000.0 * Math.asin(Math.sqrt(h));
    }
}
