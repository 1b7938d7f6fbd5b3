/*
 * Stand-in for com.baidu.mapapi.map.InfoWindow of the Baidu map SDK, which no Maven registry
 * serves. Written from its callers: a picture shown above a point of the map (its bottom centre
 * at the point, moved by yOffset pixels down, so a negative offset lifts it), telling its
 * listener when it is tapped.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final BitmapDescriptor bitmap;
    final LatLng position;
    final int yOffset;
    final OnInfoWindowClickListener listener;

    public InfoWindow(BitmapDescriptor bitmap, LatLng position, int yOffset, OnInfoWindowClickListener listener) {
        this.bitmap = bitmap;
        this.position = position;
        this.yOffset = yOffset;
        this.listener = listener;
    }

    public interface OnInfoWindowClickListener {
        void onInfoWindowClick();
    }
}
