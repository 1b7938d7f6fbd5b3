/*
 * Lets the user drag the top child around inside the layout and treats an unmoved touch as a tap.
 * onInterceptTouchEvent decides on the down event whether the gesture belongs to the top child.
 * onTouchEvent then moves that child or reports the tap. dragView, the down point, the last point
 * and the dragging flag are kept for the current gesture only.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout whose top child (e.g. a floating button) can be dragged around inside it. A touch
 * on that child that does not move counts as a tap and goes to the DragImageClickListener.
 */
public class DragFrameLayout extends FrameLayout {
    private DragImageClickListener dragImageListener;
    private View dragView;
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final Rect hitRect = new Rect();

    public DragFrameLayout(Context context) {
        this(context, null);
    }

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragImageListener(DragImageClickListener dragImageListener) {
        this.dragImageListener = dragImageListener;
    }

    /**
     * The last child is drawn on top, and it is the only one that can be dragged.
     */
    private View topChild() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The layout takes the gesture only when the down lands inside the visible top child. Any
        // other touch goes to the children as usual, with dragView cleared.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            View child = topChild();
            dragView = null;
            if (child != null && child.getVisibility() == VISIBLE) {
                child.getHitRect(hitRect);
                if (hitRect.contains((int) ev.getX(), (int) ev.getY())) {
                    dragView = child;
                    downX = lastX = ev.getX();
                    downY = lastY = ev.getY();
                    dragging = false;
                    // Intercepting the down sends the rest of the gesture to onTouchEvent.
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragView == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Dragging starts once the finger has moved more than the touch slop on either
                // axis from the down point. Until then the gesture is still a tap.
                if (!dragging && (Math.abs(ev.getX() - downX) > touchSlop || Math.abs(ev.getY() - downY) > touchSlop)) {
                    dragging = true;
                }
                if (dragging) {
                    // The view moves by the change since the last event, so it follows the finger
                    // without jumping.
                    float dx = ev.getX() - lastX;
                    float dy = ev.getY() - lastY;
                    // The view stays inside this layout.
                    float newX = clamp(dragView.getX() + dx, 0, getWidth() - dragView.getWidth());
                    float newY = clamp(dragView.getY() + dy, 0, getHeight() - dragView.getHeight());
                    dragView.setX(newX);
                    dragView.setY(newY);
                }
                // The last point is updated even before dragging starts, so the first drag step
                // covers only the latest movement.
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // An up without any drag counts as a tap.
                if (!dragging && dragImageListener != null) {
                    dragImageListener.onClick();
                }
                dragView = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragView = null;
                break;
            default:
                break;
        }
        // Every event of a gesture that owns dragView is consumed.
        return true;
    }

    private static float clamp(float value, float min, float max) {
        // max(min, max) guards against a child larger than the layout, which pins it at 0. For
        // example, a 300 px layout with a 100 px child allows x from 0 to 200.
        return Math.max(min, Math.min(value, Math.max(min, max)));
    }

    public interface DragImageClickListener {
        void onClick();
    }
}
