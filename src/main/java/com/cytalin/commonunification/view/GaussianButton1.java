/*
 * Fills the part of the view below a line at mid-height that carries a narrow bell-shaped bump at
 * the horizontal center, traced one pixel column at a time.
 */
package com.cytalin.commonunification.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class GaussianButton1 extends View {
    private Paint paint;
    private float xRadius, yRadius;
    public GaussianButton1(Context context) {
        super(context);
        init();
    }

    public GaussianButton1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLUE);
        paint.setStyle(Paint.Style.FILL);
        xRadius = 100;
        yRadius = 50;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path path = new Path();
        path.moveTo(0, getHeight());
        for (int i = 0; i < getWidth(); i++) {

            // A normal density with sigma 3, scaled by yRadius: at the center it is 1/(3·sqrt(2π))
            // ≈ 0.133, adding about 6.65 px to y, and nine columns away it has fallen to about
            // 0.07 px. Since y grows downward, the bump dips toward the bottom.
            double gaussian = (1 / (Math.sqrt(2 * Math.PI) * 3)) * Math.exp(-1 * (i - getWidth() / 2) * (i - getWidth() / 2) / (2 * 3 * 3.0));
            path.lineTo(i, (float) (getHeight() / 2 + gaussian * yRadius));
        }
        // Closing through both bottom corners makes the fill cover the region under the traced
        // edge.
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, paint);
    }
}
