/*
 * Wraps a GridView in the pull-to-refresh base: the base calls createRefreshableView with the
 * layout's attributes, and the grid built there is the view that scrolls and refreshes.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * Pull-to-refresh GridView; grid attributes of the layout (numColumns, spacing) go to the grid.
 */
public class PullToRefreshGridView extends PullToRefreshAdapterViewBase<GridView> {

    public PullToRefreshGridView(Context context) {
        super(context);
    }

    public PullToRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshGridView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected GridView createRefreshableView(Context context, AttributeSet attrs) {
        GridView gridView = new GridView(context, attrs);
        // A fixed id lets code find the grid with findViewById(android.R.id.list), and a view with
        // an id takes part in saved-state restore.
        gridView.setId(android.R.id.list);
        return gridView;
    }
}
