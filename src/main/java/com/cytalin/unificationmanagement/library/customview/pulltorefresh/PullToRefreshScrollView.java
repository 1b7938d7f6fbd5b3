/*
 * Supplies a MyScrollView to the pull-to-refresh base and tells the base when a pull may begin. A
 * pull from the start may begin when the view is scrolled to its top, and a pull from the end when
 * the bottom of its first child has been reached.
 */
package com.cytalin.unificationmanagement.library.customview.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh around a ScrollView (MyScrollView); the content given in the layout goes into
 * the scroll view. The header can be pulled at the top, the footer at the bottom.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<MyScrollView> {

    public PullToRefreshScrollView(Context context) {
        super(context);
    }

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    @Override
    protected MyScrollView createRefreshableView(Context context, AttributeSet attrs) {
        MyScrollView scrollView = new MyScrollView(context, attrs);
        // generateViewId gives an id that does not collide with the ids in the layout, so saved
        // state can be matched to this view.
        scrollView.setId(View.generateViewId());
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        return mRefreshableView.getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = mRefreshableView.getChildAt(0);
        if (scrollViewChild != null) {
            // The view is at the end once scrollY reaches child height minus view height. For
            // example, with a child of 1500 and a view of 600, scrollY must be 900 or more. A
            // child shorter than the view gives a negative bound, so it counts as being at the end
            // at once.
            return mRefreshableView.getScrollY() >= (scrollViewChild.getHeight() - mRefreshableView.getHeight());
        }
        // With no child there is nothing to reach, so no pull from the end.
        return false;
    }
}
