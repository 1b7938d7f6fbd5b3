/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCodeResult of the Baidu search SDK, which no
 * Maven registry serves. Written from its callers: the position found for an address. The stand-in GeoCoder is only
 * asked for addresses of points, so none is ever made here.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    private final String address;
    private final LatLng location;

    GeoCodeResult(ERRORNO error, String address, LatLng location) {
        super(error);
        this.address = address;
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLocation() {
        return location;
    }
}
