/*
 * Stand-in for com.baidu.mapapi.utils.DistanceUtil of the Baidu map SDK, which no Maven registry
 * serves. Written from its callers: the distance in metres between two points on the earth.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.Coordinates;

public final class DistanceUtil {
    private DistanceUtil() {
    }

    /** Metres between the two points, or -1 when one of them is missing. */
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        return Coordinates.distance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }
}
