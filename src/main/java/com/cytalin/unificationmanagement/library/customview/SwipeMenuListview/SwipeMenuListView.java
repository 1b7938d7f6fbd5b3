/*
 * Wraps every adapter set on it in SwipeMenuAdapter and routes each gesture to the row it started
 * on. On ACTION_DOWN, onInterceptTouchEvent picks that row as mTouchView. If the finger then moves
 * more than MAX_X sideways before MAX_Y vertically, on a row whose menu has items, the list takes
 * the gesture. onTouchEvent then passes the moves and the release to the row's onSwipe and sends
 * ACTION_CANCEL to the ListView, so it neither scrolls nor clicks. mTouchState, mSwallowGesture
 * and mMenuClosedByTouch are reset on each ACTION_DOWN and describe the current gesture only.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose rows slide left to show menu buttons (filled by a SwipeMenuCreator). A tap on a
 * button calls the OnMenuItemClickListener with the row's adapter position, the menu and the
 * button's index, then closes the menu. A horizontal drag moves the row; a vertical one scrolls
 * the list as usual.
 */
public class SwipeMenuListView extends ListView {
    /**
     * NONE until updateTouchState decides; X is a row swipe, Y a list scroll.
     */
    private static final int TOUCH_STATE_NONE = 0;
    private static final int TOUCH_STATE_X = 1;
    private static final int TOUCH_STATE_Y = 2;

    /**
     * Written in dp and turned into px by init. At density 3, 5 dp becomes 15 px and 3 dp becomes
     * 9 px.
     */
    private int MAX_Y = 5;
    private int MAX_X = 3;
    private float mDownX;
    private float mDownY;
    private int mTouchState;
    /**
     * True when ACTION_DOWN only closed another row's menu; onTouchEvent then consumes every event
     * up to UP or CANCEL.
     */
    private boolean mSwallowGesture;
    private boolean mMenuClosedByTouch;
    /**
     * The row under the finger at the last ACTION_DOWN, or null when that touch missed all rows;
     * it is also the row whose menu may be open.
     */
    private SwipeMenuLayout mTouchView;
    private SwipeMenuCreator mMenuCreator;
    private OnMenuItemClickListener mOnMenuItemClickListener;

    public SwipeMenuListView(Context context) {
        super(context);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Each constructor calls this once. After that the fields hold px, and running it again
        // would scale them a second time.
        MAX_X = dp2px(MAX_X);
        MAX_Y = dp2px(MAX_Y);
        mTouchState = TOUCH_STATE_NONE;
    }

    private int dp2px(int dp) {
        // The result is truncated: 3 dp at density 1.5 is 4.5, which becomes 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Null passes through, so the list can be cleared. Any other adapter is wrapped, so
        // getAdapter returns the wrapper, not the adapter passed in.
        super.setAdapter(adapter == null ? null : new SwipeMenuAdapter(getContext(), adapter, this));
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.mMenuCreator = menuCreator;
    }

    SwipeMenuCreator getMenuCreator() {
        return mMenuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.mOnMenuItemClickListener = onMenuItemClickListener;
    }

    /**
     * The listener is told first; then the row from the last touch is closed if it is still open.
     */
    void onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (mOnMenuItemClickListener != null) {
            mOnMenuItemClickListener.onMenuItemClick(position, menu, index);
        }
        if (mTouchView != null && mTouchView.isOpen()) {
            mTouchView.smoothCloseMenu();
        }
    }

    private SwipeMenuLayout rowAt(float x, float y) {
        // pointToPosition gives an adapter position, but getChildAt takes a child index, hence the
        // subtraction. First visible position 10 and position 12 give child 2.
        int position = pointToPosition((int) x, (int) y);
        if (position == INVALID_POSITION) {
            return null;
        }
        // Children that are not SwipeMenuLayout give null, so those rows are never swiped.
        View view = getChildAt(position - getFirstVisiblePosition());
        return view instanceof SwipeMenuLayout ? (SwipeMenuLayout) view : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                mSwallowGesture = false;
                mMenuClosedByTouch = false;
                SwipeMenuLayout row = rowAt(ev.getX(), ev.getY());
                // A touch outside the open row only closes that row's menu.
                if (mTouchView != null && mTouchView.isOpen() && row != mTouchView) {
                    mTouchView.smoothCloseMenu();
                    mTouchView = null;
                    mSwallowGesture = true;
                    mMenuClosedByTouch = true;
                    return true;
                }
                // Touching the row that is already open keeps it as mTouchView, so it can be
                // dragged shut.
                mTouchView = row;
                if (mTouchView != null) {
                    // The row gets ACTION_DOWN here because later events reach it only through
                    // onTouchEvent.
                    mTouchView.onSwipe(ev);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Intercepting at this point sends ACTION_CANCEL to the child views and routes the
                // rest of the gesture to onTouchEvent.
                if (updateTouchState(ev) == TOUCH_STATE_X) {
                    return true;
                }
                break;
            default:
                break;
        }
        // The ListView still intercepts on its own for vertical scrolling.
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Decides once per gesture whether it is a horizontal swipe (of a row with a menu) or a
     * vertical scroll.
     */
    private int updateTouchState(MotionEvent ev) {
        // Decided only while NONE; X or Y then holds until the next ACTION_DOWN. The vertical test
        // comes first, so one move past both thresholds scrolls. A row whose menu is empty is
        // never swiped.
        if (mTouchState == TOUCH_STATE_NONE) {
            float dy = Math.abs(ev.getY() - mDownY);
            float dx = Math.abs(ev.getX() - mDownX);
            if (dy > MAX_Y) {
                mTouchState = TOUCH_STATE_Y;
            } else if (dx > MAX_X && mTouchView != null && mTouchView.getMenuView().getMenu().getMenuItemCount() > 0) {
                mTouchState = TOUCH_STATE_X;
            }
        }
        return mTouchState;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        final int action = ev.getActionMasked();
        // Swallowed events return true without reaching the ListView; the flag clears on the last
        // event of the gesture.
        if (mSwallowGesture) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mSwallowGesture = false;
            }
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                if (updateTouchState(ev) == TOUCH_STATE_X) {
                    // mTouchView is not null here, because the X state is only set while it is not
                    // null.
                    mTouchView.onSwipe(ev);
                    // The ListView drops any pending click or long press and its scroll tracking
                    // for this gesture.
                    cancelForList(ev);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchState == TOUCH_STATE_X && mTouchView != null) {
                    mTouchView.onSwipe(ev);
                    cancelForList(ev);
                    return true;
                }
                // NONE on release means the finger never passed either threshold: a tap.
                if (mTouchState == TOUCH_STATE_NONE && mTouchView != null && mTouchView.isOpen()) {
                    // A tap on the open row's content closes its menu instead of clicking the row.
                    mTouchView.smoothCloseMenu();
                    mMenuClosedByTouch = true;
                    cancelForList(ev);
                    return true;
                }
                // All other cases, including plain taps on closed rows, go to the normal ListView
                // handling and its item clicks.
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Whether the last touch was used by the swipe menus (a row was swiped, or the touch closed an
     * open menu) or a menu is open, rather than being a plain tap on a row.
     */
    public boolean getBool() {
        // The two flags hold until the next ACTION_DOWN resets them; the open-menu part follows
        // the row's current state.
        return mTouchState == TOUCH_STATE_X || mMenuClosedByTouch || (mTouchView != null && mTouchView.isOpen());
    }

    /**
     * Lets the ListView end its own gesture without a click or scroll.
     */
    private void cancelForList(MotionEvent ev) {
        // A copy is changed so the caller's event stays intact; recycle returns the copy to the
        // event pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenu menu, int index);
    }
}
