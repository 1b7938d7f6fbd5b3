/*
 * Clips the ImageView's normal drawing to a path rebuilt in every onDraw from the current size,
 * type and radius. The path is either a circle with the diameter of the shorter side, centred in
 * the view, or a rectangle with a chosen radius on each corner. setType and setBorderRadius only
 * store their values and invalidate. By default the view is a circle, and in round mode the radius
 * is 0 until setBorderRadius is called.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView drawn as a circle, or as a rectangle where only chosen corners are rounded.
 * setType(TYPE_ROUND, a, b) rounds corners a and b (1 top left, 2 top right, 3 bottom right,
 * 4 bottom left) by the radius set with setBorderRadius (in dp).
 */
public class UserDefinedCircleImageView extends ImageView {
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    /**
     * Indexes 0..3 are top left, top right, bottom right and bottom left, the order in which
     * addRoundRect reads its radii.
     */
    private final boolean[] roundCorners = new boolean[]{true, true, true, true};
    private float borderRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public UserDefinedCircleImageView(Context context) {
        super(context);
    }

    public UserDefinedCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UserDefinedCircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setType(int type, int cornerA, int cornerB) {
        this.type = type;
        for (int i = 0; i < roundCorners.length; i++) {
            // Corner numbers outside 1..4 match nothing. setType(TYPE_ROUND, 1, 2) gives {true,
            // true, false, false}; any type other than TYPE_CIRCLE uses the rectangle.
            roundCorners[i] = (i + 1) == cornerA || (i + 1) == cornerB;
        }
        invalidate();
    }

    public void setBorderRadius(int borderRadiusDp) {
        // dp to px: 8 dp at density 2.75 is 22 px.
        this.borderRadius = borderRadiusDp * getResources().getDisplayMetrics().density;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // Before the view has a size, it draws with no clip.
        if (w <= 0 || h <= 0) {
            super.onDraw(canvas);
            return;
        }
        clipPath.reset();
        if (type == TYPE_CIRCLE) {
            // 200x100 gives centre (100, 50) and radius 50.
            clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
        } else {
            float[] radii = new float[8];
            for (int i = 0; i < 4; i++) {
                float r = roundCorners[i] ? borderRadius : 0;
                // Each corner takes an x and a y radius, so corner i fills radii 2i and 2i+1.
                radii[i * 2] = r;
                radii[i * 2 + 1] = r;
            }
            rect.set(0, 0, w, h);
            clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        }
        // save and restore limit the clip to the ImageView's own drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
