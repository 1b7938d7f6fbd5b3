/*
 * Stand-in for com.baidu.mapapi.map.BitmapDescriptor of the Baidu map SDK, which no Maven registry
 * serves. Written from its callers: the picture of a marker or info window, from a bitmap or from
 * a drawable resource (drawn when the map first shows it).
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.resourceId = 0;
    }

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /** The picture, drawn from its resource with the map's context the first time. */
    Bitmap bitmap(Context context) {
        if (bitmap == null && resourceId != 0 && context != null) {
            try {
                Drawable drawable = context.getResources().getDrawable(resourceId, context.getTheme());
                float density = context.getResources().getDisplayMetrics().density;
                int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : Math.round(32 * density);
                int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : Math.round(32 * density);
                Bitmap drawn = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(new Canvas(drawn));
                bitmap = drawn;
            } catch (RuntimeException e) {
                // no such drawable: the marker is drawn as a plain pin
            }
        }
        return bitmap;
    }
}
