/*
 * Stand-in for com.baidu.mapapi.map.Projection of the Baidu map SDK, which no Maven registry
 * serves. Written from its callers: converts between points of the map view and positions, for
 * the map's current status, on a Web Mercator plane of 256 dp tiles (zoom z: 256 * 2^z dp round
 * the world).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class Projection {
    private static final double MAX_LATITUDE = 85.05112878;

    private final MapStatus status;
    private final int viewWidth;
    private final int viewHeight;
    private final float density;

    Projection(MapStatus status, int viewWidth, int viewHeight, float density) {
        this.status = status;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        this.density = density <= 0 ? 1f : density;
    }

    /** The position shown at a point of the map view. */
    public LatLng fromScreenLocation(Point point) {
        double world = worldSize(status.zoom);
        double[] center = toWorld(status.target, world);
        double x = center[0] + (point.x - viewWidth / 2.0);
        double y = center[1] + (point.y - viewHeight / 2.0);
        double lng = x / world * 360.0 - 180.0;
        double n = Math.PI - 2.0 * Math.PI * y / world;
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    /** {x, y} of a position in the map view. */
    double[] toScreen(LatLng position) {
        double world = worldSize(status.zoom);
        double[] center = toWorld(status.target, world);
        double[] p = toWorld(position, world);
        return new double[]{p[0] - center[0] + viewWidth / 2.0, p[1] - center[1] + viewHeight / 2.0};
    }

    /** Metres covered by one pixel at the map's centre. */
    double metersPerPixel() {
        return Math.cos(Math.toRadians(status.target.latitude)) * 2 * Math.PI * 6378137.0 / worldSize(status.zoom);
    }

    /** The largest zoom at which the box fits width x height pixels; current when the box is a point. */
    float zoomToFit(LatLngBounds bounds, int width, int height, float current) {
        double[] ne = toWorld(bounds.northeast, worldSize(0));
        double[] sw = toWorld(bounds.southwest, worldSize(0));
        double spanX = Math.abs(ne[0] - sw[0]);
        double spanY = Math.abs(ne[1] - sw[1]);
        if (spanX == 0 && spanY == 0) {
            return current;
        }
        double zoomX = spanX == 0 ? MapStatus.MAX_ZOOM : Math.log(width / spanX) / Math.log(2);
        double zoomY = spanY == 0 ? MapStatus.MAX_ZOOM : Math.log(height / spanY) / Math.log(2);
        return (float) Math.max(MapStatus.MIN_ZOOM, Math.min(MapStatus.MAX_ZOOM, Math.min(zoomX, zoomY)));
    }

    private double worldSize(float zoom) {
        return 256.0 * density * Math.pow(2, zoom);
    }

    private static double[] toWorld(LatLng position, double world) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, position.latitude));
        double x = (position.longitude + 180.0) / 360.0 * world;
        double sin = Math.sin(Math.toRadians(lat));
        double y = (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * world;
        return new double[]{x, y};
    }
}
