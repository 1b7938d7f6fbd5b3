/*
 * A ViewPager that calls back after each layout pass, so a registered listener can act once the
 * pages have their positions and sizes.
 */
package com.cytalin.unificationattendancemodule.ui.attendapply.bukacalendar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class AttendGrowthViewPager extends ViewPager {
    private AttendGrowthListener attendGrowthListener;

    public AttendGrowthViewPager(Context context) {
        super(context);
    }

    public AttendGrowthViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // The callback runs after super.onLayout, so the child pages are already positioned; with
        // no listener set, layout behaves as in a plain ViewPager.
        if(attendGrowthListener != null){
            attendGrowthListener.afterOnLayout();
        }

    }

    public void setAttendGrowthListener(AttendGrowthListener attendGrowthListener){
        this.attendGrowthListener = attendGrowthListener;
    }

    public interface  AttendGrowthListener{
        public void afterOnLayout();
    }
}
