/*
 * A plain container that SwipeMenuCreator.create fills for one row; it keeps the buttons in a list
 * along with the row's adapter view type.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The buttons behind one list row, in the order they were added (their index is what the
 * OnMenuItemClickListener receives). viewType is the row's adapter view type, so a creator can
 * give different rows different menus.
 */
public class SwipeMenu {
    private final Context mContext;
    /**
     * getMenuItems returns this list itself, so callers can change the menu through it.
     */
    private final List<SwipeMenuItem> mItems = new ArrayList<>();
    private int mViewType;

    public SwipeMenu(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItem item) {
        mItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItem item) {
        // Removes the first matching entry; SwipeMenuItem does not override equals, so only the
        // same instance matches.
        mItems.remove(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return mItems;
    }

    public SwipeMenuItem getMenuItem(int index) {
        // Throws IndexOutOfBoundsException for an index outside 0 to getMenuItemCount() - 1.
        return mItems.get(index);
    }

    public int getMenuItemCount() {
        return mItems.size();
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }
}
