/*
 * Clips the ImageView's normal drawing to a shape path that is rebuilt on every draw. The shape is
 * either a circle centred in the view, with a radius of half the shorter side, or a rounded
 * rectangle covering the full bounds. The shape and radius come from layout attributes or from the
 * int constructor and the setters, and the setters redraw at once. A static helper looks up a
 * drawable by name at run time.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.cytalin.instantmessage.library.R;

/**
 * ImageView that shows its picture as a circle (the default) or as a rounded rectangle.
 * In a layout: roundimage_type="circle|round" and roundimage_borderRadius for the corners.
 */
public class RoundImageView extends ImageView {
    /**
     * These values match the roundimage_type attribute; any value other than TYPE_CIRCLE is drawn
     * as a rounded rectangle.
     */
    public static final int TYPE_CIRCLE = 0;
    public static final int TYPE_ROUND = 1;

    private int type = TYPE_CIRCLE;
    private float borderRadius;
    /**
     * The path and rect are reused across draws, so onDraw allocates nothing.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundImageView(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * A rounded rectangle with the given corner radius in pixels.
     */
    public RoundImageView(Context context, int borderRadius) {
        // The cast to AttributeSet selects the attribute constructor instead of this one.
        this(context, (AttributeSet) null);
        this.type = TYPE_ROUND;
        this.borderRadius = borderRadius;
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundImageView);
            type = a.getInt(R.styleable.RoundImageView_roundimage_type, TYPE_CIRCLE);
            // Read in pixels; with no value set, the rounded type has square corners.
            borderRadius = a.getDimension(R.styleable.RoundImageView_roundimage_borderRadius, 0);
            a.recycle();
        }
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    public void setBorderRadius(float borderRadius) {
        this.borderRadius = borderRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // A view that has not been laid out has no size to clip to, so it draws unclipped.
        if (w > 0 && h > 0) {
            clipPath.reset();
            if (type == TYPE_CIRCLE) {
                // Example: a 200 by 120 view gets a circle of radius 60 centred at (100, 60), so
                // the left and right parts of the image are cut off.
                clipPath.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
            } else {
                rect.set(0, 0, w, h);
                clipPath.addRoundRect(rect, borderRadius, borderRadius, Path.Direction.CW);
            }
            // save and restore keep the clip from affecting later drawing on the same canvas.
            canvas.save();
            canvas.clipPath(clipPath);
            super.onDraw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * Shows the app drawable whose name is given (e.g. "icon_pc"); a blank or unknown name clears
     * the image.
     */
    public static void setImageResourceLocal(RoundImageView view, String name) {
        if (view == null) {
            return;
        }
        int resId = 0;
        if (!TextUtils.isEmpty(name)) {
            Context context = view.getContext();
            // getIdentifier searches this app's drawables by name and returns 0 when none matches,
            // which leads to the branch that clears the image.
            resId = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        }
        if (resId != 0) {
            view.setImageResource(resId);
        } else {
            view.setImageDrawable(null);
        }
    }
}
