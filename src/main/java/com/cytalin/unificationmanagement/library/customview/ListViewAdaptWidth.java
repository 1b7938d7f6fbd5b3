/*
 * Sizes a ListView to its content. The width comes from measuring every row when the parent does
 * not fix it, and the height fits all rows so it can sit in a scrolling parent.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose wrap_content width is the width of its widest row (a plain ListView only looks
 * at the first row), and whose height fits all rows.
 */
public class ListViewAdaptWidth extends ListView {
    public ListViewAdaptWidth(Context context) {
        super(context);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListViewAdaptWidth(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An exact width is kept. Otherwise the width is the widest row plus padding, capped by an
        // AT_MOST limit. For example, rows of 120 and 200 with 8 px padding each side give 216, or
        // 180 under an AT_MOST of 180.
        if (widthMode != MeasureSpec.EXACTLY) {
            int width = getMaxRowWidth() + getPaddingLeft() + getPaddingRight();
            if (widthMode == MeasureSpec.AT_MOST) {
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        // The height is measured like in GridViewForScrollView, so every row is laid out.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private int getMaxRowWidth() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int maxWidth = 0;
        View view = null;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Every row is built and measured on every measure pass, so the cost grows with the number
        // of rows.
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, this);
            // Rows created without layout params get wrap_content, so they can be measured.
            if (view.getLayoutParams() == null) {
                view.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
            // UNSPECIFIED lets each row report its natural width.
            view.measure(unspecified, unspecified);
            maxWidth = Math.max(maxWidth, view.getMeasuredWidth());
        }
        return maxWidth;
    }
}
