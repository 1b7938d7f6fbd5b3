/*
 * Stand-in for com.baidu.mapapi.search.poi.PoiSearch of the Baidu search SDK, which no Maven
 * registry serves. Written from its callers. Baidu searches places on its servers; this stand-in
 * asks the platform geocoder for places matching the keyword and keeps those that fit the
 * search: for a nearby search, the ones within the radius of the point (nearest first); for a
 * city search, the ones in that city. The listener hears on the main thread: NO_ERROR with the
 * places, RESULT_NOT_FOUND when none fit, NETWORK_ERROR when no geocoding service could be asked.
 */
package com.baidu.mapapi.search.poi;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.Coordinates;
import com.baidu.standin.Geocoding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Only nearby and city searches exist here; Baidu's PoiSearch also has searchInBound and
 * searchPoiDetail, which this stub lacks.
 */
public class PoiSearch {
    private static final int CANDIDATES = 50;

    private OnGetPoiSearchResultListener listener;
    private boolean destroyed;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    public boolean searchNearby(final PoiNearbySearchOption option) {
        if (option == null || option.keyword == null || option.location == null || destroyed) {
            return false;
        }
        Geocoding.byName(option.keyword, CANDIDATES, new Geocoding.Callback() {
            @Override
            public void onResult(List<Address> addresses, String error) {
                if (addresses == null) {
                    answer(SearchResult.ERRORNO.NETWORK_ERROR, null);
                    return;
                }
                final LatLng center = option.location;
                List<PoiInfo> near = new ArrayList<>();
                for (PoiInfo info : places(addresses)) {
                    if (distance(info.location, center) <= option.radius) {
                        near.add(info);
                    }
                }
                Collections.sort(near, new Comparator<PoiInfo>() {
                    @Override
                    public int compare(PoiInfo a, PoiInfo b) {
                        return Double.compare(distance(a.location, center), distance(b.location, center));
                    }
                });
                answer(near.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR,
                        near.subList(0, Math.min(near.size(), Math.max(option.pageCapacity, 1))));
            }
        });
        return true;
    }

    public boolean searchInCity(final PoiCitySearchOption option) {
        if (option == null || option.keyword == null || destroyed) {
            return false;
        }
        final String city = option.city;
        String text = city == null || option.keyword.contains(city) ? option.keyword : city + option.keyword;
        Geocoding.byName(text, CANDIDATES, new Geocoding.Callback() {
            @Override
            public void onResult(List<Address> addresses, String error) {
                if (addresses == null) {
                    answer(SearchResult.ERRORNO.NETWORK_ERROR, null);
                    return;
                }
                List<PoiInfo> inCity = new ArrayList<>();
                for (PoiInfo info : places(addresses)) {
                    if (city == null || (info.city != null && (info.city.contains(city) || city.contains(info.city)))
                            || (info.address != null && info.address.contains(city))) {
                        inCity.add(info);
                    }
                }
                answer(inCity.isEmpty() ? SearchResult.ERRORNO.RESULT_NOT_FOUND : SearchResult.ERRORNO.NO_ERROR, inCity);
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private void answer(SearchResult.ERRORNO error, List<PoiInfo> places) {
        OnGetPoiSearchResultListener current = listener;
        if (current != null && !destroyed) {
            current.onGetPoiResult(new PoiResult(error, places == null ? null : new ArrayList<>(places)));
        }
    }

    /** The found addresses that have a position, as places in BD09LL. */
    private static List<PoiInfo> places(List<Address> addresses) {
        List<PoiInfo> places = new ArrayList<>();
        for (Address address : addresses) {
            if (!address.hasLatitude() || !address.hasLongitude()) {
                continue;
            }
            PoiInfo info = new PoiInfo();
            info.address = Geocoding.addressLine(address);
            info.name = address.getFeatureName() != null ? address.getFeatureName() : info.address;
            info.city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            double[] bd = Coordinates.fromWgs84(address.getLatitude(), address.getLongitude(), Coordinates.BD09LL);
            info.location = new LatLng(bd[0], bd[1]);
            places.add(info);
        }
        return places;
    }

    private static double distance(LatLng a, LatLng b) {
        return Coordinates.distance(a.latitude, a.longitude, b.latitude, b.longitude);
    }
}
