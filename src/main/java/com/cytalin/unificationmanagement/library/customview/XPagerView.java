/*
 * Keeps a ViewPager from taking horizontal drags while the current page's zoomable image can still
 * pan sideways, so paging starts only once that image reports it has reached its horizontal edge.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.cytalin.unificationmanagement.library.customview.scaleImageView.GestureImageView;

public class XPagerView extends ViewPager {
    public XPagerView(Context context) {
        super(context);
    }

    public XPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only intercept when the current image has reached its horizontal edge
        try {
            // Because && binds tighter than ||, paging is refused when there is exactly one page
            // or the current page's view is not at its boundary. If a cast or lookup throws, the
            // exception is printed and the default check below decides.
            if (getAdapter() != null && getAdapter().getCount() == 1
                    || !((GestureImageView) ((AbsPagerAdapter) getAdapter()).getViews().get(getCurrentItem())).isXBoundry()) {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Any exception from the default interception is printed and treated as no
            // interception.
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
