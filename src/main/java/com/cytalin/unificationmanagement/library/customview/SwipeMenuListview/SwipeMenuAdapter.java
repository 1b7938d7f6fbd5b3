/*
 * Sits between SwipeMenuListView and the host adapter. Count, ids, enabled state, view types and
 * observers are passed straight through, while getView wraps each content view in a
 * SwipeMenuLayout. A recycled layout is closed and its content rebound; a new one gets a fresh
 * SwipeMenu filled by the creator and a SwipeMenuView that reports clicks back to this adapter.
 * The adapter then forwards each click to the list together with the row position.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the host's adapter: each row view is put into a SwipeMenuLayout with its menu. The menu
 * is made by the list's SwipeMenuCreator when the row view is new, and adjusted for the
 * position each time the row is bound.
 */
class SwipeMenuAdapter implements WrapperListAdapter, SwipeMenuView.OnSwipeItemClickListener {
    private final ListAdapter mAdapter;
    private final Context mContext;
    private final SwipeMenuListView mListView;

    SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
        mAdapter = adapter;
        mContext = context;
        mListView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // A null convertView fails the instanceof check and takes the branch that builds a new
        // row.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            // Closing first stops a recycled row from showing the menu it had opened at its
            // previous position.
            layout.closeMenu();
            View oldContent = layout.getContentView();
            View content = mAdapter.getView(position, oldContent, parent);
            // The host adapter may return a new view instead of reusing oldContent; only then is
            // the content swapped.
            if (content != oldContent) {
                layout.setContentView(content);
            }
        } else {
            View content = mAdapter.getView(position, null, parent);
            SwipeMenu menu = new SwipeMenu(mContext);
            // The view type is set before create, so the creator can pick buttons per type. A
            // recycled row keeps the menu built for its first position, which works because
            // ListView reuses views only within the same view type.
            menu.setViewType(mAdapter.getItemViewType(position));
            SwipeMenuCreator creator = mListView.getMenuCreator();
            if (creator != null) {
                creator.create(menu);
            }
            SwipeMenuView menuView = new SwipeMenuView(menu);
            menuView.setOnSwipeItemClickListener(this);
            layout = new SwipeMenuLayout(content, menuView);
        }
        // Set on every bind, because a recycled layout moves between positions.
        layout.setPosition(position);
        SwipeMenuCreator creator = mListView.getMenuCreator();
        if (creator != null) {
            // Runs for new and recycled rows alike, after create, so changes for this position are
            // made before refresh is called.
            creator.getView(position, layout.getMenuView().getMenu());
        }
        layout.getMenuView().refresh();
        return layout;
    }

    @Override
    public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
        // Turns the menu view's click into the list's callback and adds the row position.
        mListView.onMenuItemClick(view.getPosition(), menu, index);
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers register on the wrapped adapter, so its data change notifications reach the
        // list directly.
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        // Reporting the host's count keeps ListView's recycling pools separate per type, so a
        // recycled layout only returns to rows of its own type.
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
