/*
 * Lets setOffscreenPageLimit take 0 by writing ViewPager's private limit field through reflection;
 * limits of 1 or more go to ViewPager unchanged. If the field cannot be reached, ViewPager handles
 * the value itself.
 */
package com.cytalin.unificationmanagement.library.customview.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

/**
 * ViewPager that accepts an offscreen page limit of 0, so only the current page is created and
 * its neighbours load when they are reached. ViewPager itself raises any limit below 1 to 1.
 */
public class ViewPagerNoLimit extends ViewPager {

    public ViewPagerNoLimit(Context context) {
        super(context);
    }

    public ViewPagerNoLimit(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOffscreenPageLimit(int limit) {
        if (limit >= 1) {
            super.setOffscreenPageLimit(limit);
            return;
        }
        try {
            // ViewPager keeps the limit in a private field and reads it on every populate.
            Field field = ViewPager.class.getDeclaredField("mOffscreenPageLimit");
            field.setAccessible(true);
            // Layout is requested only on a real change, so repeated calls with 0 do no work, and
            // the new limit takes effect on the next layout pass.
            if (field.getInt(this) != 0) {
                field.setInt(this, 0);
                requestLayout();
            }
        } catch (Exception e) {
            // On any reflection failure the normal setter is used, which then applies a limit of
            // 1.
            super.setOffscreenPageLimit(limit);
        }
    }

    /**
     * Page change callbacks, as ViewPager.OnPageChangeListener.
     */
    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
