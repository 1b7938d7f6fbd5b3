/*
 * Resizes a KeyboardListenRelativeLayout inside a dialog so the soft keyboard does not cover its
 * inputs. assistActivity builds an instance whose only reference is the global-layout listener it
 * registers on the child. On each layout pass, the child's visible bottom is compared with the
 * root view's height. When the gap is more than a quarter of that height, the child's LinearLayout
 * height is set to the visible height; otherwise it is set to MATCH_PARENT. The child's layout
 * params must be LinearLayout.LayoutParams, or the cast in the constructor throws.
 */
package com.cytalin.commonunification.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.cytalin.instantmessage.base.utils.LogUtils;
import com.cytalin.unificationmanagement.library.customview.KeyboardListenRelativeLayout;

/**
 * @Description: 解决 dialog 弹出后 edittext被遮挡问题，通过找到activity xml中的 rooLayout 来设置高度
 */
public class DialogAndroidBug5497Workaround {

    private View decorView;

    /**
     * Entry point; the created object stays alive through the listener attached to decorViewChild.
     */
    public static void assistActivity(View decorView, KeyboardListenRelativeLayout decorViewChild, final int bottomHeight) {
        new DialogAndroidBug5497Workaround(decorView, decorViewChild, bottomHeight);
    }

    private RelativeLayout mChildOfContent;
    private int usableHeightPrevious;
    private LinearLayout.LayoutParams frameLayoutParams;

    private DialogAndroidBug5497Workaround(View decorView, KeyboardListenRelativeLayout content, final int bottomHeight) {
        this.decorView = decorView;
        mChildOfContent = content;
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent(bottomHeight);
            }
        });
        frameLayoutParams = (LinearLayout.LayoutParams) mChildOfContent.getLayoutParams();
    }

    /**
     * Example: root height 2000 and visible bottom 1100 give a gap of 900, which is more than 500,
     * so the height becomes 1100. A visible bottom of 1900 gives a gap of 100, so the height
     * becomes MATCH_PARENT.
     */
    private void possiblyResizeChildOfContent(int bottomHeight) {
        int usableHeightNow = computeUsableHeight();
        LogUtils.paintE(true, "usableHeightNow=" + usableHeightNow, this);

        if (usableHeightNow != usableHeightPrevious) {
            // The root view height serves as the height without a keyboard.
            int usableHeightSansKeyboard = decorView.getRootView().getHeight();

            LogUtils.paintE(true, "usableHeightSansKeyboard=" + usableHeightSansKeyboard, this);
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            if (heightDifference > (usableHeightSansKeyboard / 4)) {
                // keyboard probably just became visible
                frameLayoutParams.height = usableHeightSansKeyboard - heightDifference;
            } else {
                // keyboard probably just became hidden
                frameLayoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            }
            usableHeightPrevious = usableHeightNow;
        } else {
            // When the visible bottom has not changed, the height is pinned to the last recorded
            // bottom rather than left as MATCH_PARENT.
            frameLayoutParams.height = usableHeightPrevious;
        }

        mChildOfContent.requestLayout();
    }

    /**
     * Bottom edge of the child's visible rectangle in its own coordinates, used as the usable
     * height.
     */
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getLocalVisibleRect(r);
        return r.bottom;
    }

    // 获取虚拟按键栏高度（如果存在）
    private int getNavigationBarHeight(Context activity) {
        if (!ViewConfiguration.get(activity).hasPermanentMenuKey()) {
            int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
            if (checkNavigationBarShow(mChildOfContent.getContext()) && resourceId > 0) {
                return activity.getResources().getDimensionPixelSize(resourceId);
            }
        }
        return 0;
    }

    private boolean checkNavigationBarShow(Context context) {
        // Any non-Activity context is treated as having no navigation bar; orientation 2 is
        // landscape.
        if (context instanceof Activity) {
            Window window = ((Activity) context).getWindow();

            Display display = window.getWindowManager().getDefaultDisplay();
            Point realSize = new Point();
            display.getRealSize(realSize);
            View windowDecorView = window.getDecorView();
            // 横屏比较内容区宽度，竖屏比较可见区域底部，与屏幕真实尺寸一致则没有导航栏
            if (context.getResources().getConfiguration().orientation == 2) {
                View contentView = windowDecorView.findViewById(android.R.id.content);
                if (realSize.x == contentView.getWidth()) {
                    return false;
                }
            } else {
                Rect rect = new Rect();
                windowDecorView.getWindowVisibleDisplayFrame(rect);
                if (rect.bottom == realSize.y) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

}
