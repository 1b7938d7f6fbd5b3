/*
 * Immutable longitude/latitude pair; the conversion returns a new Point and leaves this one
 * unchanged.
 */
package com.cytalin.unificationappmodule.ui.htmlapp.activity;

/**
 * 经纬度坐标点（经度lng，纬度lat）
 * google_bd_encrypt：把国测局坐标(GCJ-02，谷歌/高德用)转成百度坐标(BD-09)，网页端按百度坐标取位置
 */
public class Point {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    private final double lng;
    private final double lat;

    public Point(double lng, double lat) {
        this.lng = lng;
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public double getLat() {
        return lat;
    }

    /**
     * GCJ-02 -> BD-09
     */
    public Point google_bd_encrypt() {
        // Works in polar form: radius z and angle theta each get a small sine or cosine nudge, are
        // turned back into x and y, and are then shifted by 0.0065 in longitude and 0.006 in
        // latitude.
        double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
        return new Point(z * Math.cos(theta) + 0.0065, z * Math.sin(theta) + 0.006);
    }
}
