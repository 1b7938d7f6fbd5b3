/*
 * A ListView that notes the raw screen coordinates of each touch-down before normal dispatch, so
 * callers can ask touchXy where the last press began; it returns null until the first ACTION_DOWN.
 */
package com.cytalin.unificationxietongmodule.ui.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 记录ListView touch的xy坐标view
 */

public class ListViewTouchXYView extends ListView {
    private int[] xy;

    public ListViewTouchXYView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewTouchXYView(Context context) {
        super(context);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // A new array is made for each press, so an array returned earlier keeps the old
            // coordinates.
            xy = new int[2];
            xy[0] = (int) ev.getRawX();
            xy[1] = (int) ev.getRawY();
        }

        return super.dispatchTouchEvent(ev);
    }

    public int[] touchXy() {
        return xy;
    }

}
