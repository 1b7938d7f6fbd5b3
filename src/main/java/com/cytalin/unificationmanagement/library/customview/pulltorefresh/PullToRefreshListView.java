/*
 * Supplies the plain ListView that the pull-to-refresh base wraps, created from the layout's
 * attributes and given the standard list id and one empty header row.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Pull-to-refresh ListView. The list carries one empty, unselectable header row of its own, so
 * row positions from the list count it (parent.getAdapter().getItem(position) accounts for it).
 */
public class PullToRefreshListView extends PullToRefreshAdapterViewBase<ListView> {

    public PullToRefreshListView(Context context) {
        super(context);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshListView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs);
        listView.setId(android.R.id.list);
        // Added here, before any adapter is set, which older ListView versions require. With null
        // data and isSelectable false the header row cannot be clicked or selected.
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }
}
