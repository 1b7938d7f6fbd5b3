/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiNearbySearchOption of the Baidu search SDK, which no
 * Maven registry serves. Written from its callers: a keyword to look for within a radius (metres)
 * of a BD09LL point, with the number of places wanted.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.model.LatLng;

/**
 * Baidu's option also has pageNum, which this stub lacks, so no page offset applies.
 */
public class PoiNearbySearchOption {
    String keyword;
    LatLng location;
    int radius = 1000;
    int pageCapacity = 10;

    public PoiNearbySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    public PoiNearbySearchOption location(LatLng location) {
        this.location = location;
        return this;
    }

    public PoiNearbySearchOption radius(int radius) {
        this.radius = radius;
        return this;
    }

    public PoiNearbySearchOption pageCapacity(int pageCapacity) {
        this.pageCapacity = pageCapacity;
        return this;
    }
}
