/*
 * Shrinks a KeyboardListenRelativeLayout to the visible window area while the soft keyboard is up,
 * and restores it afterwards. assistActivity creates an instance that only the global-layout
 * listener it registers keeps alive. Each layout pass runs possiblyResizeChildOfContent, which
 * compares the visible frame's bottom with the view's height, sets the height in the view's
 * LinearLayout params and requests layout. Two helpers measure the navigation bar.
 */
package com.cytalin.commonunification.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;

/**
 * 解决沉浸式状态栏布局问题
 */
public class AndroidBug5497Workaround {

	/**
	 * The new instance is not stored anywhere; the listener registered in the constructor holds
	 * the only reference to it.
	 */
	public static void assistActivity(KeyboardListenRelativeLayout content, int bottomHeight) {
		new AndroidBug5497Workaround(content,bottomHeight);
	}

	private RelativeLayout mChildOfContent;
	/**
	 * This starts at 0, so the first layout pass with a nonzero visible bottom counts as a change.
	 */
	private int usableHeightPrevious;
	private LinearLayout.LayoutParams frameLayoutParams;

	private AndroidBug5497Workaround(KeyboardListenRelativeLayout content, int bottomHeight) {
		mChildOfContent = content;

		content.getViewTreeObserver()
				.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						possiblyResizeChildOfContent(bottomHeight);
					}
				});
		// The view's parent must be a LinearLayout, because params of any other type make this
		// cast throw ClassCastException.
		frameLayoutParams = (LinearLayout.LayoutParams) mChildOfContent
				.getLayoutParams();
	}

	/**
	 * Example: a view 1600 px tall with a visible bottom of 900 gives a difference of 700, which
	 * exceeds 1600/4 = 400, so the height becomes 900. A visible bottom of 1500 gives 100, so the
	 * height becomes MATCH_PARENT.
	 */
	private void possiblyResizeChildOfContent(int bottomHeight) {
		int usableHeightNow = computeUsableHeight();
		if (usableHeightNow != usableHeightPrevious) {
			int usableHeightSansKeyboard = mChildOfContent.getHeight();
			int heightDifference = usableHeightSansKeyboard - usableHeightNow;
			if (heightDifference > (usableHeightSansKeyboard / 4)) {
				// keyboard probably just became visible
				frameLayoutParams.height = usableHeightSansKeyboard
						- heightDifference;
			}else{
				// keyboard probably just became hidden
				frameLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
			}
			usableHeightPrevious = usableHeightNow;
		} else {
			// With no change, the height is set to the last visible bottom in pixels, not to
			// MATCH_PARENT.
			frameLayoutParams.height = usableHeightPrevious;
		}
		mChildOfContent.requestLayout();
	}

	/**
	 * This returns the bottom coordinate of the visible frame, not its height, so any area above
	 * the frame's top is counted.
	 */
	private int computeUsableHeight() {
			Rect r = new Rect();
			mChildOfContent
					.getWindowVisibleDisplayFrame(r);
			return (r.bottom);
	}

	/**
	 * Returns 0 when there is a permanent menu key, when the bar is not showing or when the
	 * dimension is missing; the showing check uses the view's own context.
	 */
	private int getNavigationBarHeight(Context context) {
		int result = 0;
		boolean hasMenuKey = ViewConfiguration.get(context)
				.hasPermanentMenuKey();

		if (!hasMenuKey) {
			int resourceId = context
					.getResources()
					.getIdentifier("navigation_bar_height", "dimen", "android");
			if (checkNavigationBarShow(mChildOfContent.getContext())) {
				if (resourceId > 0) {

					result = context.getResources().getDimensionPixelSize(
							resourceId);
				}
			}
		}
		return result;
	}

	/**
	 * In landscape this compares the real width with the content view's width; otherwise it
	 * compares the real height with the visible frame's bottom. A non-Activity context gives
	 * false.
	 */
	private boolean checkNavigationBarShow(Context context) {

		boolean show = false;
		if (context instanceof Activity) {
			Window window = ((Activity) context).getWindow();
			Display display = window.getWindowManager().getDefaultDisplay();
			Point point = new Point();
			display.getRealSize(point);

			View decorView = window.getDecorView();
			Configuration conf = context.getResources().getConfiguration();
			if (Configuration.ORIENTATION_LANDSCAPE == conf.orientation) {
				View contentView = decorView
						.findViewById(android.R.id.content);
				// Content narrower than the real screen means a side navigation bar
				if (point.x != contentView.getWidth()) {
					show = true;
				}
			} else {
				Rect rect = new Rect();
				decorView.getWindowVisibleDisplayFrame(rect);
				if (rect.bottom != point.y) {
					show = true;
				}
			}
		}
		return show;
	}
}
