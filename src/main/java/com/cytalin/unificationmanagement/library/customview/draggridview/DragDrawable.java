/*
 * Snapshots a view into a bitmap once, when constructed, and draws that fixed image stretched into
 * whatever bounds it is given. Alpha and colour filter go through one Paint, which also filters
 * the bitmap when it is scaled.
 */
package com.cytalin.unificationmanagement.library.customview.draggridview;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * A picture of a view as it looks now, to show under the finger while the view is dragged. Its
 * intrinsic size is the view's size.
 */
public class DragDrawable extends Drawable {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DragDrawable(View view) {
        // A view not yet laid out has zero size, and createBitmap rejects a zero dimension, so the
        // bitmap is at least 1x1.
        int width = Math.max(1, view.getWidth());
        int height = Math.max(1, view.getHeight());
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
    }

    @Override
    public void draw(Canvas canvas) {
        // A null source rect draws the whole bitmap scaled to the bounds. Bounds left at their
        // empty default draw nothing.
        canvas.drawBitmap(bitmap, null, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, because the snapshot can hold transparent pixels and the alpha can
        // be lowered.
        return PixelFormat.TRANSLUCENT;
    }
}
