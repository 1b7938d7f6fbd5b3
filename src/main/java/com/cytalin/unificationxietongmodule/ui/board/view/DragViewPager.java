/*
 * Keeps the static drag state in step with the pager, so code outside it can reach the page and
 * grid on screen without holding the pager. Each page selection updates currentItemPage and, when
 * the new page's grid is laid out, mGridView. turnPage moves one page within the adapter's count,
 * using the adapter given to setmAdaper. findGridView walks the view tree depth first to find the
 * grid that serves a given position.
 */
package com.cytalin.unificationxietongmodule.ui.board.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.cytalin.unificationxietongmodule.ui.board.adapter.DragPageAdapter;

/**
 * The pager of desks (one DragFragment a page). While a board is dragged (isDragging) and held at
 * the left or right edge, the pager turns to the next desk and the board moves along to it.
 * The state is static because a drag concerns the one desk view on screen: the page shown
 * (currentItemPage), the grid of that page (mGridView) and the tile bitmaps FolderView decodes once.
 */
public class DragViewPager extends ViewPager {

    /**
     * The page shown; set before a page is selected from outside, and on every page change.
     */
    public static int currentItemPage = 0;
    /**
     * The grid of the page shown, published by that page's DragFragment and by a grid that starts
     * a drag.
     */
    public static DragGridView mGridView;
    /**
     * True from the long press that starts a drag until the drag ends.
     */
    public static boolean isDragging = false;

    public static Bitmap defaultBitmap;
    public static Bitmap guidangBitmap;
    public static Bitmap backgroundBitmap;

    private DragPageAdapter mAdapter;

    public DragViewPager(Context context) {
        this(context, null);
    }

    public DragViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // If the selected page's grid is not among the laid-out children yet, mGridView keeps the
        // previous grid rather than becoming null.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentItemPage = position;
                DragGridView gridView = findGridView(DragViewPager.this, position);
                if (gridView != null) {
                    mGridView = gridView;
                }
            }
        });
    }

    /**
     * The adapter is also kept here because turnPage reads its count. An adapter set through
     * setAdapter alone leaves mAdapter null, and turnPage then always returns false.
     */
    public void setmAdaper(DragPageAdapter adapter) {
        this.mAdapter = adapter;
        setAdapter(adapter);
    }

    public DragPageAdapter getmAdaper() {
        return mAdapter;
    }

    /**
     * Turns one page to the left (direction -1) or right (1) during a drag; false when there is no
     * page there.
     */
    public boolean turnPage(int direction) {
        // Worked example with three pages: on page 2 with direction 1 the target is 3, which is
        // not below the count of 3, so the result is false. On page 0 with direction -1 the target
        // is -1, also false.
        int target = getCurrentItem() + direction;
        if (mAdapter == null || target < 0 || target >= mAdapter.getCount()) {
            return false;
        }
        // The move is animated. The listener added in the constructor then updates currentItemPage
        // and mGridView.
        setCurrentItem(target, true);
        return true;
    }

    /**
     * The grid of the page at position among the pages laid out, or null.
     */
    public static DragGridView findGridView(View view, int position) {
        if (view instanceof DragGridView) {
            DragGridView gridView = (DragGridView) view;
            // A grid that serves another position ends this branch with null, and its children are
            // not searched.
            return gridView.getCurrentAdatperItenPosition() == position ? gridView : null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched in order, and the first grid that matches wins.
            for (int i = 0; i < group.getChildCount(); i++) {
                DragGridView found = findGridView(group.getChildAt(i), position);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
