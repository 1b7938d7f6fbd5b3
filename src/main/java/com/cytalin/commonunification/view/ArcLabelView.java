/*
 * Draws a filled blue quarter-circle wedge in the largest centered circle that fits the view, then
 * the text Label in white over the center.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ArcLabelView extends View {
    private Paint          paint;
    private RectF          rect;
    private int            startAngle;
    private int            sweepAngle;

    public ArcLabelView(Context context) {
        super(context);
        init();
    }

    public ArcLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint();
        paint.setColor(Color.BLUE);
        paint.setTextSize(48);
        paint.setTextAlign(Paint.Align.CENTER);
        rect = new RectF();
        // Angles are in degrees clockwise from 3 o'clock, so -90 starts at 12 o'clock and a 90
        // sweep ends at 3 o'clock.
        startAngle = -90;
        sweepAngle = 90;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        // The circle fits the shorter side: for a 400x300 view the radius is 150 and the bounds
        // become (50, 0, 350, 300).
        int radius = Math.min(width, height) / 2;
        rect.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2
                + radius);
        paint.setColor(Color.BLUE);
        // useCenter true joins both arc ends to the center, giving a filled wedge rather than a
        // curved strip.
        canvas.drawArc(rect, startAngle, sweepAngle, true, paint);
        float textWidth = paint.measureText("Label");
        // Height is descent minus ascent, and ascent is negative; with ascent -45 and descent 12
        // it is 57, so the baseline below sits 28.5 px under the center.
        float textHeight = FontMetricsUtil.getTextHeight(paint);
        // The label is drawn in white; the arc color is set again on each draw.
        paint.setColor(Color.WHITE);
        // With center alignment the x coordinate is the horizontal center of the text.
        canvas.drawText("Label", width / 2, height / 2 + textHeight / 2,
                paint);
    }

    private static class FontMetricsUtil {
        static float getTextHeight(Paint paint) {
            Paint.FontMetrics fm = paint.getFontMetrics();
            return fm.descent - fm.ascent;
        }
    }
}
