/*
 * Stand-in for com.baidu.mapapi.search.geocode.GeoCoder of the Baidu search SDK, which no Maven
 * registry serves. Written from its callers. Baidu geocodes on its servers; this stand-in asks
 * the platform geocoder about the point (converted from BD09LL to WGS84) and answers the
 * listener on the main thread: the address found nearest, the places found (positions in
 * BD09LL), and the name of the nearest as the description of the spot. Where the platform knows
 * no address there (or has no geocoding service), the spot is described by its own position,
 * e.g. "北纬31.234311°,东经121.484781°", with no places around it.
 */
package com.baidu.mapapi.search.geocode;

import android.location.Address;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.standin.Coordinates;
import com.baidu.standin.Geocoding;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GeoCoder {
    private static final int MAX_PLACES = 10;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null || destroyed) {
            return false;
        }
        final LatLng point = option.location;
        double[] wgs = Coordinates.bd09ToWgs84(point.latitude, point.longitude);
        Geocoding.reverse(wgs[0], wgs[1], MAX_PLACES, new Geocoding.Callback() {
            @Override
            public void onResult(List<Address> addresses, String error) {
                OnGetGeoCoderResultListener current = listener;
                if (current == null || destroyed) {
                    return;
                }
                if (addresses == null || addresses.isEmpty()) {
                    String described = describe(point);
                    current.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                            described, described, point, new ArrayList<PoiInfo>()));
                } else {
                    List<PoiInfo> places = places(addresses, point);
                    Address nearest = addresses.get(0);
                    current.onGetReverseGeoCodeResult(new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR,
                            Geocoding.addressLine(nearest), places.get(0).name, point, places));
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    /** A point told by its own latitude and longitude. */
    static String describe(LatLng point) {
        return String.format(Locale.CHINA, "%s%.6f°,%s%.6f°",
                point.latitude >= 0 ? "北纬" : "南纬", Math.abs(point.latitude),
                point.longitude >= 0 ? "东经" : "西经", Math.abs(point.longitude));
    }

    /** The found addresses as places; one without a position of its own stands at the point asked. */
    static List<PoiInfo> places(List<Address> addresses, LatLng point) {
        List<PoiInfo> places = new ArrayList<>();
        for (Address address : addresses) {
            PoiInfo info = new PoiInfo();
            info.address = Geocoding.addressLine(address);
            info.name = address.getFeatureName() != null ? address.getFeatureName() : info.address;
            info.city = address.getLocality() != null ? address.getLocality() : address.getAdminArea();
            if (address.hasLatitude() && address.hasLongitude()) {
                double[] bd = Coordinates.fromWgs84(address.getLatitude(), address.getLongitude(), Coordinates.BD09LL);
                info.location = new LatLng(bd[0], bd[1]);
            } else {
                info.location = point;
            }
            places.add(info);
        }
        return places;
    }
}
