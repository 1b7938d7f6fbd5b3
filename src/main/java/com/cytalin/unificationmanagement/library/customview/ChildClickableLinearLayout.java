/*
 * Lets a host switch off touch delivery to the children of a LinearLayout at run time.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * LinearLayout that can keep touches from its children: with setChildClickable(false) every
 * touch is taken by the layout itself, so a tap anywhere in it triggers the layout's own click.
 */
public class ChildClickableLinearLayout extends LinearLayout {
    /**
     * Defaults to true, so the layout behaves like a plain LinearLayout until
     * setChildClickable(false) is called.
     */
    private boolean childClickable = true;

    public ChildClickableLinearLayout(Context context) {
        super(context);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChildClickableLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting every event routes the whole gesture to this layout's onTouchEvent.
        return !childClickable || super.onInterceptTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event. A gesture already going to a child is taken over on
     * its next event.
     */
    public void setChildClickable(boolean clickable) {
        childClickable = clickable;
    }
}
