/*
 * Stand-in for com.baidu.mapapi.map.TextureMapView of the Baidu map SDK (the map view drawn
 * into a texture), which no Maven registry serves. Written from its callers: the same view as the
 * MapView stand-in (the map, its logo and zoom buttons, the screen's life).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextureMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
