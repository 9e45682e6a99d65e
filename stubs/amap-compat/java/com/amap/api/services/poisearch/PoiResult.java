// Stand-in for AMap search 7.9.0's com.amap.api.services.poisearch.PoiResult (see PoiSearch): one page of
// places, with the query and bound that found them.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public final class PoiResult {
    private final PoiSearch.Query query;
    private final PoiSearch.SearchBound bound;
    private final ArrayList<PoiItem> pois;
    private final int pageCount;

    PoiResult(PoiSearch.Query query, PoiSearch.SearchBound bound, ArrayList<PoiItem> pois, int pageCount) {
        this.query = query;
        this.bound = bound;
        this.pois = pois;
        this.pageCount = pageCount;
    }

    public final PoiSearch.Query getQuery() {
        return query;
    }

    public final PoiSearch.SearchBound getBound() {
        return bound;
    }

    public final ArrayList<PoiItem> getPois() {
        return pois;
    }

    public final int getPageCount() {
        return pageCount;
    }
}
