/*
 * Adapts the generic pull-to-refresh container to an AbsListView by answering whether the list
 * sits at its first or last row. PullToRefreshBase calls isReadyForPullStart and isReadyForPullEnd
 * on each touch to decide whether a gesture may become a pull. An optional empty view shares the
 * wrapper FrameLayout with the list, so either can be pulled, and it can be pinned in place while
 * the container scrolls.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

/**
 * Pull-to-refresh around a list or grid: the header can be pulled when the first row is fully
 * shown, the footer when the last row is; an empty list can always be pulled.
 */
public abstract class PullToRefreshAdapterViewBase<T extends AbsListView> extends PullToRefreshBase<T> {
    private View mEmptyView;
    /**
     * Read by onScrollChanged; while false, the empty view is held still against the container's
     * scroll.
     */
    private boolean mScrollEmptyView = true;

    public PullToRefreshAdapterViewBase(Context context) {
        super(context);
    }

    public PullToRefreshAdapterViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshAdapterViewBase(Context context, Mode mode) {
        super(context, mode);
    }

    public void setAdapter(ListAdapter adapter) {
        mRefreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mRefreshableView.setOnItemClickListener(listener);
    }

    /**
     * Shows the given view in place of the list while the list is empty; it can be pulled too.
     */
    public final void setEmptyView(View newEmptyView) {
        // The wrapper is the FrameLayout the base class put around the list, so the empty view is
        // stacked over the list at full size.
        FrameLayout refreshableViewWrapper = getRefreshableViewWrapper();
        if (newEmptyView != null) {
            newEmptyView.setClickable(true);
            ViewParent newEmptyViewParent = newEmptyView.getParent();
            // A view can have only one parent, so the view is taken out of any previous parent
            // before adding it here.
            if (newEmptyViewParent instanceof ViewGroup) {
                ((ViewGroup) newEmptyViewParent).removeView(newEmptyView);
            }
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            refreshableViewWrapper.addView(newEmptyView, lp);
        }
        // Removes the old empty view only when it differs from the new one, so passing the same
        // view twice leaves it attached; passing null removes the old view and clears the list's
        // empty view.
        if (mEmptyView != null && mEmptyView != newEmptyView) {
            refreshableViewWrapper.removeView(mEmptyView);
        }
        // The AbsListView then switches between showing itself and this view as its adapter goes
        // empty or not.
        mRefreshableView.setEmptyView(newEmptyView);
        mEmptyView = newEmptyView;
    }

    /**
     * Whether the empty view moves with the pull (true, the default) or stays in place.
     */
    public final void setScrollEmptyView(boolean doScroll) {
        mScrollEmptyView = doScroll;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // This container scrolls by t while pulling; scrolling the empty view by the negative
        // amount cancels that on screen, so it does not move with the pull.
        if (mEmptyView != null && !mScrollEmptyView) {
            mEmptyView.scrollTo(-l, -t);
        }
    }

    @Override
    protected boolean isReadyForPullStart() {
        final Adapter adapter = mRefreshableView.getAdapter();
        // An empty list or one with no adapter has nothing to scroll, so a pull is always allowed.
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // Ready when the first row (header rows count) is shown with its top edge in view.
        if (mRefreshableView.getFirstVisiblePosition() == 0) {
            final View firstVisibleChild = mRefreshableView.getChildAt(0);
            if (firstVisibleChild != null) {
                // Example: top padding 10 and first child top 10 means ready; a top of 4 means the
                // row is partly scrolled off, so not ready.
                return firstVisibleChild.getTop() >= mRefreshableView.getPaddingTop();
            }
            // Position 0 with no child yet (not laid out) counts as being at the top.
            return true;
        }
        return false;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        final Adapter adapter = mRefreshableView.getAdapter();
        if (adapter == null || adapter.isEmpty()) {
            return true;
        }
        // getCount includes header and footer rows, so the last index is that of the list's final
        // row of any kind.
        final int lastItemPosition = mRefreshableView.getCount() - 1;
        final int lastVisiblePosition = mRefreshableView.getLastVisiblePosition();
        // Example: 20 rows gives last index 19. A last visible position of 18 passes this check
        // but fails the equality below, so only 19 can return true.
        if (lastVisiblePosition >= lastItemPosition - 1) {
            // getChildAt takes an index among the visible children, so the adapter position is
            // offset by the first visible position (e.g. 19 - 12 = child 7).
            final int childIndex = lastVisiblePosition - mRefreshableView.getFirstVisiblePosition();
            final View lastVisibleChild = mRefreshableView.getChildAt(childIndex);
            if (lastVisibleChild != null) {
                // Ready only when the last row's bottom edge is inside the padded bottom of the
                // list.
                return lastVisiblePosition == lastItemPosition
                        && lastVisibleChild.getBottom() <= mRefreshableView.getHeight() - mRefreshableView.getPaddingBottom();
            }
        }
        return false;
    }
}
