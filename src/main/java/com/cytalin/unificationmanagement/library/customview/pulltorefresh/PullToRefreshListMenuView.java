/*
 * Builds the SwipeMenuListView that the pull-to-refresh base wraps and passes it the layout's
 * attributes; pulling and refreshing are left to the base, and this class only supplies the list.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.cytalin.unificationmanagement.library.customview.SwipeMenuListview.SwipeMenuListView;

/**
 * Pull-to-refresh around a SwipeMenuListView (rows that slide open a menu). Like
 * PullToRefreshListView, the list has one empty header row of its own.
 */
public class PullToRefreshListMenuView extends PullToRefreshAdapterViewBase<SwipeMenuListView> {

    public PullToRefreshListMenuView(Context context) {
        super(context);
    }

    public PullToRefreshListMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListMenuView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected SwipeMenuListView createRefreshableView(Context context, AttributeSet attrs) {
        SwipeMenuListView listView = new SwipeMenuListView(context, attrs);
        listView.setId(android.R.id.list);
        // The header is added at creation, before any adapter is set. With null data and
        // isSelectable false it cannot be clicked or selected, but it still takes position 0, so
        // the first data row is at position 1 in click callbacks.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
