/*
 * Supplies a drag-and-drop shadow from a given bitmap rather than from a view, at the bitmap's own
 * size.
 */
package com.cytalin.unificationmanagement.library.customview.draggridview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow drawn from a bitmap, held by its centre under the finger.
 */
public class LJDragShadowBuilder extends View.DragShadowBuilder {
    private final Bitmap bitmap;

    public LJDragShadowBuilder(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }

    @Override
    public void onProvideShadowMetrics(Point outShadowSize, Point outShadowTouchPoint) {
        outShadowSize.set(bitmap.getWidth(), bitmap.getHeight());
        // Halving uses integer division: a 101x51 bitmap is held at (50, 25).
        outShadowTouchPoint.set(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        canvas.drawBitmap(bitmap, 0, 0, null);
    }
}
