/*
 * Stand-in for com.baidu.mapapi.search.geocode.ReverseGeoCodeResult of the Baidu search SDK, which
 * no Maven registry serves. Written from its callers: the address at a point, a short description
 * of the spot (the name of the nearest place found), and the places found around it.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

/**
 * Keeps fewer fields than Baidu's result, which also offers getAddressDetail and
 * getBusinessCircle; this stub has neither.
 */
public class ReverseGeoCodeResult extends SearchResult {
    private final String address;
    private final String sematicDescription;
    private final LatLng location;
    private final List<PoiInfo> poiList;

    ReverseGeoCodeResult(ERRORNO error, String address, String sematicDescription, LatLng location, List<PoiInfo> poiList) {
        super(error);
        this.address = address;
        this.sematicDescription = sematicDescription;
        this.location = location;
        this.poiList = poiList;
    }

    public String getAddress() {
        return address;
    }

    public String getSematicDescription() {
        return sematicDescription;
    }

    public LatLng getLocation() {
        return location;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }
}
