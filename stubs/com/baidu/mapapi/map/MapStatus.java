/*
 * Stand-in for com.baidu.mapapi.map.MapStatus of the Baidu map SDK, which no Maven registry
 * serves. Written from its callers: where the map looks (target, at the screen point
 * targetScreen, the centre of the map view) and at what zoom level (3 to 21).
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class MapStatus {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 21f;

    public final LatLng target;
    public final float zoom;
    public final Point targetScreen;

    MapStatus(LatLng target, float zoom, Point targetScreen) {
        this.target = target;
        this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        this.targetScreen = targetScreen;
    }

    public static final class Builder {
        private Float zoom;

        public Builder zoom(float zoom) {
            this.zoom = zoom;
            return this;
        }

        public MapStatus build() {
            return new MapStatus(null, zoom == null ? Float.NaN : zoom, null);
        }
    }
}
