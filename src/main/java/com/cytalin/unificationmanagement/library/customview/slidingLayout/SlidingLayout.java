/*
 * Moves the last child horizontally with translationX, between 0 and the width left beside it,
 * following a finger that went down anywhere in the layout. After a finished slide, completed
 * stays set and every touch is ignored until initScroll clears it. While dragging, it asks the
 * ScrollView given to setParent not to intercept, so vertical drift of the finger does not scroll
 * the page.
 */
package com.cytalin.unificationmanagement.library.customview.slidingLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;

/**
 * "Slide to delete" control: the top child is a handle that the user drags to the right. Dragged
 * to the end it stays there and the SildingListener's delete() is called; released earlier it
 * slides back. initScroll() puts the handle back at the start (e.g. when the delete failed).
 */
public class SlidingLayout extends FrameLayout {
    /**
     * Share of the track the handle must pass to count as a completed slide.
     */
    private static final float COMPLETE_RATIO = 0.8f;

    private SildingListener sildingListener;
    private ScrollView parent;
    /**
     * This is the finger's x minus the handle's offset at the down, so a drag started on a
     * half-moved handle does not jump.
     */
    private float downX;
    private boolean dragging;
    /**
     * Set once a slide reaches the end; it blocks touches until initScroll.
     */
    private boolean completed;

    public SlidingLayout(Context context) {
        super(context);
    }

    public SlidingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setsildingListener(SildingListener sildingListener) {
        this.sildingListener = sildingListener;
    }

    /**
     * The scroll view around this control; it is kept from scrolling while the handle moves.
     */
    public void setParent(ScrollView parent) {
        this.parent = parent;
    }

    private View handle() {
        // In a FrameLayout the last child is drawn on top, so it serves as the handle; the result
        // is null when there are no children.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int maxOffset() {
        View handle = handle();
        // Track length is the inner width minus the handle width, never negative. For example, a
        // 600-wide layout with 16 padding on each side and a 120-wide handle gives 448.
        return handle == null ? 0 : Math.max(0, getWidth() - getPaddingLeft() - getPaddingRight() - handle.getWidth());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While sliding is possible, every touch is taken from the children. After completion the
        // touches reach the children again.
        return handle() != null && !completed;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View handle = handle();
        if (handle == null || completed) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX() - handle.getTranslationX();
                dragging = true;
                if (parent != null) {
                    // Keeps the ScrollView from turning the gesture into a vertical scroll when
                    // the finger drifts.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    // The offset follows the finger and is kept between 0 and maxOffset.
                    float offset = Math.max(0, Math.min(ev.getX() - downX, maxOffset()));
                    handle.setTranslationX(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (parent != null) {
                    // After release the ScrollView may scroll again.
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                // With a 448 track the handle must be at 358.4 or more. A track of 0, where the
                // handle is as wide as the layout, never completes.
                if (maxOffset() > 0 && handle.getTranslationX() >= maxOffset() * COMPLETE_RATIO) {
                    // Set before the listener runs, so calling initScroll from delete() undoes it
                    // and stops the slide-out animation.
                    completed = true;
                    handle.animate().translationX(maxOffset()).setDuration(150).start();
                    if (sildingListener != null) {
                        sildingListener.delete();
                    }
                } else {
                    // A slide that falls short sends the handle back to 0.
                    handle.animate().translationX(0).setDuration(200).start();
                }
                return true;
            default:
                // Pointer and other events are consumed and have no effect.
                return true;
        }
    }

    /**
     * Moves the handle back to the start and allows sliding again.
     */
    public void initScroll() {
        completed = false;
        View handle = handle();
        if (handle != null) {
            // Cancelling first keeps a running slide-out or slide-back from overwriting the reset
            // position.
            handle.animate().cancel();
            handle.setTranslationX(0);
        }
    }

    public interface SildingListener {
        void delete();
    }
}
