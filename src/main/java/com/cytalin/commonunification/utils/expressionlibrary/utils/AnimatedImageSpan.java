/*
 * Image span for an animated expression. It shows whichever frame its GifDrawable currently points
 * at, and it drives the animation through a Handler loop that advances a frame and then waits that
 * frame's duration. The loop holds the span only weakly, so it ends once the span is collected.
 * Every use casts the drawable, so it must be a GifDrawable.
 */
package com.cytalin.commonunification.utils.expressionlibrary.utils;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.style.DynamicDrawableSpan;

import java.lang.ref.WeakReference;

public class AnimatedImageSpan extends DynamicDrawableSpan {
	private Drawable mDrawable;

    public AnimatedImageSpan(final Drawable d) {
        mDrawable = d;
        // The no-argument Handler binds to the constructing thread's Looper, so spans must be made
        // on a thread that has one, and frames advance on that thread.
        final Handler handler = new Handler();
        startAnimation(handler, new WeakReference<AnimatedImageSpan>(this));
    }

    private static void startAnimation(final Handler handler, final WeakReference<AnimatedImageSpan> spanRef) {
        handler.post(new Runnable() {

            @Override
            public void run() {
                AnimatedImageSpan span = spanRef.get();
                if (span == null) {
                    return;
                }
                ( (GifDrawable) span.mDrawable).nextFrame();
                // Reschedules itself with the duration of the frame now shown, so the loop runs
                // for as long as the span is still referenced.
                handler.postDelayed(this,
                          ( (GifDrawable) span.mDrawable).getFrameDuration());
            }
        });
    }

    @Override
    public Drawable getDrawable() {
        return ( (GifDrawable) mDrawable).getDrawable();
    }

    @Override
	public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
		Drawable d = getDrawable();
		Rect rect = d.getBounds();
		
		if (fontMetricsInt != null) {
			// The frame's bottom is reported as the ascent with no descent, so the line gets tall
			// enough for the whole image. The width is the bounds' right edge, which is 50 for
			// GifDrawable frames.
			fontMetricsInt.ascent = -rect.bottom;
			fontMetricsInt.descent = 0;
			fontMetricsInt.top = fontMetricsInt.ascent;
			fontMetricsInt.bottom = 0;
		}
		return rect.right;
	}

	@Override
	public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
			Paint paint) {
		Drawable b = getDrawable();
		canvas.save();
		// Puts the frame's bottom on the line bottom. For example, bottom 120 with 50-pixel bounds
		// draws from y 70.
		int transY =bottom-b.getBounds().bottom;	  
		
		if (mVerticalAlignment == ALIGN_BASELINE)
			transY -= paint.getFontMetricsInt().descent;

		canvas.translate(x, transY);
		b.draw(canvas);
		canvas.restore();
	}
}
