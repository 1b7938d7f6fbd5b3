/*
 * Turns a pull past the top of the scroll into a taller content view. The height grows by a damped
 * amount and animates back on release. The touch handlers share startY, pulling and originalHeight
 * across one gesture. setContentView must be called first; without a content view it scrolls
 * normally.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView with a stretchy header: pulling down while at the top makes the view given to
 * setContentView taller (at a third of the finger's travel), and it springs back on release.
 */
public class DampView extends ScrollView {
    private static final float DAMP = 3f;
    private View contentView;
    /**
     * -1 means the height is not captured yet. The first pull records the content height, and that
     * value stays the rest height for every later pull.
     */
    private int originalHeight = -1;
    private float startY;
    private boolean pulling;

    public DampView(Context context) {
        super(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setContentView(View view) {
        contentView = view;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The start point is recorded here as well, so a move that reaches onTouchEvent has a base
        // even when the down went to a child.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startY = ev.getY();
            pulling = false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (contentView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The extra height is the finger's travel divided by DAMP. For example, 90 px of
                // pull adds 30 px.
                float dy = ev.getY() - startY;
                // A pull only happens when the view is scrolled to the top and the finger is below
                // its start. Moving back up ends the pull and restores the rest height at once.
                if (getScrollY() == 0 && dy > 0) {
                    if (originalHeight < 0) {
                        originalHeight = contentView.getHeight();
                    }
                    pulling = true;
                    setContentHeight(originalHeight + (int) (dy / DAMP));
                    // Consuming the move stops the ScrollView from scrolling while the header
                    // stretches.
                    return true;
                } else if (pulling) {
                    pulling = false;
                    setContentHeight(originalHeight);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release during a pull animates back and consumes the up event. Otherwise the
                // event goes to normal ScrollView handling.
                if (pulling) {
                    pulling = false;
                    springBack();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setContentHeight(int height) {
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        params.height = height;
        contentView.setLayoutParams(params);
    }

    private void springBack() {
        // Animates from the current height to the rest height over 200 ms, setting the layout
        // height on every frame.
        ValueAnimator animator = ValueAnimator.ofInt(contentView.getHeight(), originalHeight);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContentHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
