/*
 * Keeps two matrices. The base matrix fits the drawable, centred, inside the padded view and is
 * rebuilt for each new drawable or frame size. The supplementary matrix holds the user's zoom and
 * pan. Gestures change only the supplementary matrix; checkBounds then pulls the picture back
 * against the edges, and applyMatrix draws base followed by supplementary. Flings run as an
 * Animation that a posted runnable steps once per display frame, passing it the milliseconds
 * elapsed since the previous frame.
 */
package com.cytalin.unificationmanagement.library.customview.scaleImageView;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView for looking at a picture: it starts fitted to the view, can be zoomed with two
 * fingers (1x to 4x) or a double tap (1x/2x), dragged and flung while zoomed, and never moves
 * the picture further than its edges. isXBoundry() tells a surrounding pager whether the picture
 * is at a horizontal edge, so swiping on turns the page.
 */
public class GestureImageView extends ImageView {
    /**
     * Upper bound on the supplementary zoom in zoomBy; the lower bound is 1, the fitted size.
     */
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Fits the drawable into the content area; reset whenever the drawable or frame changes.
     */
    private final Matrix mBaseMatrix = new Matrix();
    /**
     * User zoom and pan, applied after the base matrix; getScale reads its x scale.
     */
    private final Matrix mSuppMatrix = new Matrix();
    /**
     * Scratch matrix for base followed by supplementary, reused instead of allocating one per
     * gesture event or frame.
     */
    private final Matrix mDrawMatrix = new Matrix();
    private final float[] mValues = new float[9];
    /**
     * Reused as the return value of getDisplayRect, so its contents change on the next call; copy
     * it if it must be kept.
     */
    private final RectF mRect = new RectF();
    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private Animation mAnimation;
    /**
     * Uptime of the previous step, so that update() receives the time between frames.
     */
    private long mLastFrameTime;

    private final Runnable mAnimationRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAnimation == null) {
                return;
            }
            long now = SystemClock.uptimeMillis();
            // For the first step the time is measured from animateWith; after that it is measured
            // from the previous frame.
            boolean more = mAnimation.update(GestureImageView.this, now - mLastFrameTime);
            mLastFrameTime = now;
            if (more) {
                // The runnable is reposted for the next display frame until update returns false.
                postOnAnimation(this);
            } else {
                mAnimation = null;
            }
        }
    };

    public GestureImageView(Context context) {
        super(context);
        init(context);
    }

    public GestureImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // super is called because this class's setScaleType ignores every value; MATRIX makes
        // ImageView draw with the matrix given to setImageMatrix.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The detector reports the change since its previous event, so the factor is
                // relative to the current zoom and is applied around the fingers' midpoint.
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops a running fling, so the finger takes over at once.
                stopAnimation();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // While two fingers are zooming, dragging is ignored so that a pinch does not also
                // pan.
                if (!mScaleDetector.isInProgress()) {
                    // distanceX/Y are the old position minus the new one, so the sign is flipped
                    // to move the picture with the finger.
                    moveBy(-distanceX, -distanceY);
                }
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Only a zoomed picture is flung; at scale 1 checkBounds would centre it again
                // anyway.
                if (getScale() > 1f) {
                    FlingAnimation fling = new FlingAnimation();
                    fling.setVelocityX(velocityX);
                    fling.setVelocityY(velocityY);
                    fling.setListener(new FlingAnimationListener() {
                        @Override
                        public void onMove(float x, float y) {
                            moveBy(x, y);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
                    animateWith(fling);
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Below 2x a double tap goes to 2x, otherwise it returns to 1x. For example, at 3x
                // the factor is 1/3, and at 1.5x it is 2/1.5 ≈ 1.33.
                float target = getScale() < DOUBLE_TAP_SCALE ? DOUBLE_TAP_SCALE : 1f;
                zoomBy(target / getScale(), e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The detector confirms a single tap only once no second tap follows, so a double
                // tap never also clicks.
                return performClick();
            }
        });
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Always a matrix: the picture is fitted here.
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new picture starts fitted and unzoomed again.
        resetMatrix();
    }

    @Override
    protected boolean setFrame(int l, int t, int r, int b) {
        boolean changed = super.setFrame(l, t, r, b);
        // Only a real change of size or position refits, so ordinary relayouts keep the user's
        // zoom.
        if (changed) {
            resetMatrix();
        }
        return changed;
    }

    /**
     * Fits the picture into the view, centred, at zoom 1.
     */
    private void resetMatrix() {
        if (mSuppMatrix == null) {
            // Called from ImageView's constructor, before this view's fields exist.
            return;
        }
        Drawable drawable = getDrawable();
        // The zoom and pan are dropped together with the old fit.
        mSuppMatrix.reset();
        mBaseMatrix.reset();
        // Padding is subtracted, so the picture is fitted to the content area.
        int viewWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int viewHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // With no drawable, a zero-sized view, or a drawable with no intrinsic size (a
        // ColorDrawable reports -1), the base matrix stays the identity.
        if (drawable != null && viewWidth > 0 && viewHeight > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            // CENTER scales uniformly to fit inside and then centres. For example, 1000x500 into
            // 400x400 gives scale 0.4, and the resulting 400x200 is placed at top 100.
            mBaseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        // applyMatrix runs in every case, so an empty picture or view is still drawn with the
        // reset matrices.
        applyMatrix();
    }

    public float getScale() {
        mSuppMatrix.getValues(mValues);
        // This is the zoom relative to the fitted size, where 1 means fitted. The x scale is
        // enough because zoomBy always scales both axes together.
        return mValues[Matrix.MSCALE_X];
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float scale = getScale();
        // The wanted zoom is clamped to 1..4 and only the remaining ratio is applied. For example,
        // at 3x a factor of 2 aims at 6x, is cut to 4x, and postScale receives 4/3.
        float target = Math.max(1f, Math.min(scale * factor, MAX_SCALE));
        // Scaling about the focus keeps the point under the fingers or tap in place, before
        // checkBounds may shift it.
        mSuppMatrix.postScale(target / scale, target / scale, focusX, focusY);
        // Bounds are corrected before the matrix is applied, so the picture never shows past its
        // edges, not even for one frame.
        checkBounds();
        applyMatrix();
    }

    private void moveBy(float dx, float dy) {
        // A move past an edge is undone by checkBounds, so a fling stops moving the picture at an
        // edge while its animation keeps running.
        mSuppMatrix.postTranslate(dx, dy);
        checkBounds();
        applyMatrix();
    }

    /**
     * Maps the drawable's intrinsic rectangle through base then supplementary, giving where the
     * picture lies in the coordinates the image matrix uses.
     */
    private RectF getDisplayRect() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            // An empty result with no drawable lets checkBounds and isXBoundry return early.
            mRect.setEmpty();
            return mRect;
        }
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mDrawMatrix.mapRect(mRect);
        return mRect;
    }

    /**
     * Keeps the picture centred along a side where it is smaller than the view, and its edges
     * at or beyond the view's edges where it is larger.
     */
    private void checkBounds() {
        RectF rect = getDisplayRect();
        if (rect.isEmpty()) {
            return;
        }
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= viewWidth) {
            // A picture narrower than the view is centred. For example, with a view of 400 and a
            // picture of 300 at left 20: dx = 50 - 20 = 30.
            dx = (viewWidth - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < viewWidth) {
            dx = viewWidth - rect.right;
        }
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        // The correction goes into the supplementary matrix, so later gestures start from the
        // corrected place.
        mSuppMatrix.postTranslate(dx, dy);
    }

    private void applyMatrix() {
        mDrawMatrix.set(mBaseMatrix);
        mDrawMatrix.postConcat(mSuppMatrix);
        setImageMatrix(mDrawMatrix);
    }

    /**
     * Whether the picture touches (or lies inside) the left or right edge of the view, so a
     * horizontal swipe cannot move it further that way.
     */
    public boolean isXBoundry() {
        RectF rect = getDisplayRect();
        if (rect.isEmpty()) {
            // With no picture there is nothing to pan, so the caller may take the swipe.
            return true;
        }
        // The 1-pixel slack absorbs float rounding in the matrices. For example, with view 400 and
        // picture 800 at left -400, right is 400, so the result is true.
        return rect.left >= -1f || rect.right <= getWidth() + 1f;
    }

    /**
     * Runs the animation once per frame until it reports that it is done.
     */
    public void animateWith(Animation animation) {
        // Only one animation runs: a new one replaces the old, and the old one's queued frame is
        // removed first.
        stopAnimation();
        mAnimation = animation;
        // Timing starts now, so the first update receives the time until the first frame.
        mLastFrameTime = SystemClock.uptimeMillis();
        postOnAnimation(mAnimationRunnable);
    }

    public void stopAnimation() {
        mAnimation = null;
        // removeCallbacks also removes a runnable posted with postOnAnimation.
        removeCallbacks(mAnimationRunnable);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event. The scale detector goes first, so isInProgress is
        // already current when onScroll checks it.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // Returning true keeps every following event of the gesture in this view.
        return true;
    }
}
