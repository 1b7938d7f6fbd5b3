/*
 * Makes the list measure every row and take their total height, so an enclosing ScrollView does
 * the scrolling instead of the list.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * SwipeMenuListView for use inside a ScrollView: it measures itself tall enough for all rows.
 */
public class SwipeMenuListViewForScrollView extends SwipeMenuListView {

    public SwipeMenuListViewForScrollView(Context context) {
        super(context);
    }

    public SwipeMenuListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because its top two
        // bits store the mode. With AT_MOST, ListView sums all row heights; the width spec passes
        // through unchanged.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
