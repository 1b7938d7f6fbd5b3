/*
 * Static view helpers. One sizes GridView cells so the column count and item widths fit the grid's
 * laid-out width, caching the column count as a tag on the grid. The other tints an ImageView's
 * drawable with a single colour.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.view;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.core.graphics.drawable.DrawableCompat;

public class ViewUtils {
    /**
     * Key for setTag/getTag on both the grid and its item views; on the grid it holds the computed
     * column count as an Integer.
     */
    public static int GRIDVIEW_ITEM = 538063958;
    /**
     * GridView Item 小块
     *
     * @param view                 item对象
     * @param parent               GridView对象
     * @param axisDistance         item的宽度,单位dp
     * @param crossDistance        水平轴方向上两个item之间的距离,单位dp
     * @param gridVerticalDistance 竖直方向上两个item之间的距离,单位dp
     * @param hFormat              是否保持为正方形
     */
    public static void setGridViewItemWith(View view, ViewGroup parent,int axisDistance, int crossDistance, int gridVerticalDistance,
                                           boolean hFormat) {
        if (parent instanceof GridView && view.getTag(GRIDVIEW_ITEM) == null) {
            // The width is 0 before layout. The method returns without caching anything, so a
            // later call can still size the grid.
            if (parent.getWidth() == 0) {
                return;
            }

            GridView mGv = (GridView) parent;

            // 将用户的dp值转成当前设备的像素值
            float density = mGv.getContext().getResources().getDisplayMetrics().density;

            // 只执行一次
            if (mGv.getTag(GRIDVIEW_ITEM) == null) {
                // 设置每行item的数量
                int columns = (int) ((mGv.getWidth() - mGv.getPaddingLeft() - mGv.getPaddingRight())
                        / ((axisDistance + crossDistance) * density));
                // 设置两个item之间的间距
                mGv.setVerticalSpacing((int) (gridVerticalDistance * density));
                mGv.setHorizontalSpacing((int) (crossDistance * density));

                // A grid narrower than one item plus its spacing gives 0 columns. Forcing 1 avoids
                // a zero divisor in the item-width step.
                if (columns <= 0) {
                    columns = 1;
                }
                mGv.setNumColumns(columns);
                // Caches the count so later items reuse it and the grid's column setup is not
                // repeated.
                mGv.setTag(GRIDVIEW_ITEM, columns);
            }

            // 每个item都执行一次
            if (view.getTag(GRIDVIEW_ITEM) == null) {
                // Example: width 1080 px, no padding, axisDistance 100, crossDistance 10, density
                // 3. Then columns = 1080 / 330 = 3, and itemWidth = (1080 - 30 * 2) / 3 = 340.
                int itemWidth = 0;
                // 控件的实际宽度 - 两端的padding值 - 各item之间的间距，再按列数均分
                itemWidth = (int) ((mGv.getWidth() - mGv.getPaddingLeft() - mGv.getPaddingRight() - density * crossDistance
                        * ((int) mGv.getTag(GRIDVIEW_ITEM) - 1)) / (int) mGv.getTag(GRIDVIEW_ITEM));
                ViewGroup.LayoutParams param = view.getLayoutParams();
                param.width = itemWidth;
                if (hFormat) {
                    // Keeps the cell square when hFormat is set; otherwise the height stays as
                    // laid out.
                    param.height = itemWidth;
                }
                view.setLayoutParams(param);
            }
        }
    }

    public static void changeImgColor(ImageView iv, int color) {
        Drawable drawable = iv.getDrawable();
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        // A single-colour list, so the same tint applies in every view state.
        ColorStateList colorStateList = ColorStateList.valueOf(color);
        DrawableCompat.setTintList(wrappedDrawable, colorStateList);
    }
}
