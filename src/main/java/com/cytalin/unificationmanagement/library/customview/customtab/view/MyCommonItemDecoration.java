/*
 * Gives each RecyclerView item its offsets from its adapter position alone. The position is turned
 * into a column and row of a grid spanCount wide. Items on the outer edges get the margins, and
 * the others get the gaps. Gaps are added only on the left and top of an item, so each gap between
 * neighbours appears once.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for items laid out in rows of spanCount: horizontalSpace between items of a row,
 * verticalSpace between rows, and the four margins around the whole block. A spanCount larger
 * than the item count gives a single row, as for a horizontal tab strip.
 */
public class MyCommonItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int horizontalSpace;
    private final int verticalSpace;
    private final int leftMargin;
    private final int topMargin;
    private final int rightMargin;
    private final int bottomMargin;

    public MyCommonItemDecoration(int spanCount, int horizontalSpace, int verticalSpace,
                                  int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        // Clamped to 1 so the modulo and divisions below never divide by zero.
        this.spanCount = Math.max(1, spanCount);
        this.horizontalSpace = horizontalSpace;
        this.verticalSpace = verticalSpace;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can have no adapter position; no offsets are set for it here.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int count = state.getItemCount();
        int column = position % spanCount;
        int row = position / spanCount;
        // Example: 7 items with spanCount 3 give rows 0,0,0,1,1,1,2. lastRow is 6/3 = 2, so only
        // item 6 gets bottomMargin. Being the last item, it also gets rightMargin even though it
        // sits in column 0.
        int lastRow = (count - 1) / spanCount;
        outRect.left = column == 0 ? leftMargin : horizontalSpace;
        outRect.right = (column == spanCount - 1 || position == count - 1) ? rightMargin : 0;
        outRect.top = row == 0 ? topMargin : verticalSpace;
        outRect.bottom = row == lastRow ? bottomMargin : 0;
    }
}
