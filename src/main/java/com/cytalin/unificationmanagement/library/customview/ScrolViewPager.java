/*
 * Negotiates touch ownership with the parent. On finger down the parent is asked not to intercept,
 * so the pager sees the drag first. During a move, once the vertical distance passes the touch
 * slop and is larger than the horizontal distance, interception is allowed again. Every event then
 * continues to ViewPager's own dispatch.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager (e.g. a banner) that sits inside a vertically scrolling view: once a drag is more
 * horizontal than vertical, the parents are told not to take the touch, so paging wins.
 */
public class ScrolViewPager extends ViewPager {
    private float downX;
    private float downY;
    /**
     * The system drag threshold in pixels; vertical movement below it never hands the touch back.
     */
    private final int touchSlop;

    public ScrolViewPager(Context context) {
        this(context, null);
    }

    public ScrolViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        ViewParent parent = getParent();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                if (parent != null) {
                    // The request is passed up through every ancestor, so outer scrolling views
                    // also stop intercepting.
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Distances are measured from the down point, not from the previous move, so a
                // drag is judged by its total direction. Example: dx 30 and dy 40 with a slop of
                // 16 hand the touch to the parent.
                float dx = Math.abs(ev.getX() - downX);
                float dy = Math.abs(ev.getY() - downY);
                // A mostly vertical drag goes back to the scrolling parent.
                if (dy > touchSlop && dy > dx && parent != null) {
                    parent.requestDisallowInterceptTouchEvent(false);
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
