/*
 * Turns the SeekBar into a picker with four positions. The constructor sets the max to the last
 * index of SCALES, and onDraw paints one tick for each position before the standard track and
 * thumb are drawn. getRawTextSize turns a position into a size.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

/**
 * Font size slider with four steps, 0 to 3, for the scales 0.85, 1.0 (standard), 1.15 and 1.3.
 * getRawTextSize gives the text size in sp for a step, from a 16sp base.
 */
public class RaeSeekBar extends SeekBar {
    private static final float BASE_TEXT_SIZE = 16f;
    private static final float[] SCALES = {0.85f, 1.0f, 1.15f, 1.3f};
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RaeSeekBar(Context context) {
        this(context, null);
    }

    public RaeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMax(SCALES.length - 1);
        tickPaint.setColor(Color.parseColor("#999999"));
        tickPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    /**
     * Text size in sp for the given step; steps out of range are clamped.
     */
    public float getRawTextSize(int progress) {
        int index = Math.max(0, Math.min(progress, SCALES.length - 1));
        // Example: progress 2 gives 16 × 1.15 = 18.4 sp, while progress 7 is clamped to 3 and
        // gives 20.8 sp.
        return BASE_TEXT_SIZE * SCALES[index];
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // A tick mark under each step.
        int left = getPaddingLeft();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float tick = 6 * getResources().getDisplayMetrics().density;
        for (int i = 0; i < SCALES.length; i++) {
            // Ticks are spread evenly over the padded width, so with four steps they fall at 0,
            // 1/3, 2/3 and the full width.
            float x = left + width * i / (float) (SCALES.length - 1);
            canvas.drawLine(x, centerY - tick, x, centerY + tick, tickPaint);
        }
        // Drawn after the ticks, so the track and thumb cover them where they overlap.
        super.onDraw(canvas);
    }
}
