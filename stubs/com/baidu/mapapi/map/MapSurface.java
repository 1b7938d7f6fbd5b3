/*
 * Part of the Baidu map view stand-ins (no SDK class of this name): the view that draws a
 * BaiduMap and takes its touches, the first child of MapView and TextureMapView.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

final class MapSurface extends View {
    final BaiduMap map;

    MapSurface(Context context) {
        super(context);
        map = new BaiduMap(this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        map.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return map.onTouchEvent(event);
    }
}
