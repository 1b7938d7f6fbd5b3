/*
 * Draws the picture through the product of two matrices. mBaseMatrix fits the picture into the
 * view at zoom 1, and mSuppMatrix holds the user's zoom and pan on top of it. Touches feed a
 * ScaleGestureDetector and a GestureDetector. Each gesture edits mSuppMatrix, then checkAndApply
 * keeps the picture centred or against its edges and hands the product to the ImageView. update
 * resets both matrices and must run again whenever the picture or the view size changes.
 */
package com.cytalin.unificationmanagement.library.customview.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Adds zooming to an ImageView: pinch (1x to 3x), double tap (1x, 1.75x, 3x), dragging within
 * the picture's edges, and single taps reported either on the picture (as fractions of its
 * size) or on the empty area around it.
 */
public class PhotoViewAttacher implements View.OnTouchListener {
    /**
     * Zoom limits relative to the fitted picture; zoomBy never goes below 1 or above 3.
     */
    private static final float MAX_SCALE = 3f;
    private static final float MID_SCALE = 1.75f;

    private final ImageView mImageView;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDrawMatrix = new Matrix();
    /**
     * Reused on every call, so getDisplayRect returns the same object each time; a caller that
     * needs to keep it must copy it.
     */
    private final RectF mDisplayRect = new RectF();
    /**
     * Scratch buffer for reading matrix values.
     */
    private final float[] mValues = new float[9];
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    private OnPhotoTapListener mPhotoTapListener;
    private OnViewTapListener mViewTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        mImageView = imageView;
        // Takes over the view's touch listener; a listener set later replaces this one.
        imageView.setOnTouchListener(this);
        mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // getScaleFactor is the change since the last event, for example 1.05. zoomBy
                // clamps the result.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // No panning while a pinch is in progress, so the two gestures do not fight.
                if (!mScaleDetector.isInProgress()) {
                    mSuppMatrix.postTranslate(-distanceX, -distanceY);
                    checkAndApply();
                    // Let a pager take the swipe once the picture is at a side edge.
                    RectF rect = getDisplayRect();
                    // && binds tighter than ||. The parent may intercept when there is no rect,
                    // when the left edge shows and the finger moves right (distanceX < 0), or when
                    // the right edge shows and the finger moves left. The 1 px slack absorbs
                    // rounding.
                    boolean atEdge = rect == null || rect.left >= -1f && distanceX < 0
                            || rect.right <= mImageView.getWidth() + 1f && distanceX > 0;
                    if (mImageView.getParent() != null) {
                        mImageView.getParent().requestDisallowInterceptTouchEvent(!atEdge);
                    }
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                float scale = getScale();
                // The zoom cycles: below 1.75 it goes to 1.75, below 3 it goes to 3, otherwise
                // back to 1. From 1 the factor is 1.75, and from 3 it is 1/3.
                float target = scale < MID_SCALE ? MID_SCALE : scale < MAX_SCALE ? MAX_SCALE : 1f;
                zoomBy(target / scale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                RectF rect = getDisplayRect();
                if (mPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                    // Example: a picture 400 px wide with its left edge at 100, tapped at x 300,
                    // gives x = 0.5.
                    float x = (e.getX() - rect.left) / rect.width();
                    float y = (e.getY() - rect.top) / rect.height();
                    mPhotoTapListener.onPhotoTap(mImageView, x, y);
                    return true;
                }
                // Taps outside the picture, or any tap when no photo listener is set, go to the
                // view listener in view pixels.
                if (mViewTapListener != null) {
                    mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
                    return true;
                }
                return false;
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        mPhotoTapListener = listener;
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        mViewTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a picture no touch is taken, so clicks and the parent behave as usual.
        if (mImageView.getDrawable() == null) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
            // At zoom 1 the parent may intercept from the start, for example a pager swipe. When
            // zoomed in, the picture keeps the gesture until onScroll finds an edge.
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        // The scale detector runs first, so isInProgress is already current when onScroll checks
        // it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Fits the picture into the view again (after a new picture or a size change), at zoom 1.
     */
    public void update() {
        Drawable drawable = mImageView.getDrawable();
        // Both matrices are reset, so any zoom and pan is lost.
        mBaseMatrix.reset();
        mSuppMatrix.reset();
        int viewWidth = mImageView.getWidth() - mImageView.getPaddingLeft() - mImageView.getPaddingRight();
        int viewHeight = mImageView.getHeight() - mImageView.getPaddingTop() - mImageView.getPaddingBottom();
        // Without a picture, or before the view has a size, the base matrix stays identity and the
        // picture is drawn unscaled.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            // CENTER keeps the aspect ratio and centres the picture. A 1000x500 picture in a
            // 500x500 area is scaled by 0.5 and moved down 125.
            mBaseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        apply();
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // This is the X scale of mSuppMatrix alone, so 1 means the fitted size. It relies on x and
        // y being scaled equally, which zoomBy keeps.
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // Example: at 2.5, a factor of 1.5 asks for 3.75, which is clamped to 3, so the matrix
        // scales by 1.2 about the focus point.
        float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        checkAndApply();
    }

    /**
     * The picture's current rectangle in view coordinates, or null without a picture.
     */
    public RectF getDisplayRect() {
        Drawable drawable = mImageView.getDrawable();
        if (drawable == null) {
            return null;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mDisplayRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mDisplayRect);
        return mDisplayRect;
    }

    private void checkAndApply() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            int viewWidth = mImageView.getWidth();
            int viewHeight = mImageView.getHeight();
            float dx = 0;
            float dy = 0;
            // A picture no wider than the view is centred. A wider one is pushed back only when a
            // gap shows at its left or right. Example: with a 500 px view and an 800 px picture
            // whose left edge is at 40, dx = -40.
            if (rect.width() <= viewWidth) {
                dx = (viewWidth - rect.width()) / 2 - rect.left;
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < viewWidth) {
                dx = viewWidth - rect.right;
            }
            // The same rule applies vertically.
            if (rect.height() <= viewHeight) {
                dy = (viewHeight - rect.height()) / 2 - rect.top;
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < viewHeight) {
                dy = viewHeight - rect.bottom;
            }
            mSuppMatrix.postTranslate(dx, dy);
        }
        apply();
    }

    private void apply() {
        // The fit comes first and the user's changes after it, so pan offsets and zoom focus
        // points act in view coordinates.
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mImageView.setImageMatrix(mDrawMatrix);
    }

    public interface OnPhotoTapListener {
        /**
         * x and y are the tap's place on the picture, from 0 to 1 of its width and height.
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface OnViewTapListener {
        void onViewTap(View view, float x, float y);
    }
}
