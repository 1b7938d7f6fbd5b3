/*
 * Delegates all shape state to a ShapeBackground that the constructor creates and applies right
 * away, so the background is set even without attributes. Each setter changes one field and then
 * applies the whole shape again.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * LinearLayout with a shape background (fill colour, stroke, corner radius) set from the
 * ShapeLayout attributes or from code.
 */
public class ShapeLinearLayout extends LinearLayout {
    /**
     * If the background is replaced elsewhere with setBackground, the next applyTo puts this shape
     * back.
     */
    private final ShapeBackground shape;

    public ShapeLinearLayout(Context context) {
        this(context, null);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShapeLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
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
     * One radius for all corners, or per-corner radii (top left, top right, bottom right, bottom
     * left, two values each, as in GradientDrawable.setCornerRadii) when radii is not null.
     */
    public void setAttrRadius(int radius, float[] radii) {
        // radius is an int here, so a fractional radius in pixels has to be passed through radii.
        shape.radius = radius;
        shape.radii = radii;
        shape.applyTo(this);
    }

    public GradientDrawable getShapeDrawable() {
        // Returns the live drawable; its colour, stroke and corners are overwritten by the next
        // setter call.
        return shape.drawable;
    }
}
