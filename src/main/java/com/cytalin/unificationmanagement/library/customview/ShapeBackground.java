/*
 * Holds the shape settings read from the ShapeLayout attributes and writes them into one
 * GradientDrawable, which the owning layout uses as its background. The owners change fields
 * directly and then call applyTo, which pushes every setting again. The drawable lives as long as
 * this object, so setBackground runs only when the view is not already using it.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.cytalin.instantmessage.library.R;

/**
 * The shape background shared by ShapeLinearLayout and ShapeRelativeLayout: a GradientDrawable
 * rebuilt from fill colour, stroke and corners whenever one of them changes.
 */
class ShapeBackground {
    /**
     * Transparent defaults mean a layout without attributes gets an invisible shape.
     */
    int fillColor = Color.TRANSPARENT;
    int strokeColor = Color.TRANSPARENT;
    int strokeWidth;
    float radius;
    /**
     * When not null, these eight values (an x and a y radius per corner) override radius; null
     * means one radius for all corners.
     */
    float[] radii;
    final GradientDrawable drawable = new GradientDrawable();

    ShapeBackground(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShapeLayout);
        fillColor = a.getColor(R.styleable.ShapeLayout_shape_fill_color, Color.TRANSPARENT);
        strokeColor = a.getColor(R.styleable.ShapeLayout_shape_stroke_color, Color.TRANSPARENT);
        strokeWidth = a.getDimensionPixelSize(R.styleable.ShapeLayout_shape_stroke_width, 0);
        radius = a.getDimension(R.styleable.ShapeLayout_shape_radius, 0);
        // -1 marks an unset corner, because 0 is a valid radius.
        float topLeft = a.getDimension(R.styleable.ShapeLayout_shape_top_left_radius, -1);
        float topRight = a.getDimension(R.styleable.ShapeLayout_shape_top_right_radius, -1);
        float bottomRight = a.getDimension(R.styleable.ShapeLayout_shape_bottom_right_radius, -1);
        float bottomLeft = a.getDimension(R.styleable.ShapeLayout_shape_bottom_left_radius, -1);
        a.recycle();
        // Any single corner set in the layout switches to per-corner radii; unset corners use
        // the common radius.
        if (topLeft >= 0 || topRight >= 0 || bottomRight >= 0 || bottomLeft >= 0) {
            topLeft = topLeft >= 0 ? topLeft : radius;
            topRight = topRight >= 0 ? topRight : radius;
            bottomRight = bottomRight >= 0 ? bottomRight : radius;
            bottomLeft = bottomLeft >= 0 ? bottomLeft : radius;
            // Example: radius 8 with top_left 16 gives {16, 16, 8, 8, 8, 8, 8, 8}.
            radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        }
    }

    void applyTo(View view) {
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        if (radii != null) {
            drawable.setCornerRadii(radii);
        } else {
            drawable.setCornerRadius(radius);
        }
        // The identity check avoids setting the same drawable again; since it was changed in
        // place, a redraw is enough.
        if (view.getBackground() != drawable) {
            view.setBackground(drawable);
        } else {
            view.invalidate();
        }
    }
}
