/*
 * Stand-in for com.baidu.mapapi.map.MapStatusUpdate of the Baidu map SDK, which no Maven registry
 * serves: a change of where the map looks or of its zoom, made by MapStatusUpdateFactory and
 * applied by BaiduMap.setMapStatus or animateMapStatus.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width;
    private final int height;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this change, for a map showing current in a view of the given size. */
    MapStatus apply(MapStatus current, Projection projection) {
        LatLng newTarget = target != null ? target : current.target;
        float newZoom = Float.isNaN(zoom) ? current.zoom : zoom;
        if (bounds != null) {
            newTarget = bounds.getCenter();
            if (width > 0 && height > 0) {
                newZoom = projection.zoomToFit(bounds, width, height, current.zoom);
            }
        }
        return new MapStatus(newTarget, newZoom, current.targetScreen);
    }
}
