/*
 * Stand-in for com.baidu.mapapi.map.Polyline of the Baidu map SDK, which no Maven registry
 * serves: a line through points of the map, as PolylineOptions describes it.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public final class Polyline extends Overlay {
    List<LatLng> points;
    int color;
    int width;
}
