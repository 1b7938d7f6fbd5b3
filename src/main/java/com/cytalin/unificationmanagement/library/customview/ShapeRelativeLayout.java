/*
 * Uses the same delegation as ShapeLinearLayout: the constructor applies a ShapeBackground built
 * from the attributes, and each setter updates one of its fields and applies every setting to this
 * layout's background again.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout with a shape background (fill colour, stroke, corner radius), like
 * ShapeLinearLayout.
 */
public class ShapeRelativeLayout extends RelativeLayout {
    private final ShapeBackground shape;

    public ShapeRelativeLayout(Context context) {
        this(context, null);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        shape = new ShapeBackground(context, attrs);
        shape.applyTo(this);
    }

    public void setAttrFillColor(int color) {
        shape.fillColor = color;
        shape.applyTo(this);
    }

    public void setAttrStrokeColor(int color) {
        shape.strokeColor = color;
        shape.applyTo(this);
    }

    public void setAttrStrokeWidth(int width) {
        shape.strokeWidth = width;
        shape.applyTo(this);
    }

    /**
     * Null radii brings back the single radius; a non-null array must hold eight values, an x and
     * a y for each corner, starting at top left and going clockwise.
     */
    public void setAttrRadius(int radius, float[] radii) {
        shape.radius = radius;
        shape.radii = radii;
        shape.applyTo(this);
    }

    public GradientDrawable getShapeDrawable() {
        // This same drawable instance stays the background across setter calls.
        return shape.drawable;
    }
}
