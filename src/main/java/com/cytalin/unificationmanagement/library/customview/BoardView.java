/*
 * A horizontally scrolling board that lays out added views as fixed-width columns side by side and
 * pages between them one column at a time. Each column is wrapped and placed in an inner
 * horizontal row built in onFinishInflate. mLists keeps the added views in the same order as that
 * row, so index i names the same column in both. Touch input flows through handleTouchEvent and
 * the gesture listener, which pick a target column from the fling direction, and scrollToColumn
 * centers that column with a Scroller animation that computeScroll drives. During an external
 * drag, callers report the finger through scrollView, and holding it near a screen edge posts a
 * delayed runnable that steps one column over.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.Scroller;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewConfigurationCompat;

import com.cytalin.instantmessage.base.utils.DisplayUtil;
import com.cytalin.instantmessage.library.R;

import java.util.ArrayList;

public class BoardView extends HorizontalScrollView {
    private static final int SCROLL_ANIMATION_DURATION = 300;//滚动时间
    private LinearLayout mRootLayout;
    private LinearLayout mColumnLayout;
    /**
     * Width in pixels given to each column wrapper; set in onFinishInflate from the orientation
     * and read by addColumn and getClosestColumn.
     */
    private int mColumnWidth;
    private boolean mHasLaidOut;//第一次加载完成(为了滚动到指定坐标)
    private GestureDetector mGestureDetector;//手势
    private Scroller mScroller;
    /**
     * Scroll offset captured at touch down; a release only changes page if the board has actually
     * moved in the fling's direction since then.
     */
    private float mStartScrollX;

    private Handler mHandler = new Handler();
    private boolean mSnapToColumnWhenScrolling = true;//自动滚动到每一列
    private int currentColumn;//当前所在那一页

    /**
     * The views passed to addColumn, in column order; each one's parent is its wrapper in
     * mColumnLayout at the same index.
     */
    private ArrayList<View> mLists = new ArrayList<View>();
    private PageChangeListener pageChangeListener;//页面滚动监听器

    /**
     * Column view under the finger during a drag, kept as is while the finger is between columns.
     */
    private View currentDragView;
    private float widthScale;

    private boolean isDragging = false;//是否正在拖拽
    private float mTouchX;//拖动到组件时也要刷新
    private boolean enableScroll = true;//是否可以滚动

    public int downScrollX;//按下时X方向滚动的距离
    public int downX;
    public int downY;

    public int slop;	//触发移动事件的最短距离，如果小于这个距离就不触发移动控件
    public VelocityTracker vTracker = null;

    public int SWITCH_TIME = 500;//页面滚动间隔时间
    protected boolean isViewPagerLeftSwap;//是否处于左侧边缘滚动区域
    protected boolean isViewPagerRightSwap;//是否处于右侧边缘滚动区域
    protected boolean isOpenViewPagerSwap;//是否开启Page自动滚动
    public boolean isScrollingEnd = false;//滚动结束

    public BoardView(Context context) {
        super(context);
        initView(null);
    }

    public BoardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    private void initView(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet,
                R.styleable.BoardView);
        // Fraction of the screen width each column takes in portrait; 0.87 when the attribute is
        // absent.
        widthScale = typedArray.getFloat(R.styleable.BoardView_widthScale, 0.87f);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        Resources resources = this.getResources();

        // Paging slop; handleTouchEvent doubles it as the threshold below which a release is not
        // treated as a page swipe.
        slop = ViewConfigurationCompat.getScaledPagingTouchSlop(ViewConfiguration.get(getContext()));
        // Portrait columns scale with the screen, e.g. a 1080 px wide screen times 0.87 gives 939
        // px; landscape uses a fixed 320 dp.
        if (resources.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            mColumnWidth = (int) (resources.getDisplayMetrics().widthPixels * widthScale);
        } else {
            mColumnWidth = (int) (320 * resources.getDisplayMetrics().density);
        }

        mGestureDetector = new GestureDetector(this.getContext(), new GestureListener());
        mScroller = new Scroller(this.getContext(), new DecelerateInterpolator(1.3f));

        // The layouts and the scroller are created only here, so addColumn and the touch handling
        // need inflation to have run first.
        mRootLayout = new LinearLayout(getContext());
        mRootLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mColumnLayout = new LinearLayout(this.getContext());
        mColumnLayout.setOrientation(LinearLayout.HORIZONTAL);
        mColumnLayout.setLayoutParams(new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Keeps a second finger from being dispatched to a different column than the first.
        mColumnLayout.setMotionEventSplittingEnabled(false);

        //动画
        LayoutTransition transition = new LayoutTransition();
        transition.getDuration(15);
        Animator animator = transition.getAnimator(LayoutTransition.DISAPPEARING);
        transition.setAnimator(LayoutTransition.DISAPPEARING, animator);
        mColumnLayout.setLayoutTransition(transition);
        mRootLayout.addView(mColumnLayout);
        addView(mRootLayout);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(true, l, t, r, b);

        // On the first layout only, jumps without animation to the column nearest the viewport
        // center so the board starts aligned; later layouts leave the scroll position alone.
        if (!mHasLaidOut && snapToColumnWhenScrolling()) {
            int closestColumn = getClosestColumn();
            scrollToColumn(closestColumn, false);
        }

        mHasLaidOut = true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (enableScroll) {
            int action = ev.getAction();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {//去除拖动过程中的Runnable
                // Lifting the finger cancels any pending edge step, so auto paging stops with the
                // drag.
                mHandler.removeCallbacks(edgeViewPagerRunnable);
            }
            return super.dispatchTouchEvent(ev);//contentview 下发分发事件
        }
        return !enableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (enableScroll) {
            if (!mScroller.isFinished()) {//滚动动画未结束时拦截事件
                return true;
            }
            // Intercepts whenever handleTouchEvent consumes the event, for example during an
            // external drag, which takes the stream away from the children.
            return handleTouchEvent(ev) || super.onInterceptTouchEvent(ev);
        }
        return !enableScroll;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (enableScroll) {
            return handleTouchEvent(ev) || super.onTouchEvent(ev);
        }
        return !enableScroll;
    }

    private boolean handleTouchEvent(MotionEvent event) {
        // With no columns there is nothing to page to, so plain scroll handling applies.
        if (mLists.size() == 0) {
            return false;
        }

        // During an external drag all events are swallowed, so the board neither scrolls nor pages
        // under the finger.
        if (isDragging) {
            int actionMasked = event.getAction();
            return true;
        } else {
            // 先交给手势处理
            if (snapToColumnWhenScrolling() && mGestureDetector.onTouchEvent(event)) {
                // A recognized fling has already chosen and scrolled to a column in
                // GestureListener.onFling.
                return true;
            }

            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    //记录down事件发生时ScrollX的距离
                    this.downScrollX = getScrollX();
                    this.downX = (int) event.getX();
                    this.downY = (int) event.getY();

                    //初始化速度检测器
                    releaseVelocityTracker();
                    // Baseline for the direction check on release; onDown also sets it when the
                    // detector runs.
                    mStartScrollX = getScrollX();
                    if (vTracker == null) {
                        vTracker = VelocityTracker.obtain();
                    } else {
                        vTracker.clear();
                    }
                    vTracker.addMovement(event);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if (vTracker != null) {
                        vTracker.addMovement(event);
                        vTracker.computeCurrentVelocity(1000);
                    }
                    break;
                }
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP: {
                    int throughX = (int) event.getX();
                    int throughY = (int) event.getY();
                    // When either distance check is under twice the slop, the release is not
                    // paged. The board only returns to the current column, and only if it was
                    // scrolled or an animation was cut short by this touch.
                    if (Math.abs(throughX - downX) < slop * 2 || Math.abs(throughY - getY()) < slop * 2) {
                        releaseVelocityTracker();
                        //检查是否需要回弹到当前列
                        if (isScrollingEnd || getScrollX() != downScrollX) {
                            scrollToColumn(currentColumn, true);
                            isScrollingEnd = false;
                        }
                        return false;
                    }

                    float xVelocity = 0f;
                    if (vTracker != null) {
                        xVelocity = vTracker.getXVelocity();
                    }
                    releaseVelocityTracker();

                    int upPage = currentColumn;
                    // Example: on column 2, a leftward fling with scrollX grown since touch down
                    // targets column 3; if scrollX shrank instead, the target stays 2.
                    if (xVelocity < 0) { // 快速向左甩（＜ 0），那么切换到下一页

                        if (getScrollX() >= mStartScrollX) {
                            upPage += 1;
                        }
                    } else if (xVelocity > 0) { // 快速向右甩（＞ 0），那么切换到上一页
                        if (getScrollX() <= mStartScrollX) {
                            upPage -= 1;
                        }
                    } else {
                        // Zero velocity means no fling, so the nearest column wins, and only when
                        // snapping is on.
                        if (snapToColumnWhenScrolling()) {
                            int closestColumn = getClosestColumn();
                            scrollToColumn(closestColumn, true);
                        }
                        return false;
                    }
                    // Clamps to the ends: -1 becomes 0 and size becomes size - 1.
                    if (upPage > mLists.size() - 1 || upPage < 0) {
                        upPage = upPage > mLists.size() - 1 ? mLists.size() - 1 : 0;
                    }
                    scrollToColumn(upPage, true);
                    break;
                }
            }
        }
        return false;
    }

    /**
     * The null check makes repeat calls no-ops, and nulling the field keeps a recycled tracker
     * from being used again.
     */
    public void releaseVelocityTracker() {
        if (vTracker != null) {
            vTracker.clear();
            vTracker.recycle();
            vTracker = null;
        }
    }

    private void updateScrollPosition() {
        // While a paging animation runs, edge detection pauses, so a held finger cannot queue
        // another step until the animation settles.
        if (!mScroller.isFinished()) {
            return;
        }

        // Converts the finger x into the content coordinates that the column wrappers' getLeft and
        // getRight use.
        float touchXAtScrollPosition = mTouchX + getScrollX();
        View hoverRecyclerView = getCurrentRecyclerView(touchXAtScrollPosition);
        if ((currentDragView != hoverRecyclerView) && hoverRecyclerView != null) {
            currentDragView = hoverRecyclerView;
        }
        // Each edge zone is 7% of the screen width, e.g. about 75 px on a 1080 px screen.
        float width = DisplayUtil.widthPixels * 0.07f;
        // The right zone also requires currentColumn below size - 2, so edge paging to the right
        // stops at column size - 2.
        isViewPagerRightSwap = mTouchX > DisplayUtil.widthPixels - width && getScrollX() < mColumnLayout.getWidth() && currentColumn < (mLists.size() - 2);
        isViewPagerLeftSwap = mTouchX < width;
        //滑倒指定区域,滚动页面
        if (isViewPagerLeftSwap || isViewPagerRightSwap) {
            // The flag allows one post per stay in the zone. The runnable clears it, so a finger
            // still at the edge posts again on the next update, roughly every SWITCH_TIME ms.
            if (!isOpenViewPagerSwap) {
                mHandler.postDelayed(edgeViewPagerRunnable, SWITCH_TIME);
                isOpenViewPagerSwap = true;
            }
        } else {
            // Leaving both zones cancels the pending step.
            isOpenViewPagerSwap = false;
            mHandler.removeCallbacks(edgeViewPagerRunnable);
        }
    }

    //滚动任务
    private Runnable edgeViewPagerRunnable = new Runnable() {
        @Override
        public void run() {
            // Stays 0 if neither zone flag is set when the step fires.
            int nextPage = 0;
            if (isViewPagerLeftSwap) {//左边
                nextPage = currentColumn - 1;
            } else if (isViewPagerRightSwap) {
                nextPage = currentColumn + 1;
            }

            if (nextPage < 0 || nextPage > mLists.size() - 1) {
                nextPage = nextPage < 0 ? 0 : mLists.size() - 1;
            }
            scrollToColumn(nextPage, true);
            isOpenViewPagerSwap = false;
        }
    };

    @Override
    public void computeScroll() {
        // Each frame advances the Scroller, applies its position and schedules another frame until
        // the animation ends; only then does the base class handle scrolling.
        if (!mScroller.isFinished()) {
            if (mScroller.computeScrollOffset()) {
                int oldX = getScrollX();
                int oldY = getScrollY();
                int x = mScroller.getCurrX();
                int y = mScroller.getCurrY();

                if (oldX != x || oldY != y) {
                    scrollTo(x, y);
                }

                // Keep on drawing until the animation has finished.
                ViewCompat.postInvalidateOnAnimation(this);
                return;
            }
        }

        // Done with scroll, clean up state.
        super.computeScroll();
    }

    //根据坐标定位当前组件
    private View getCurrentRecyclerView(float x) {
        // Matches x against each wrapper's span, left inclusive and right exclusive; the margins
        // between wrappers match nothing, so the previous drag view is returned there.
        for (View view : mLists) {
            View parent = (View) view.getParent();
            if (parent.getLeft() <= x && parent.getRight() > x) {
                return view;
            }
        }
        return currentDragView;
    }

    private int getClosestColumn() {
        // Compares wrapper centers with the viewport center. Example: scrollX 0 and width 1080
        // give 540, and a first wrapper at left 10 with width 939 centers at 479, a difference of
        // 61. Ties keep the lower index because the test is strict.
        int myCenter = getScrollX() + getMeasuredWidth() / 2;
        int len = mLists.size();
        int minDiff = Integer.MAX_VALUE;
        int columnIndex = 0;
        for (int i = 0; i < len; i++) {
            // find closest column center to center of screen
            View view = mLists.get(i);
            View parentView = (View) view.getParent();
            int diff = Math.abs(parentView.getLeft() + mColumnWidth / 2 - myCenter);
            if (diff < minDiff) {
                columnIndex = i;
                minDiff = diff;
            }
        }
        return columnIndex;
    }

    /**
     * Snapping applies only in portrait, whatever the flag says.
     */
    private boolean snapToColumnWhenScrolling() {
        int orientation = getResources().getConfiguration().orientation;
        return mSnapToColumnWhenScrolling && (orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    /**
     * 滚动到指定位置
     *
     * @param position
     * @param smoothScroll 是否滑动
     */
    public void scrollToColumn(int position, boolean smoothScroll) {
        // Only an index past the end is ignored; the callers in this class clamp to 0 first, since
        // a negative index fails in mLists.get.
        if (mLists.size() <= position)
            return;

        mScroller.forceFinished(true);
        // Set before the scroll starts, so it names the target even while the animation runs.
        currentColumn = position;

        View rv = (View) mLists.get(position).getParent();
        //左边占比
        int paddingLeft = getMeasuredWidth() - rv.getMeasuredWidth();
        int scrollX = rv.getLeft() - paddingLeft / 2;

        //右边贴在X轴最大
        int maxX = mRootLayout.getMeasuredWidth() - getMeasuredWidth();
        scrollX = scrollX < 0 ? 0 : scrollX;
        scrollX = scrollX > maxX ? maxX : scrollX;
        if (getScrollX() != scrollX) {
            mScroller.forceFinished(true);
            // Smooth scrolling animates the delta over 300 ms through computeScroll; otherwise the
            // board jumps at once.
            if (smoothScroll && mScroller.isFinished()) {
                // distance to travel
                int curX = getScrollX();
                int delta = scrollX - curX;
                mScroller.startScroll(curX, getScrollY(), delta, 0, SCROLL_ANIMATION_DURATION);
                ViewCompat.postInvalidateOnAnimation(this);
            } else {
                scrollTo(scrollX, getScrollY());
            }
        }
        // The listener hears every call that passes the index check, even when that column was
        // already shown.
        if (pageChangeListener != null) {
            pageChangeListener.pageChange(position);
        }
    }

    /**
     * Only columns added afterwards get the new width; existing wrappers keep theirs, though
     * getClosestColumn uses the new value at once.
     */
    public void setColumnWidth(int width) {
        mColumnWidth = width;
    }

    public void setSnapToColumnsWhenScrolling(boolean snapToColumnsWhenScrolling) {
        mSnapToColumnWhenScrolling = snapToColumnsWhenScrolling;
    }

    public void setPageChangeListener(PageChangeListener pageChangeListener) {
        this.pageChangeListener = pageChangeListener;
    }

    public interface PageChangeListener {
        void pageChange(int page);
    }

    /**
     * index follows List.add rules, 0 through size, and is used for both mLists and the wrapper
     * row to keep them aligned. The 10 px side margins are raw pixels.
     */
    public void addColumn(int index, View child) {
        LinearLayout v = new LinearLayout(getContext());
        v.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(mColumnWidth, LayoutParams.WRAP_CONTENT);
        llp.leftMargin = 10;
        llp.rightMargin = 10;
        v.setLayoutParams(llp);
        v.addView(child);

        mLists.add(index, child);
        mColumnLayout.addView(v, index);
    }

    /**
     * Fed events by handleTouchEvent only while snapping is on.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // An animation cut off by this touch is remembered, so a short release snaps back to
            // currentColumn.
            if (!mScroller.isFinished()) {
                isScrollingEnd = true;
            }

            mScroller.forceFinished(true);
            mStartScrollX = getScrollX();
            return super.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Unlike the release path in handleTouchEvent, zero velocity counts as rightward here.
            int upPage = currentColumn;
            if (velocityX < 0) { // 快速向左甩（＜ 0），那么切换到下一页（当前页数 + 1）
                upPage = getScrollX() >= mStartScrollX ? upPage + 1 : upPage;
            } else { // 快速向右甩（＞ 0），那么切换到上一页（当前页数 – 1）
                upPage = getScrollX() <= mStartScrollX ? upPage - 1 : upPage;
            }
            //超出范围时限定在首页与末页之间
            if (upPage > mLists.size() - 1 || upPage < 0) {
                upPage = upPage > mLists.size() - 1 ? mLists.size() - 1 : 0;
            }
            scrollToColumn(upPage, true);
            return true;
        }
    }

    /**
     * While true, handleTouchEvent consumes every event, so the board neither scrolls nor pages.
     */
    public void setDragging(boolean isDragging) {
        this.isDragging = isDragging;
    }

    /**
     * Stores the finger x during a drag; edge paging and the hovered column update only when
     * isView is true.
     */
    public void scrollView(int rawX, boolean isView) {
        mTouchX = rawX;
        if (isView) {
            updateScrollPosition();
        }
    }

    /**
     * 移动时只执行操作列即可
     *
     * @param currentColumn
     * @param targetColumn
     */
    public void moveColumn(int currentColumn, int targetColumn) {
        // Both lists shift the same way so indices stay paired. targetColumn applies to the list
        // after removal, so moving 0 to 2 in A,B,C,D gives B,C,A,D.
        View remove = mLists.get(currentColumn);
        mLists.remove(currentColumn);
        mLists.add(targetColumn, remove);

        View child = mColumnLayout.getChildAt(currentColumn);
        mColumnLayout.removeViewAt(currentColumn);
        mColumnLayout.addView(child, targetColumn);

        invalidate();
    }

    /**
     * 清空表格数据
     */
    public void clearBoard() {
        // Clears both lists together; currentColumn keeps its old value.
        mLists.clear();
        mColumnLayout.removeAllViews();
    }

    /**
     * 设置是否可以滚动
     */
    public void setEnableScroll(boolean enableScroll) {
        // When false, dispatchTouchEvent consumes every event before the children or the scrolling
        // logic see it.
        this.enableScroll = enableScroll;
    }
}
