/*
 * Lays rows out as a virtual column around mScrollPos: row k's centre lies at k times the row
 * height, and the row whose centre is nearest the middle is the selection. A drag changes
 * mScrollPos directly. On release, a fling or snap picks a row to land on, an OverScroller
 * animates there stepped once per frame by mScrollRunnable, and the end listener is called when it
 * stops. Every position change goes through setScrollPos into layoutItems, which binds only the
 * rows covering the view and keeps rows that leave it for reuse.
 */
package com.cytalin.unificationmanagement.library.customview.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical strip of adapter rows, scrolled by dragging and flinging, that always comes to rest
 * with one row in the middle: the selected row. When it comes to rest after the user moved it,
 * the OnEndFlingListener is told. With setScrollCycle(true) the rows repeat without end.
 * All rows are taken to be as tall as the first one.
 */
public class TosGallery extends ViewGroup {
    private Adapter mAdapter;
    private OnEndFlingListener mOnEndFlingListener;
    private boolean mScrollCycle = false;
    /**
     * Scroll position in pixels: row k is centred when it equals k * row height. With cycling it
     * is not bounded, and the row shown is k modulo the count.
     */
    private int mScrollPos;
    /**
     * Height used for every row, taken once from the first row; 0 until the first layout that has
     * both data and a size.
     */
    private int mItemHeight;
    /**
     * The selection wanted before the row height was known.
     */
    private int mPendingSelection = -1;
    /**
     * Adapter position of the middle row, kept in step with mScrollPos by setScrollPos.
     */
    private int mSelectedPosition = 0;

    private final OverScroller mScroller;
    private VelocityTracker mVelocityTracker;
    private final int mTouchSlop;
    private final int mMinFlingVelocity;
    private final int mMaxFlingVelocity;
    /**
     * y of the last applied move; mDownY is where the touch began, for the slop check.
     */
    private float mLastY;
    private float mDownY;
    /**
     * True once movement passes the touch slop, or straight away when a down lands on a running
     * scroll.
     */
    private boolean mDragging;

    /**
     * Row views in place, keyed by virtual row index k, which can be negative or past the count
     * when cycling.
     */
    private final SparseArray<View> mActiveViews = new SparseArray<>();
    /**
     * Detached row views kept to be passed back as convertView.
     */
    private final List<View> mRecycled = new ArrayList<>();

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Both changed and invalidated drop the bound rows and bind them again on the next
            // layout.
            onDataChanged();
        }

        @Override
        public void onInvalidated() {
            onDataChanged();
        }
    };

    private final Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Steps the scroll once per frame while the scroller is running.
            if (mScroller.computeScrollOffset()) {
                setScrollPos(mScroller.getCurrY());
                if (!mScroller.isFinished()) {
                    postOnAnimation(this);
                    return;
                }
            }
            // Reached when computeScrollOffset reports the end; applying getFinalY puts the strip
            // exactly on the target row before the listener is told.
            setScrollPos(mScroller.getFinalY());
            onScrollEnd();
        }
    };

    public TosGallery(Context context) {
        this(context, null);
    }

    public TosGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        mScroller = new OverScroller(context);
        setWillNotDraw(false);
        setClipChildren(true);
    }

    public void setAdapter(Adapter adapter) {
        // The old adapter stops notifying this view, so only the current data triggers
        // onDataChanged.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        // Old row views came from the old adapter, so none of them is reused. Scroll and selection
        // restart at row 0, and mItemHeight is not reset, so the height measured earlier stays in
        // use.
        removeAllViewsInLayout();
        mActiveViews.clear();
        mRecycled.clear();
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mSelectedPosition = 0;
        mScrollPos = 0;
        requestLayout();
    }

    public Adapter getAdapter() {
        return mAdapter;
    }

    public void setOnEndFlingListener(OnEndFlingListener listener) {
        mOnEndFlingListener = listener;
    }

    public void setScrollCycle(boolean scrollCycle) {
        mScrollCycle = scrollCycle;
    }

    public boolean isScrollCycle() {
        return mScrollCycle;
    }

    private int getCount() {
        // Having no adapter counts as having no rows.
        return mAdapter == null ? 0 : mAdapter.getCount();
    }

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public Object getSelectedItem() {
        int count = getCount();
        // Null while there are no rows.
        if (mSelectedPosition < 0 || mSelectedPosition >= count) {
            return null;
        }
        return mAdapter.getItem(mSelectedPosition);
    }

    /**
     * Centres the given row at once; the OnEndFlingListener is not called.
     */
    public void setSelection(int position) {
        int count = getCount();
        if (count > 0) {
            // Clamped into the data. With no data the position is kept for later, and negative
            // values become 0.
            position = Math.max(0, Math.min(position, count - 1));
        }
        // A running scroll is stopped first, so it cannot overwrite the new position.
        mScroller.forceFinished(true);
        removeCallbacks(mScrollRunnable);
        mSelectedPosition = Math.max(0, position);
        if (mItemHeight > 0) {
            mPendingSelection = -1;
            // For example, with 5 rows of height 100 and mScrollPos 1250: base = floorDiv(1300,
            // 100) = 13 and baseRow = 3, so selecting row 1 gives (13 - 3 + 1) * 100 = 1100.
            int base = mScrollCycle ? Math.floorDiv(mScrollPos + mItemHeight / 2, mItemHeight) : 0;
            int baseRow = mScrollCycle && count > 0 ? Math.floorMod(base, count) : 0;
            // With cycling, stay near the current turn so the strip does not jump a long way.
            mScrollPos = mScrollCycle ? (base - baseRow + mSelectedPosition) * mItemHeight : mSelectedPosition * mItemHeight;
            layoutItems();
        } else {
            // Before the first measured layout, the selection waits, and layoutItems later turns
            // it into a scroll position.
            mPendingSelection = mSelectedPosition;
            requestLayout();
        }
    }

    private void onDataChanged() {
        // Every row is bound again from the new data on the next layout.
        for (int i = 0; i < mActiveViews.size(); i++) {
            // All old row views are detached and kept for reuse as convertView.
            mRecycled.add(mActiveViews.valueAt(i));
        }
        mActiveViews.clear();
        removeAllViewsInLayout();
        int count = getCount();
        // A selection past the new end moves to the last row, so 10 rows shrinking to 4 with row 7
        // selected selects row 3. With no rows the selection becomes 0.
        if (mSelectedPosition >= count) {
            mSelectedPosition = Math.max(0, count - 1);
            if (mItemHeight > 0 && !mScrollCycle) {
                mScrollPos = mSelectedPosition * mItemHeight;
            }
        }
        // With cycling, the scroll position stays and the selection becomes its row modulo the new
        // count. For example, height 100, mScrollPos 700 and 5 rows give 2.
        if (mScrollCycle && mItemHeight > 0 && count > 0) {
            mSelectedPosition = Math.floorMod(Math.floorDiv(mScrollPos + mItemHeight / 2, mItemHeight), count);
        }
        requestLayout();
        invalidate();
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rows keep this class's LayoutParams; any other kind is converted in obtainView.
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every layout pass, including size changes, places the rows again from mScrollPos.
        layoutItems();
    }

    /**
     * Places the rows around the current scroll position, reusing row views that left the view.
     */
    private void layoutItems() {
        int count = getCount();
        int height = getHeight();
        int width = getWidth();
        // With no data or no size, all rows are detached and kept for reuse.
        if (count == 0 || height == 0 || width == 0) {
            for (int i = 0; i < mActiveViews.size(); i++) {
                mRecycled.add(mActiveViews.valueAt(i));
            }
            mActiveViews.clear();
            removeAllViewsInLayout();
            return;
        }
        // The first row is bound once, only to read its height. If it measures 0, a third of the
        // view is used, at least 1 pixel, so a 300-tall view gives 100.
        if (mItemHeight <= 0) {
            View first = obtainView(0, null);
            measureItem(first);
            mItemHeight = first.getMeasuredHeight() > 0 ? first.getMeasuredHeight() : Math.max(1, height / 3);
            // The measuring view goes straight to the reuse pool.
            mRecycled.add(first);
            // Now that rows can be converted to pixels, the pending or current selection becomes
            // the starting scroll position.
            mScrollPos = (mPendingSelection >= 0 ? mPendingSelection : mSelectedPosition) * mItemHeight;
            mPendingSelection = -1;
        }
        int centre = height / 2;
        // Covers the view plus one row on each side. For example, with height 300, row 100 and
        // mScrollPos 500: first = floorDiv(500 - 150 - 50, 100) = 3 and last = floorDiv(500 + 150
        // + 50, 100) + 1 = 8.
        int firstIndex = Math.floorDiv(mScrollPos - centre - mItemHeight / 2, mItemHeight);
        int lastIndex = Math.floorDiv(mScrollPos + centre + mItemHeight / 2, mItemHeight) + 1;
        // Without cycling, indices are adapter positions and are cut to 0..count-1.
        if (!mScrollCycle) {
            firstIndex = Math.max(0, firstIndex);
            lastIndex = Math.min(count - 1, lastIndex);
        }
        SparseArray<View> newActive = new SparseArray<>();
        // A view already bound for an index that is still needed keeps its place and is not bound
        // again.
        for (int k = firstIndex; k <= lastIndex; k++) {
            View old = mActiveViews.get(k);
            if (old != null) {
                mActiveViews.remove(k);
                newActive.put(k, old);
            }
        }
        // The remaining views have left the window, so they are removed from the group and put in
        // the pool.
        for (int i = 0; i < mActiveViews.size(); i++) {
            View view = mActiveViews.valueAt(i);
            removeViewInLayout(view);
            mRecycled.add(view);
        }
        mActiveViews.clear();
        for (int k = firstIndex; k <= lastIndex; k++) {
            // With cycling, index k shows row k mod count; for example, with count 5, k = -1 shows
            // row 4 and k = 7 shows row 2.
            int position = mScrollCycle ? Math.floorMod(k, count) : k;
            View view = newActive.get(k);
            if (view == null) {
                // Takes the most recently pooled view as convertView, without regard to item view
                // type.
                view = obtainView(position, mRecycled.isEmpty() ? null : mRecycled.remove(mRecycled.size() - 1));
                measureItem(view);
                newActive.put(k, view);
            }
            // Places row k so that its centre is k * mItemHeight - mScrollPos from the middle.
            // With the numbers above, row 5 gets top 100 and row 6 gets top 200.
            int top = centre + k * mItemHeight - mScrollPos - mItemHeight / 2;
            // Every row gets the full width and exactly mItemHeight, whatever height it measured.
            view.layout(0, top, width, top + mItemHeight);
        }
        for (int i = 0; i < newActive.size(); i++) {
            mActiveViews.put(newActive.keyAt(i), newActive.valueAt(i));
        }
        invalidate();
    }

    private View obtainView(int position, View convertView) {
        View view = mAdapter.getView(position, convertView, this);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // A view without params gets match_parent width and wrap_content height; params of another
        // type are copied into this class's type.
        if (params == null) {
            params = generateDefaultLayoutParams();
        } else if (!checkLayoutParams(params)) {
            params = generateLayoutParams(params);
        }
        // A view still held by another parent is detached first, since a view can have only one
        // parent. Passing true to addViewInLayout avoids a new layout request in the middle of
        // layout.
        if (view.getParent() != this) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addViewInLayout(view, -1, params, true);
        } else {
            view.setLayoutParams(params);
        }
        return view;
    }

    private void measureItem(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The width is forced to the gallery's width. The height is exact when the params give a
        // fixed height; otherwise the row takes what it needs.
        int widthSpec = MeasureSpec.makeMeasureSpec(Math.max(0, getWidth()), MeasureSpec.EXACTLY);
        int heightSpec = params != null && params.height > 0
                ? MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
    }

    private void setScrollPos(int pos) {
        int count = getCount();
        // Without cycling the position is clamped between row 0 and the last row, so 5 rows of 100
        // allow 0..400.
        if (!mScrollCycle && mItemHeight > 0 && count > 0) {
            pos = Math.max(0, Math.min(pos, (count - 1) * mItemHeight));
        }
        mScrollPos = pos;
        if (mItemHeight > 0 && count > 0) {
            // Rounds to the nearest row by adding half a row before dividing. With row height 100,
            // pos 149 gives 1, pos 150 gives 2, and pos -60 gives -1.
            int k = Math.floorDiv(mScrollPos + mItemHeight / 2, mItemHeight);
            mSelectedPosition = mScrollCycle ? Math.floorMod(k, count) : Math.max(0, Math.min(k, count - 1));
        }
        layoutItems();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                // Returning true on the down makes a touch on a running scroll reach onTouchEvent,
                // which stops the scroll.
                mDragging = !mScroller.isFinished();
                break;
            case MotionEvent.ACTION_MOVE:
                // Once vertical movement passes the slop, the gesture is taken from the child
                // rows; mLastY restarts here, so the slop distance is not applied as a jump.
                if (Math.abs(ev.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no rows or no measured height there is nothing to scroll, and the touch is passed
        // on.
        if (getCount() == 0 || mItemHeight <= 0) {
            return false;
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any running scroll or snap where it is.
                mScroller.forceFinished(true);
                removeCallbacks(mScrollRunnable);
                mDownY = mLastY = ev.getY();
                if (getParent() != null) {
                    // Keeps parents from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE: {
                float y = ev.getY();
                if (!mDragging && Math.abs(y - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // A finger moving up (y decreasing) raises mScrollPos and brings later rows
                    // into the middle.
                    setScrollPos(mScrollPos + Math.round(mLastY - y));
                    mLastY = y;
                }
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Velocity in pixels per second, capped at the system maximum.
                mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                float velocity = mVelocityTracker.getYVelocity();
                if (mDragging && Math.abs(velocity) > mMinFlingVelocity) {
                    // The sign is flipped because the scroll position moves opposite to the
                    // finger.
                    fling((int) -velocity);
                } else if (!mDragging) {
                    // A tap on a row above or below the middle brings that row to the middle.
                    int offset = Math.round((ev.getY() - getHeight() / 2f) / mItemHeight);
                    snapTo(Math.floorDiv(mScrollPos + mItemHeight / 2, mItemHeight) + offset);
                } else {
                    // A slow drag settles on the nearest row.
                    snapTo(Math.floorDiv(mScrollPos + mItemHeight / 2, mItemHeight));
                }
                endTouch();
                return true;
            }
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture also settles on a row, so the strip never rests between
                // rows.
                snapTo(Math.floorDiv(mScrollPos + mItemHeight / 2, mItemHeight));
                endTouch();
                return true;
            default:
                return true;
        }
    }

    private void endTouch() {
        mDragging = false;
        if (mVelocityTracker != null) {
            // VelocityTracker objects are pooled and must be recycled; the next touch obtains a
            // new one.
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Flings and lands exactly on a row.
     */
    private void fling(int velocity) {
        // The scroller only works out where a natural fling would end; the bounds are wide enough
        // that they never stop it early.
        mScroller.fling(0, mScrollPos, 0, velocity, 0, 0, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2);
        int finalPos = mScroller.getFinalY();
        // The computed fling is dropped and replaced by a snap to the row nearest its end point,
        // so the strip always lands on a row.
        mScroller.forceFinished(true);
        snapTo(Math.floorDiv(finalPos + mItemHeight / 2, mItemHeight));
    }

    private void snapTo(int index) {
        int count = getCount();
        if (!mScrollCycle) {
            // Without cycling the target is clamped to the existing rows.
            index = Math.max(0, Math.min(index, count - 1));
        }
        int target = index * mItemHeight;
        removeCallbacks(mScrollRunnable);
        mScroller.forceFinished(true);
        int distance = target - mScrollPos;
        // Duration grows with distance: 150 ms plus 1 ms per 2 pixels, capped at 600 ms. For
        // example, 300 pixels take 300 ms and 1000 pixels take 600 ms.
        mScroller.startScroll(0, mScrollPos, 0, distance, Math.min(600, 150 + Math.abs(distance) / 2));
        // Even a 0-pixel snap runs for its duration and then calls the end listener, so a tap on
        // the middle row still reports.
        postOnAnimation(mScrollRunnable);
    }

    /**
     * The strip came to rest on a row after the user moved it.
     */
    private void onScrollEnd() {
        if (mOnEndFlingListener != null) {
            // Runs after each snap finishes, including snaps started by a tap or a cancelled
            // touch.
            mOnEndFlingListener.onEndFling(this);
        }
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    public interface OnEndFlingListener {
        void onEndFling(TosGallery v);
    }
}
