/*
 * Wraps a list row and its SwipeMenuView in one FrameLayout and slides both left together by
 * mSwipeX pixels, so the buttons come in from the right edge. SwipeMenuListView passes touch
 * events to onSwipe. ACTION_DOWN records where and when the touch started, ACTION_MOVE sets the
 * offset directly, and ACTION_UP decides between open and closed and animates there. Every change
 * of position goes through swipe, which clamps the offset and lays the children out again without
 * a new measure pass. The state changes as soon as an animation starts, so isOpen already reports
 * where the row is heading.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * A list row of a SwipeMenuListView: the adapter's row view with the menu buttons to its right.
 * Dragging the row to the left by more than half the menu's width (or flinging) opens the menu,
 * anything less closes it again.
 */
public class SwipeMenuLayout extends FrameLayout {
    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;
    private static final int ANIMATION_MS = 200;

    private View mContentView;
    private final SwipeMenuView mMenuView;
    /**
     * Set at the start of smoothOpenMenu or smoothCloseMenu, not when the animation ends, so it
     * can read open while the row is still sliding.
     */
    private int state = STATE_CLOSE;
    /**
     * Both values come from ACTION_DOWN and are read on later MOVE and UP events; if no DOWN
     * reached this row, they still hold the previous gesture's values.
     */
    private float mDownX;
    private long mDownTime;
    /**
     * How far the row is moved to the left, 0 (closed) to the menu's width (open).
     */
    private int mSwipeX;
    /**
     * The only running animation. animateTo and closeMenu cancel it first, so two animations never
     * set mSwipeX at the same time.
     */
    private ValueAnimator mAnimator;

    public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
        super(contentView.getContext());
        mMenuView = menuView;
        // setContentView puts the content at child index 0, and the menu is added after it, sized
        // to its own buttons.
        setContentView(contentView);
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        // Gives the row the layout params type an AbsListView uses for its children: full width,
        // and as tall as its content.
        setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Puts a new row view in place of the current one (when an adapter does not reuse views).
     */
    void setContentView(View contentView) {
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        ViewGroup.LayoutParams params = contentView.getLayoutParams();
        // A positive fixed height is kept; anything else becomes WRAP_CONTENT. For example,
        // MATCH_PARENT (-1) becomes WRAP_CONTENT, because a list row cannot fill its parent.
        int height = params != null && params.height > 0 ? params.height : LayoutParams.WRAP_CONTENT;
        // A view can have only one parent, so addView would throw if the row view were still
        // attached to an old one.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        // Index 0 keeps the content ahead of the menu in child order, also when it replaces an
        // earlier content view.
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    public View getContentView() {
        return mContentView;
    }

    public SwipeMenuView getMenuView() {
        return mMenuView;
    }

    public void setPosition(int position) {
        mMenuView.setPosition(position);
    }

    public boolean isOpen() {
        return state == STATE_OPEN;
    }

    /**
     * Before the first layout getWidth is 0, so the measured width is used and a drag still gets
     * the right limit.
     */
    private int menuWidth() {
        return mMenuView.getWidth() > 0 ? mMenuView.getWidth() : mMenuView.getMeasuredWidth();
    }

    /**
     * Follows a horizontal drag; returns true when the event was used.
     */
    public boolean onSwipe(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_MOVE: {
                // Positive when the finger moved left. For example, down at x=300 and now at x=220
                // gives dis = 80.
                int dis = (int) (mDownX - event.getX());
                if (state == STATE_OPEN) {
                    // An open row starts from the full menu width. With a 200 px menu, dragging 50
                    // px to the right gives -50 + 200 = 150.
                    dis += menuWidth();
                }
                swipe(dis);
                break;
            }
            case MotionEvent.ACTION_UP: {
                float moved = mDownX - event.getX();
                // The floor of 1 ms avoids dividing by zero when UP has the same timestamp as
                // DOWN.
                long time = Math.max(1, event.getEventTime() - mDownTime);
                // A quick flick (faster than about 1.5 px per ms) counts as a fling.
                boolean fling = Math.abs(moved) / time > 1.5f;
                // Worked example: an open 200 px menu dragged 120 px to the right in 400 ms is
                // slow (0.3 px/ms), but 120 > 100, so it closes. Any leftward or small movement
                // leaves it open.
                if (state == STATE_OPEN) {
                    if (moved < 0 && (fling || -moved > menuWidth() / 2f)) {
                        smoothCloseMenu();
                    } else {
                        smoothOpenMenu();
                    }
                } else if (moved > 0 && (fling || moved > menuWidth() / 2f)) {
                    smoothOpenMenu();
                } else {
                    // Reached from the closed state for rightward moves and small slow ones. With
                    // a 200 px menu, 80 px in 400 ms (0.2 px/ms, and 80 < 100) snaps back shut.
                    smoothCloseMenu();
                }
                break;
            }
            // Other actions, such as ACTION_CANCEL, report false and leave the row at its current
            // offset with no snapping.
            default:
                return false;
        }
        return true;
    }

    private void swipe(int dis) {
        // Keeps the offset within 0..menu width: with 200 px, 260 becomes 200 and -30 becomes 0.
        // An unchanged value skips the relayout.
        dis = Math.max(0, Math.min(dis, menuWidth()));
        if (dis != mSwipeX) {
            mSwipeX = dis;
            layoutChildren();
        }
    }

    public void smoothOpenMenu() {
        // Setting the state before animating lets SwipeMenuListView see isOpen true while the row
        // is still sliding.
        state = STATE_OPEN;
        animateTo(menuWidth());
    }

    public void smoothCloseMenu() {
        state = STATE_CLOSE;
        animateTo(0);
    }

    /**
     * Closes the menu at once, without animation (e.g. when the row is reused).
     */
    public void closeMenu() {
        // Without the cancel, a running animation would keep calling swipe and move the row away
        // from 0 again.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        state = STATE_CLOSE;
        swipe(0);
    }

    private void animateTo(int target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        // Starting from the current mSwipeX makes an interrupted animation carry on from where the
        // row is, with no jump.
        mAnimator = ValueAnimator.ofInt(mSwipeX, target);
        mAnimator.setDuration(ANIMATION_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame goes through swipe, so frames are clamped and repeated values cause
                // no layout.
                swipe((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The content is measured first because its height becomes both the row height and the
        // button height.
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        // With an UNSPECIFIED width the content's own width is used; otherwise the width offered
        // by the list.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? mContentView.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        // The buttons are as tall as the row.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        // The menu width is not included: the menu sits beyond the right edge and is out of sight
        // while mSwipeX is 0.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The given bounds are ignored; positions come from mSwipeX, so a relayout during a swipe
        // keeps the row where it was dragged.
        layoutChildren();
    }

    private void layoutChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: width 1080, menu 200 and mSwipeX 200 put the content at -200..880 and the menu
        // at 880..1080.
        mContentView.layout(-mSwipeX, 0, width - mSwipeX, height);
        mMenuView.layout(width - mSwipeX, 0, width - mSwipeX + mMenuView.getMeasuredWidth(), height);
    }
}
