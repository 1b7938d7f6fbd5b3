/*
 * Stand-in for com.baidu.mapapi.utils.CoordinateConverter of the Baidu map SDK, which no Maven
 * registry serves. Written from its callers: converts a point from GPS (WGS84), COMMON (GCJ02) or
 * BD09LL coordinates into Baidu's BD09LL.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;
import com.baidu.standin.Coordinates;

public class CoordinateConverter {
    public enum CoordType {
        GPS,
        COMMON,
        BD09LL
    }

    private CoordType from = CoordType.GPS;
    private LatLng coord;

    public CoordinateConverter from(CoordType type) {
        this.from = type;
        return this;
    }

    public CoordinateConverter coord(LatLng latLng) {
        this.coord = latLng;
        return this;
    }

    /** The point in BD09LL, or null when no point was given. */
    public LatLng convert() {
        if (coord == null) {
            return null;
        }
        double[] converted;
        if (from == CoordType.BD09LL) {
            return coord;
        } else if (from == CoordType.COMMON) {
            converted = Coordinates.gcj02ToBd09(coord.latitude, coord.longitude);
        } else {
            converted = Coordinates.fromWgs84(coord.latitude, coord.longitude, Coordinates.BD09LL);
        }
        return new LatLng(converted[0], converted[1]);
    }
}
