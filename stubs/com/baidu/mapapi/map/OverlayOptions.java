/*
 * Stand-in for com.baidu.mapapi.map.OverlayOptions of the Baidu map SDK, which no Maven registry
 * serves: the description of an overlay that BaiduMap.addOverlay puts on the map.
 */
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay build();
}
