/*
 * Sets a scale and an alpha on each page from its horizontal distance to the visible left edge,
 * capped at one page. setCount must be called first: count starts at 0, and pages with an index at
 * or above count are left untouched.
 */
package com.cytalin.unificationattendancemodule.ui.util;

import android.content.Context;
import android.view.View;

/**
 * 时间轴翻页效果：页面离当前显示位置越远，缩得越小、越透明；正中的页面原样显示。
 * 由 ViewPager 的 onPageScrolled 对每个子页面调用 transformPage。
 */
public class TimeAxisTransformer {

    /**
     * 离开一整页时的最小缩放和最小透明度
     */
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private Context context;

    /**
     * 页面总数
     */
    private int count;

    public TimeAxisTransformer(Context context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * @param index   子页面序号
     * @param page    子页面
     * @param scrollX ViewPager 当前的滑动距离(显示区域的左边)
     */
    public void transformPage(int index, View page, int scrollX) {
        int width = page.getWidth();
        // A width of 0 means the page has not been laid out yet; skipping it avoids dividing by
        // zero.
        if (width == 0 || index >= count) {
            return;
        }
        // 页面左边相对显示区域左边的偏移，以页宽为单位：0 为正中，±1 为相邻一页
        float position = (page.getLeft() - scrollX) / (float) width;
        float offset = Math.min(1f, Math.abs(position));
        float scale = MIN_SCALE + (1f - MIN_SCALE) * (1f - offset);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(MIN_ALPHA + (1f - MIN_ALPHA) * (1f - offset));
    }
}
