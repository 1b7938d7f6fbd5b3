/*
 * Adds to ViewPagerNoLimit a flag that blocks swipe paging and also makes page changes from code
 * instant while it is set. With the flag cleared, the pager behaves like its parent and scrolls
 * smoothly.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.cytalin.unificationmanagement.library.customview.viewpager.ViewPagerNoLimit;

/**
 * ViewPagerNoLimit whose swiping can be switched off with setNoScroll(true); pages can then
 * only be changed from code.
 */
public class NoScrollViewPagerNoLimit extends ViewPagerNoLimit {
    private boolean noScroll = false;

    public NoScrollViewPagerNoLimit(Context context) {
        super(context);
    }

    public NoScrollViewPagerNoLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every touch event and every setCurrentItem call reads the flag again, so a change takes
     * effect on the next event, even partway through a drag.
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While noScroll is true, super is never called, so the pager neither drags nor consumes
        // the gesture.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !noScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public void setCurrentItem(int item) {
        // Without swiping, a page change from code jumps instead of sliding past pages.
        super.setCurrentItem(item, !noScroll);
    }
}
