/*
 * A ViewPager that tells an optional listener each time its own layout pass finishes.
 */
package com.cytalin.unificationattendancemodule.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * 布局完成后回调监听的ViewPager
 */
public class AttendGrowthViewPager extends ViewPager {
    public AttendGrowthViewPager(Context context) {
        super(context);
    }

    public AttendGrowthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        // Runs after super.onLayout, so the pages already have their positions when the listener
        // is called; with no listener set, layout proceeds as usual.
        if (attendGrowthListener != null) {
            attendGrowthListener.afterOnLayout();
        }
    }

    private AttendGrowthListener attendGrowthListener;

    /**
     * Only one listener is kept: a new one replaces the old, and null stops the callbacks.
     */
    public void setAttendGrowthListener(AttendGrowthListener attendGrowthListener) {
        this.attendGrowthListener = attendGrowthListener;
    }

    public interface AttendGrowthListener {
        void afterOnLayout();
    }
}
