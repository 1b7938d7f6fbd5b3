/*
 * Lets a list scroll inside a scrolling parent: on touch-down it asks its ancestors not to
 * intercept the gesture, and on up or cancel it lets them intercept again, then defers to normal
 * ListView interception.
 */
package com.cytalin.unificationmanagement.library.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

public class InnerListView extends ListView {

	public InnerListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				//不允许父控件拦截事件
				setParentScrollAble(false);
				break ;
			case MotionEvent.ACTION_MOVE:

				break ;
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_UP:
				setParentScrollAble(true);
				break ;
		}

		return super.onInterceptTouchEvent(ev);
	}
	// flag 为 true 时允许父控件拦截事件
	private void setParentScrollAble(boolean flag) {
		// The default ViewGroup implementation passes this request up through each ancestor.
		getParent().requestDisallowInterceptTouchEvent(!flag);
	}
}
