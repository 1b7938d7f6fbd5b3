/*
 * Builds every adapter row on each layout pass and places the rows side by side from the left
 * padding, shifted by the scroll offset mCurrentX. Before the next pass, all children go into a
 * queue to be reused. Scrolling only changes mCurrentX, clamped to 0..mMaxX, and requests a new
 * layout; mMaxX comes from the total row width found during layout. Touches go both to a
 * GestureDetector (drag, fling, tap) and to the rows. A horizontal move beyond the touch slop is
 * taken from the rows.
 */
package com.cytalin.unificationmanagement.library.customview.horizontalListview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;

/**
 * List that lays its rows out side by side and scrolls horizontally (drag and fling). A tap on a
 * row goes to the OnItemClickListener; rows that handle clicks themselves keep them.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    private int mCurrentX;
    /**
     * Starts unbounded, so scrolling before the first layout is not held at 0; onLayout sets the
     * real limit.
     */
    private int mMaxX = Integer.MAX_VALUE;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Views taken off during layout, handed back to getView as convertView. All rows share this
     * one queue, so getView may receive a view last used at another position.
     */
    private final LinkedList<View> mRemovedViewQueue = new LinkedList<>();
    private final int mTouchSlop;
    /**
     * X of the last ACTION_DOWN; moves are measured against it for the slop test.
     */
    private float mDownX;
    private final Rect mRect = new Rect();

    private final DataSetObserver mDataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            // With the data gone, the list scrolls back to the start and drops the old views so
            // none is reused.
            mCurrentX = 0;
            mRemovedViewQueue.clear();
            requestLayout();
        }
    };

    private final Runnable mFlingRunnable = new Runnable() {
        @Override
        public void run() {
            // Each frame moves to the scroller's position and posts itself again until the fling
            // ends or onDown stops it.
            if (mScroller.computeScrollOffset()) {
                setCurrentX(mScroller.getCurrX());
                postOnAnimation(this);
            }
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A new touch stops any running fling at once.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is the old finger x minus the new one, so moving the finger left gives
                // a positive value and raises mCurrentX, bringing later rows into view.
                setCurrentX(mCurrentX + (int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a leftward fling has negative velocity but must
                // raise mCurrentX. The fling is bounded to 0..mMaxX.
                mScroller.fling(mCurrentX, 0, (int) -velocityX, 0, 0, Math.max(0, mMaxX), 0, 0);
                postOnAnimation(mFlingRunnable);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    // Hit rects are in this view's coordinates, matching the event's x and y.
                    child.getHitRect(mRect);
                    if (mRect.contains((int) e.getX(), (int) e.getY())) {
                        if (child.isClickable()) {
                            // The row handled the tap itself.
                            return false;
                        }
                        // The position was saved on the child by onLayout under the same tag id.
                        int position = (Integer) child.getTag(com.cytalin.instantmessage.library.R.id.list);
                        performItemClick(child, position, mAdapter.getItemId(position));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
        }
        // A new adapter starts from the left, and no view from the old one is reused.
        mCurrentX = 0;
        mRemovedViewQueue.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Every scroll goes through here. For example, x = -5 gives 0, and anything beyond mMaxX gives
     * mMaxX. Layout is requested only when the offset actually changes.
     */
    private void setCurrentX(int x) {
        int max = Math.max(0, mMaxX);
        int clamped = Math.max(0, Math.min(x, max));
        if (clamped != mCurrentX) {
            mCurrentX = clamped;
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only a non-exact height is computed here; the width stays as super measured it.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // A wrap_content height is the height of the first row.
            View first = mAdapter.getView(0, mRemovedViewQueue.poll(), this);
            if (first.getLayoutParams() == null) {
                first.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            }
            measureChild(first, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), heightMeasureSpec);
            // The measured first row goes back into the queue for onLayout to reuse.
            mRemovedViewQueue.offer(first);
            int height = first.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                // Example: a 60 px row with 8 px of padding under an AT_MOST limit of 50 gives 50.
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            setMeasuredDimension(getMeasuredWidth(), height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every row is created, measured and placed on every pass, including rows outside the
        // visible width.
        for (int i = 0; i < getChildCount(); i++) {
            mRemovedViewQueue.offer(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (mAdapter == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Rows get any width and at most the inner height. Each row is centred vertically within
        // the inner height.
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Example: with padding 10 and mCurrentX 120, row 0 starts at x = -110.
        int x = getPaddingLeft() - mCurrentX;
        int total = 0;
        for (int position = 0; position < mAdapter.getCount(); position++) {
            View child = mAdapter.getView(position, mRemovedViewQueue.poll(), this);
            LayoutParams params = child.getLayoutParams();
            if (params == null) {
                params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            }
            // onSingleTapConfirmed reads this tag back to find the tapped position.
            child.setTag(com.cytalin.instantmessage.library.R.id.list, position);
            addViewInLayout(child, -1, params, true);
            child.measure(childWidthSpec, childHeightSpec);
            int childWidth = child.getMeasuredWidth();
            int childTop = getPaddingTop() + (height - child.getMeasuredHeight()) / 2;
            child.layout(x, childTop, x + childWidth, childTop + child.getMeasuredHeight());
            x += childWidth;
            total += childWidth;
        }
        // Example: rows totalling 900 px in a 600 px inner width give mMaxX 300. Rows narrower
        // than the view give 0.
        mMaxX = Math.max(0, total - width);
        // When the data shrinks, the offset is pulled back. A second layout is posted because this
        // pass already placed the rows at the old offset.
        if (mCurrentX > mMaxX) {
            mCurrentX = mMaxX;
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The detector sees every event first, including events the rows consume. Returning true
        // keeps this view receiving the rest of the gesture.
        mGesture.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // A horizontal drag is taken from the rows so they do not see a click.
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    // Once the drag is claimed here, ancestors are also stopped from taking it.
                    if (getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every event that reaches it, so the gesture stays with this view. The detector
        // has already seen these events in dispatchTouchEvent.
        return true;
    }
}
