/*
 * Fills a blue shape at fixed pixel coordinates, ignoring the view size: a 200 by 400 rectangle at
 * (100, 100) whose flat top is replaced by an upward-bulging curve.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class GaussButton extends View {
    private Paint paint;
    private Path path;
    private RectF buttonRect;

    public GaussButton(Context context) {
        super(context);
        init();
    }

    public GaussButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        path = new Path();
        buttonRect = new RectF();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        buttonRect.set(100, 100, 300, 500);

        // The path is reused across draws, so it is reset first; otherwise each draw would add
        // another outline to it.
        path.reset();
        path.moveTo(buttonRect.left, buttonRect.top + 50);
        // The curve runs from (100, 150) to (300, 150) with control point (200, 100); a quadratic
        // peaks halfway toward its control, so the top reaches y = 125.
        path.quadTo(buttonRect.centerX(), buttonRect.top, buttonRect.right, buttonRect.top + 50);
        path.lineTo(buttonRect.right, buttonRect.bottom);
        path.lineTo(buttonRect.left, buttonRect.bottom);
        path.close();

        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(path, paint);
    }
}
