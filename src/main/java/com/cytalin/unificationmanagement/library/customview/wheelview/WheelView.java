/*
 * Paints two gradient overlays and two divider lines on top of the gallery's rows, marking a
 * centre band one row high. The band height is taken from the first child, so all rows are assumed
 * to share that height. With no children, or a child not yet measured, only the gallery itself is
 * drawn.
 */
package com.cytalin.unificationmanagement.library.customview.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Picker wheel: a TosGallery whose middle row is marked by two lines, with the rows fading
 * towards the top and bottom edges.
 */
public class WheelView extends TosGallery {
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Covers the area above the band, running from the first colour at the top edge to the second
     * colour at the band.
     */
    private final GradientDrawable mTopShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});
    /**
     * Mirrors the top gradient below the band, with its first colour at the bottom edge.
     */
    private final GradientDrawable mBottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,
            new int[]{0xEEFFFFFF, 0x00FFFFFF});

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLinePaint.setColor(Color.parseColor("#DDDDDD"));
        // The stroke width is the display density in pixels, but never less than one: density 0.75
        // gives a 1 px line and density 3.0 gives a 3 px line.
        mLinePaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The children are drawn first, so the shadows and lines paint over them.
        super.dispatchDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        View child = getChildAt(0);
        int itemHeight = child.getHeight();
        int width = getWidth();
        int height = getHeight();
        // A child that has not been laid out yet has height 0, which would collapse the band to a
        // single line.
        if (itemHeight <= 0) {
            return;
        }
        // Centres the band. For example, height 300 and itemHeight 60 give top 120 and bottom 180,
        // so the shadows cover 0–120 and 180–300.
        int top = (height - itemHeight) / 2;
        int bottom = top + itemHeight;
        mTopShadow.setBounds(0, 0, width, top);
        mTopShadow.draw(canvas);
        mBottomShadow.setBounds(0, bottom, width, height);
        mBottomShadow.draw(canvas);
        canvas.drawLine(0, top, width, top, mLinePaint);
        canvas.drawLine(0, bottom, width, bottom, mLinePaint);
    }
}
