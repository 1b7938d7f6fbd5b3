/*
 * Stacks a header LoadingLayout, a FrameLayout wrapping the subclass's scrollable view, and a
 * footer LoadingLayout vertically, and uses negative padding to hide the header and footer. Touch
 * events go through onInterceptTouchEvent and onTouchEvent. These call checkStartDrag to begin a
 * pull only when the subclass's isReadyForPull* says the inner view is at an edge, then pullEvent
 * to scroll this container by the finger's travel. setState drives the labels, the settle
 * animation (SmoothScrollRunnable) and the refresh callback. mCurrentMode, set when a drag starts,
 * decides whether header or footer, and which listener method, is used.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cytalin.commonunification.ui.pulltorefresh.ILoadingLayout;
import com.cytalin.instantmessage.library.R;

/**
 * Pull-to-refresh container around a scrollable view (list, grid, scroll view). When the inner
 * view is scrolled to its start (or end) and the user keeps pulling, a loading header (footer)
 * comes out; released past its height, the view goes to the refreshing state and calls the
 * refresh listener. The host calls onRefreshComplete() when its data has arrived.
 * <p>
 * Which edges can be pulled is the Mode (layout attribute ptrMode).
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    /**
     * The content moves by the finger's travel divided by this.
     */
    static final float FRICTION = 2.0f;
    /**
     * Length of every settle animation: back to 0 on reset, or to the loading layout's edge when
     * refreshing.
     */
    static final int SMOOTH_SCROLL_DURATION_MS = 200;
    /**
     * Height of both header and footer; it is also the pull distance past which releasing starts a
     * refresh.
     */
    static final int LOADING_LAYOUT_HEIGHT_DP = 60;

    /**
     * The minimum finger travel in pixels before a move counts as a drag, from the platform's
     * ViewConfiguration.
     */
    private int mTouchSlop;
    /**
     * Updated when a drag begins and on every move while dragging; checkStartDrag measures the
     * slop from here.
     */
    private float mLastMotionX, mLastMotionY;
    /**
     * Set on ACTION_DOWN; pullEvent measures the whole pull distance from this point.
     */
    private float mInitialMotionX, mInitialMotionY;
    /**
     * Once true, onInterceptTouchEvent takes every later event of the gesture away from the inner
     * view.
     */
    private boolean mIsBeingDragged = false;
    private State mState = State.RESET;
    private Mode mMode = Mode.getDefault();
    /**
     * The edge being pulled right now. It equals mMode unless the mode is BOTH, where
     * checkStartDrag sets it from the drag direction.
     */
    private Mode mCurrentMode;

    /**
     * Package-visible so subclasses such as PullToRefreshAdapterViewBase can reach the list
     * directly.
     */
    T mRefreshableView;
    private FrameLayout mRefreshableViewWrapper;
    private LoadingLayout mHeaderLayout;
    private LoadingLayout mFooterLayout;
    /**
     * LOADING_LAYOUT_HEIGHT_DP converted to pixels for this display, e.g. 120 px at density 2.
     */
    private int mLoadingLayoutHeight;

    private OnRefreshListener<T> mOnRefreshListener;
    private OnRefreshListener2<T> mOnRefreshListener2;

    /**
     * Kept so a new settle animation can stop the one still running; only one runs at a time.
     */
    private SmoothScrollRunnable mCurrentSmoothScrollRunnable;
    private final Interpolator mScrollAnimationInterpolator = new DecelerateInterpolator();

    public PullToRefreshBase(Context context) {
        super(context);
        init(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PullToRefreshBase(Context context, Mode mode) {
        super(context);
        // Assigned before init, so updateUIForMode lays out for this mode; attrs is null, so no
        // layout attribute overrides it.
        mMode = mode;
        init(context, null);
    }

    /**
     * The order matters: mode first, then the refreshable view and wrapper, then the loading
     * layouts, because updateUIForMode places the header before and the footer after the wrapper.
     */
    private void init(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mLoadingLayoutHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                LOADING_LAYOUT_HEIGHT_DP, getResources().getDisplayMetrics());

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullToRefresh);
            if (a.hasValue(R.styleable.PullToRefresh_ptrMode)) {
                // An unknown integer falls back to PULL_FROM_START through mapIntToValue.
                mMode = Mode.mapIntToValue(a.getInteger(R.styleable.PullToRefresh_ptrMode, 0));
            }
            a.recycle();
        }

        // Called from the superclass constructor, so the subclass's own field initializers have
        // not yet run when this executes.
        mRefreshableView = createRefreshableView(context, attrs);
        mRefreshableViewWrapper = new FrameLayout(context);
        mRefreshableViewWrapper.addView(mRefreshableView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Zero height with weight 1 makes the wrapper take all the height left after the header
        // and footer.
        addViewInternal(mRefreshableViewWrapper, -1, new LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, 0, 1.0f));

        mHeaderLayout = new LoadingLayout(context, Mode.PULL_FROM_START);
        mFooterLayout = new LoadingLayout(context, Mode.PULL_FROM_END);
        updateUIForMode();
    }

    /**
     * Creates the view that is pulled, e.g. a ListView.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Whether the inner view is scrolled to its very start, so a further pull reveals the header.
     */
    protected abstract boolean isReadyForPullStart();

    /**
     * Whether the inner view is scrolled to its very end, so a further pull reveals the footer.
     */
    protected abstract boolean isReadyForPullEnd();

    /**
     * Children given in a layout go into the refreshable view (e.g. the content of a scroll view).
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Children inflated from layout XML come through here, so they end up inside the
        // refreshable view; a non-ViewGroup refreshable view cannot take them.
        T refreshableView = getRefreshableView();
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
    }

    protected final void addViewInternal(View child, int index, ViewGroup.LayoutParams params) {
        // Bypasses the overridden addView so the wrapper and loading layouts become direct
        // children of this LinearLayout.
        super.addView(child, index, params);
    }

    protected FrameLayout getRefreshableViewWrapper() {
        return mRefreshableViewWrapper;
    }

    public final T getRefreshableView() {
        return mRefreshableView;
    }

    public final Mode getMode() {
        return mMode;
    }

    public final Mode getCurrentMode() {
        return mCurrentMode;
    }

    public final State getState() {
        return mState;
    }

    public final void setMode(Mode mode) {
        // Re-lays out the header and footer only on a real change.
        if (mode != mMode) {
            mMode = mode;
            updateUIForMode();
        }
    }

    public final boolean isRefreshing() {
        // MANUAL_REFRESHING counts as refreshing too, so touches are consumed in both states.
        return mState == State.REFRESHING || mState == State.MANUAL_REFRESHING;
    }

    public final boolean isPullToRefreshEnabled() {
        return mMode.permitsPullToRefresh();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        // Only one listener kind is active; setting one clears the other.
        mOnRefreshListener = listener;
        mOnRefreshListener2 = null;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        mOnRefreshListener2 = listener;
        mOnRefreshListener = null;
    }

    /**
     * Ends the refreshing state: the header or footer slides back out of sight.
     */
    public final void onRefreshComplete() {
        // Calling this when not refreshing does nothing, so a pull that is in progress is not
        // reset.
        if (isRefreshing()) {
            setState(State.RESET);
        }
    }

    /**
     * The labels of the header (includeStart) and/or footer (includeEnd).
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // A null entry makes the proxy skip that layout, so the labels of only one edge can be
        // changed.
        return new LoadingLayoutProxy(includeStart ? mHeaderLayout : null, includeEnd ? mFooterLayout : null);
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return getLoadingLayoutProxy(true, true);
    }

    /**
     * The text shown while pulling, for header and footer.
     */
    public void setPullLabel(CharSequence pullLabel) {
        // Applies to both header and footer through the proxy.
        getLoadingLayoutProxy().setPullLabel(pullLabel);
    }

    private boolean isReadyForPull() {
        switch (mMode) {
            case PULL_FROM_START:
                return isReadyForPullStart();
            case PULL_FROM_END:
                return isReadyForPullEnd();
            case BOTH:
                // With BOTH, either edge qualifies; checkStartDrag later picks the one matching
                // the drag direction.
                return isReadyForPullEnd() || isReadyForPullStart();
            default:
                return false;
        }
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        final int action = event.getActionMasked();
        // The end of a gesture clears the drag flag so the next gesture starts fresh; the event is
        // not taken here, so onTouchEvent's ACTION_UP branch is not reached through interception.
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            mIsBeingDragged = false;
            return false;
        }
        // Once dragging, all further events are intercepted and go to onTouchEvent instead of the
        // inner view.
        if (action != MotionEvent.ACTION_DOWN && mIsBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                // While refreshing the inner view is left alone.
                if (isRefreshing()) {
                    return true;
                }
                checkStartDrag(event);
                break;
            }
            case MotionEvent.ACTION_DOWN: {
                // The starting point is recorded only when the inner view is at a pullable edge;
                // otherwise the earlier values stay.
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    mIsBeingDragged = false;
                }
                break;
            }
            default:
                break;
        }
        // Returning true steals the gesture from the child; this happens only after checkStartDrag
        // has seen a real pull.
        return mIsBeingDragged;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isPullToRefreshEnabled()) {
            return false;
        }
        // All touches are swallowed while refreshing, so the pull cannot be repeated until
        // onRefreshComplete.
        if (isRefreshing()) {
            return true;
        }
        // A down event touching a screen edge is not handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                if (!mIsBeingDragged) {
                    // This view got the gesture itself (nothing inside took the touch).
                    checkStartDrag(event);
                } else {
                    mLastMotionY = event.getY();
                    mLastMotionX = event.getX();
                    pullEvent();
                }
                // Returning false before a drag starts lets the event go elsewhere.
                return mIsBeingDragged;
            }
            case MotionEvent.ACTION_DOWN: {
                if (isReadyForPull()) {
                    mLastMotionY = mInitialMotionY = event.getY();
                    mLastMotionX = mInitialMotionX = event.getX();
                    // Returning true on down is required to receive the later MOVE and UP events.
                    return true;
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Released past the loading layout's height with a listener set: refresh.
                    if (mState == State.RELEASE_TO_REFRESH
                            && (mOnRefreshListener != null || mOnRefreshListener2 != null)) {
                        // The true flag makes onRefreshing scroll the loading layout fully into
                        // view.
                        setState(State.REFRESHING, true);
                        return true;
                    }
                    // A release before RELEASE_TO_REFRESH slides the content back to 0.
                    setState(State.RESET);
                    return true;
                }
                break;
            }
            default:
                break;
        }
        return false;
    }

    /**
     * Starts a pull once the finger has moved past the touch slop, mostly vertically, away from an
     * edge the inner view is scrolled to.
     */
    private void checkStartDrag(MotionEvent event) {
        if (!isReadyForPull()) {
            return;
        }
        final float y = event.getY(), x = event.getX();
        final float diff = y - mLastMotionY;
        final float oppositeDiff = x - mLastMotionX;
        final float absDiff = Math.abs(diff);
        // The finger must travel more than the touch slop, and more vertically than horizontally.
        // Example: slop 16 with a move of 20 down and 5 across starts a drag; 20 down and 25
        // across does not.
        if (absDiff > mTouchSlop && absDiff > Math.abs(oppositeDiff)) {
            // A positive diff means the finger moved down, which pulls the header; the footer
            // branch needs an upward move of at least 1 px.
            if (mMode.showHeaderLoadingLayout() && diff >= 1f && isReadyForPullStart()) {
                // The last-motion point is reset to where the drag is accepted; pullEvent still
                // measures the distance from the initial down point.
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = true;
                if (mMode == Mode.BOTH) {
                    mCurrentMode = Mode.PULL_FROM_START;
                }
            } else if (mMode.showFooterLoadingLayout() && diff <= -1f && isReadyForPullEnd()) {
                mLastMotionY = y;
                mLastMotionX = x;
                mIsBeingDragged = true;
                if (mMode == Mode.BOTH) {
                    mCurrentMode = Mode.PULL_FROM_END;
                }
            }
        }
    }

    /**
     * Follows the finger: moves the content and switches between "pull" and "release" labels.
     */
    private void pullEvent() {
        // Scroll values are negative to show the header and positive to show the footer, matching
        // scrollTo on this container.
        final int newScrollValue;
        final float initialMotionValue = mInitialMotionY;
        final float lastMotionValue = mLastMotionY;
        if (mCurrentMode == Mode.PULL_FROM_END) {
            // Example for the footer: a finger moved 150 px up gives max(150, 0) / 2 = 75 px of
            // scroll; moving back past the start clamps to 0.
            newScrollValue = Math.round(Math.max(initialMotionValue - lastMotionValue, 0) / FRICTION);
        } else {
            // Example for the header: a finger moved 150 px down gives min(-150, 0) / 2 = -75 px.
            newScrollValue = Math.round(Math.min(initialMotionValue - lastMotionValue, 0) / FRICTION);
        }
        setHeaderScroll(newScrollValue);
        if (newScrollValue != 0 && !isRefreshing()) {
            // Example with a 120 px layout: |-75| is 120 or less, so PULL_TO_REFRESH; past 120 it
            // switches to RELEASE_TO_REFRESH, and coming back within 120 returns to
            // PULL_TO_REFRESH.
            if (mState != State.PULL_TO_REFRESH && mLoadingLayoutHeight >= Math.abs(newScrollValue)) {
                setState(State.PULL_TO_REFRESH);
            } else if (mState == State.PULL_TO_REFRESH && mLoadingLayoutHeight < Math.abs(newScrollValue)) {
                setState(State.RELEASE_TO_REFRESH);
            }
        }
    }

    /**
     * The optional first boolean asks the refreshing states to scroll the loading layout into
     * view; it is ignored by the other states.
     */
    final void setState(State state, final boolean... params) {
        mState = state;
        switch (mState) {
            case RESET:
                onReset();
                break;
            case PULL_TO_REFRESH:
                currentLoadingLayout().pullToRefresh();
                break;
            case RELEASE_TO_REFRESH:
                currentLoadingLayout().releaseToRefresh();
                break;
            case REFRESHING:
            case MANUAL_REFRESHING:
                onRefreshing(params.length > 0 && params[0]);
                break;
            default:
                break;
        }
    }

    private LoadingLayout currentLoadingLayout() {
        // Any mode other than PULL_FROM_END uses the header, including DISABLED.
        return mCurrentMode == Mode.PULL_FROM_END ? mFooterLayout : mHeaderLayout;
    }

    private void onRefreshing(boolean doScroll) {
        // With BOTH, header and footer both show the refreshing state, whichever edge was pulled.
        if (mMode.showHeaderLoadingLayout()) {
            mHeaderLayout.refreshing();
        }
        if (mMode.showFooterLoadingLayout()) {
            mFooterLayout.refreshing();
        }
        if (doScroll) {
            // The loading layout stays in view while refreshing.
            smoothScrollTo(mCurrentMode == Mode.PULL_FROM_END ? mLoadingLayoutHeight : -mLoadingLayoutHeight);
        }
        // MANUAL_REFRESHING updates the layouts but never calls a listener.
        if (mState == State.REFRESHING) {
            callRefreshListener();
        }
    }

    private void callRefreshListener() {
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh(this);
        } else if (mOnRefreshListener2 != null) {
            // With OnRefreshListener2, the edge pulled (mCurrentMode) picks between the pull-up
            // and pull-down callbacks.
            if (mCurrentMode == Mode.PULL_FROM_END) {
                mOnRefreshListener2.onPullUpToRefresh(this);
            } else {
                mOnRefreshListener2.onPullDownToRefresh(this);
            }
        }
    }

    private void onReset() {
        // Clears the drag flag, puts both labels back to their pull text and hides the spinners,
        // then animates the scroll back to 0.
        mIsBeingDragged = false;
        mHeaderLayout.reset();
        mFooterLayout.reset();
        smoothScrollTo(0);
    }

    /**
     * Puts the header and footer that the mode allows around the refreshable view, hidden behind
     * negative padding until pulled.
     */
    private void updateUIForMode() {
        // Removes and re-adds the header and footer so that only those the mode shows are
        // children, header at index 0 and footer last.
        if (mHeaderLayout.getParent() == this) {
            removeView(mHeaderLayout);
        }
        if (mMode.showHeaderLoadingLayout()) {
            addViewInternal(mHeaderLayout, 0, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingLayoutHeight));
        }
        if (mFooterLayout.getParent() == this) {
            removeView(mFooterLayout);
        }
        if (mMode.showFooterLoadingLayout()) {
            addViewInternal(mFooterLayout, -1, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, mLoadingLayoutHeight));
        }
        // Negative padding equal to the layout height pushes the header above and the footer below
        // the visible area; scrolling by that height reveals them.
        int top = mMode.showHeaderLoadingLayout() ? -mLoadingLayoutHeight : 0;
        int bottom = mMode.showFooterLoadingLayout() ? -mLoadingLayoutHeight : 0;
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
        // For BOTH this defaults to the header until a drag picks a direction.
        mCurrentMode = (mMode != Mode.BOTH) ? mMode : Mode.PULL_FROM_START;
    }

    protected final void setHeaderScroll(int value) {
        int maximumPullScroll = getMaximumPullScroll();
        // Clamps to the range from -max to +max, e.g. a request of -700 with a max of 500 becomes
        // -500.
        value = Math.min(maximumPullScroll, Math.max(-maximumPullScroll, value));
        scrollTo(0, value);
    }

    private int getMaximumPullScroll() {
        int height = getHeight();
        // The pull limit is half the view's height (1000 px gives 500); before layout, when height
        // is 0, it is three loading-layout heights.
        return height > 0 ? Math.round(height / FRICTION) : mLoadingLayoutHeight * 3;
    }

    protected final void smoothScrollTo(int scrollValue) {
        // Stopping the running animation first keeps two runnables from scrolling the view at
        // once.
        if (mCurrentSmoothScrollRunnable != null) {
            mCurrentSmoothScrollRunnable.stop();
        }
        int oldScrollValue = getScrollY();
        // When already at the target, no runnable is posted, and mCurrentSmoothScrollRunnable
        // still holds the stopped one.
        if (oldScrollValue != scrollValue) {
            mCurrentSmoothScrollRunnable = new SmoothScrollRunnable(oldScrollValue, scrollValue, SMOOTH_SCROLL_DURATION_MS);
            post(mCurrentSmoothScrollRunnable);
        }
    }

    /**
     * Animates getScrollY from one value to another over mDuration ms, one step per animation
     * frame, with a decelerating curve.
     */
    final class SmoothScrollRunnable implements Runnable {
        private final int mScrollToY;
        private final int mScrollFromY;
        private final long mDuration;
        private boolean mContinueRunning = true;
        /**
         * -1 marks that the first frame has not run yet; that frame only records the start time.
         */
        private long mStartTime = -1;
        private int mCurrentY = -1;

        SmoothScrollRunnable(int fromY, int toY, long duration) {
            mScrollFromY = fromY;
            mScrollToY = toY;
            mDuration = duration;
        }

        @Override
        public void run() {
            if (mStartTime == -1) {
                mStartTime = SystemClock.uptimeMillis();
            } else {
                // Elapsed time is scaled to 0 to 1000 and clamped. Example: from -120 to 0 over
                // 200 ms; at 100 ms it is 500, the decelerate curve gives 0.75, deltaY =
                // round(-120 * 0.75) = -90 and the scroll is -120 + 90 = -30.
                long normalizedTime = (1000 * (SystemClock.uptimeMillis() - mStartTime)) / mDuration;
                normalizedTime = Math.max(Math.min(normalizedTime, 1000), 0);
                final int deltaY = Math.round((mScrollFromY - mScrollToY)
                        * mScrollAnimationInterpolator.getInterpolation(normalizedTime / 1000f));
                mCurrentY = mScrollFromY - deltaY;
                setHeaderScroll(mCurrentY);
            }
            // It posts itself again until the target value is reached or stop() is called.
            if (mContinueRunning && mScrollToY != mCurrentY) {
                postOnAnimation(this);
            }
        }

        void stop() {
            // The flag stops a frame that is already running from posting again, and
            // removeCallbacks drops a frame already queued.
            mContinueRunning = false;
            removeCallbacks(this);
        }
    }

    /**
     * Which edges can be pulled.
     */
    public enum Mode {
        /**
         * The integers are what the ptrMode layout attribute gives; mapIntToValue matches against
         * them.
         */
        DISABLED(0x0),
        PULL_FROM_START(0x1),
        PULL_FROM_END(0x2),
        BOTH(0x3);

        private final int mIntValue;

        Mode(int modeInt) {
            mIntValue = modeInt;
        }

        static Mode getDefault() {
            return PULL_FROM_START;
        }

        /**
         * Linear search over the four constants; anything unmatched gives the default
         * PULL_FROM_START.
         */
        static Mode mapIntToValue(final int modeInt) {
            for (Mode value : Mode.values()) {
                if (modeInt == value.getIntValue()) {
                    return value;
                }
            }
            return getDefault();
        }

        boolean permitsPullToRefresh() {
            return this != DISABLED;
        }

        public boolean showHeaderLoadingLayout() {
            return this == PULL_FROM_START || this == BOTH;
        }

        public boolean showFooterLoadingLayout() {
            return this == PULL_FROM_END || this == BOTH;
        }

        int getIntValue() {
            return mIntValue;
        }
    }

    /**
     * Normal flow: RESET, then PULL_TO_REFRESH and RELEASE_TO_REFRESH while dragging, then
     * REFRESHING, then RESET after onRefreshComplete.
     */
    public enum State {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING
    }

    /**
     * One callback for a refresh from either edge.
     */
    public interface OnRefreshListener<V extends View> {
        void onRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * Separate callbacks for a pull from the start (down) and from the end (up).
     */
    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(final PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(final PullToRefreshBase<V> refreshView);
    }

    /**
     * The header or footer: a spinner while refreshing and a label for the current state.
     */
    static class LoadingLayout extends FrameLayout implements ILoadingLayout {
        private final ProgressBar mProgress;
        private final ImageView mImage;
        private final TextView mLabel;
        private final TextView mSubLabel;
        /**
         * The three labels are stored separately; mLabel shows whichever belongs to the current
         * state.
         */
        private CharSequence mPullLabel;
        private CharSequence mReleaseLabel;
        private CharSequence mRefreshingLabel;

        LoadingLayout(Context context, Mode mode) {
            super(context);
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.HORIZONTAL);
            content.setGravity(Gravity.CENTER);
            // The spinner and the optional loading image sit in the same slot, and only one of
            // them is visible at a time.
            mProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
            mImage = new ImageView(context);
            int gap = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            content.addView(mProgress);
            content.addView(mImage);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            texts.setPadding(gap, 0, 0, 0);
            mLabel = new TextView(context);
            mLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mLabel.setTextColor(0xff666666);
            mSubLabel = new TextView(context);
            mSubLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            mSubLabel.setTextColor(0xff999999);
            mSubLabel.setVisibility(View.GONE);
            texts.addView(mLabel);
            texts.addView(mSubLabel);
            content.addView(texts);
            addView(content, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            // The footer (pull from end) gets its own set of three labels; every other mode gets
            // the header set.
            if (mode == Mode.PULL_FROM_END) {
                mPullLabel = "上拉加载更多";
                mReleaseLabel = "松开加载更多";
                mRefreshingLabel = "正在加载...";
            } else {
                mPullLabel = "下拉刷新";
                mReleaseLabel = "松开刷新";
                mRefreshingLabel = "正在刷新...";
            }
            // Starts in the reset look: pull label, spinner hidden.
            reset();
        }

        CharSequence getLabel() {
            return mLabel.getText();
        }

        void reset() {
            // The image is visible only if a drawable was set, since the spinner is hidden after a
            // reset.
            mLabel.setText(mPullLabel);
            mProgress.setVisibility(View.GONE);
            mImage.setVisibility(mImage.getDrawable() != null ? View.VISIBLE : View.GONE);
        }

        void pullToRefresh() {
            mLabel.setText(mPullLabel);
        }

        void releaseToRefresh() {
            mLabel.setText(mReleaseLabel);
        }

        /**
         * Swaps the image for the spinner until the next reset.
         */
        void refreshing() {
            mLabel.setText(mRefreshingLabel);
            mImage.setVisibility(View.GONE);
            mProgress.setVisibility(View.VISIBLE);
        }

        @Override
        public void setGlobalLabel(CharSequence label) {
            // Overwrites all three state labels, so the text stays the same across every state
            // until changed again.
            mPullLabel = label;
            mReleaseLabel = label;
            mRefreshingLabel = label;
            mLabel.setText(label);
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            mSubLabel.setText(label);
            // A null or empty label hides the sub-label line entirely.
            mSubLabel.setVisibility(label == null || label.length() == 0 ? View.GONE : View.VISIBLE);
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            mImage.setImageDrawable(drawable);
            // While the spinner shows, a new drawable stays hidden until the next reset.
            mImage.setVisibility(drawable != null && mProgress.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            mPullLabel = label;
            // During refreshing the label on screen is not replaced; the new pull text appears at
            // the next reset or pull.
            if (mProgress.getVisibility() != View.VISIBLE) {
                mLabel.setText(label);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            // Only stored; it shows at the next refreshing() call. The release label below works
            // the same way.
            mRefreshingLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            mReleaseLabel = label;
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            mLabel.setTypeface(tf);
        }
    }

    /**
     * Passes label changes on to the header and/or footer.
     */
    static class LoadingLayoutProxy implements ILoadingLayout {
        /**
         * Index 0 is the header and index 1 the footer; either can be null, and every method skips
         * null entries.
         */
        private final LoadingLayout[] layouts;

        LoadingLayoutProxy(LoadingLayout start, LoadingLayout end) {
            layouts = new LoadingLayout[]{start, end};
        }

        @Override
        public void setGlobalLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setGlobalLabel(label);
                }
            }
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setLastUpdatedLabel(label);
                }
            }
        }

        @Override
        public void setLoadingDrawable(Drawable drawable) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setLoadingDrawable(drawable);
                }
            }
        }

        @Override
        public void setPullLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setPullLabel(label);
                }
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setRefreshingLabel(label);
                }
            }
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setReleaseLabel(label);
                }
            }
        }

        @Override
        public void setTextTypeface(Typeface tf) {
            for (LoadingLayout layout : layouts) {
                if (layout != null) {
                    layout.setTextTypeface(tf);
                }
            }
        }
    }
}
