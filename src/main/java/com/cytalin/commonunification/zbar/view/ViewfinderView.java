/*
 * onDraw works out the frame from the view size on every pass. It paints the mask around the
 * frame, eight bars for the corners and the scan line, then schedules a redraw of the frame area
 * after ANIMATION_DELAY. The line therefore keeps moving for as long as the view is drawn. lineTop
 * is the only state kept between draws.
 */
package com.cytalin.commonunification.zbar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame over the camera preview: the outside dimmed, a square in the middle with corner
 * marks and a line that runs down it while scanning.
 */
public class ViewfinderView extends View {

    private static final long ANIMATION_DELAY = 20L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int CORNER_COLOR = Color.rgb(0x1E, 0x88, 0xE5);

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect frame = new Rect();
    /**
     * -1 lies outside any frame, so the first draw resets it to frame.top.
     */
    private int lineTop = -1;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        int side = Math.min(width, height) * 2 / 3;
        // Example on a 1080x1920 view: side is 720, and the frame is left 180, top 600 - 120 =
        // 480, right 900, bottom 1320 - 120 = 1200. The square sits a sixth of its side above
        // centre.
        frame.set((width - side) / 2, (height - side) / 2 - side / 6, (width + side) / 2, (height + side) / 2 - side / 6);

        paint.setColor(MASK_COLOR);
        // Full-width bands go above and below the frame, and side bands only between its top and
        // bottom, so no area is painted twice.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(CORNER_COLOR);
        int corner = side / 12;
        // For side 720, each corner bar is 60 px long and max(4, 9) = 9 px thick.
        int thick = Math.max(4, side / 80);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // When the line would reach the bottom bar it wraps to the top; this also resets it when a
        // size change moves the frame.
        if (lineTop < frame.top || lineTop > frame.bottom - thick) {
            lineTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, lineTop, frame.right - thick, lineTop + thick / 2 + 1, paint);
        // For side 720 the line moves 6 px a frame, so one pass takes 120 frames of at least 20 ms
        // each.
        lineTop += Math.max(2, side / 120);
        // Only the frame area is invalidated, but onDraw still runs in full each time.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
