/*
 * Builds one vertical button per SwipeMenu item, laid out left to right in item order. Each button
 * is as wide as its item and as tall as this view. A button's view id is its item index, which
 * onClick reports together with this view and the menu. The listener can read getPosition, which
 * holds whatever SwipeMenuLayout.setPosition last stored, so it must be updated whenever the row
 * shows another adapter position.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row of menu buttons behind a list row, built from a SwipeMenu. A tap on a button reports
 * the row position, the menu and the button's index.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
    private final SwipeMenu mMenu;
    private OnSwipeItemClickListener onItemClickListener;
    /**
     * Stays 0 until setPosition is called.
     */
    private int position;

    public SwipeMenuView(SwipeMenu menu) {
        super(menu.getContext());
        mMenu = menu;
        setOrientation(HORIZONTAL);
        // The buttons exist before the first measure. SwipeMenuLayout measures this view with an
        // unspecified width, so its width is the sum of the item widths.
        refresh();
    }

    public SwipeMenu getMenu() {
        return mMenu;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Rebuilds the buttons from the menu's current items.
     */
    public void refresh() {
        // Clearing first lets refresh run again after the items change, without leaving duplicate
        // buttons.
        removeAllViews();
        for (int i = 0; i < mMenu.getMenuItemCount(); i++) {
            addItem(mMenu.getMenuItem(i), i);
        }
    }

    private void addItem(SwipeMenuItem item, int index) {
        LinearLayout parent = new LinearLayout(getContext());
        // The item index is stored as the view id and read back in onClick; the ids 0..n-1 repeat
        // in every row.
        parent.setId(index);
        parent.setGravity(Gravity.CENTER);
        parent.setOrientation(VERTICAL);
        parent.setBackground(item.getBackground());
        parent.setOnClickListener(this);
        addView(parent, new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        // The button is vertical, so the icon sits above the title; an item with neither shows
        // only its background.
        if (item.getIcon() != null) {
            ImageView iv = new ImageView(getContext());
            iv.setImageDrawable(item.getIcon());
            parent.addView(iv);
        }
        if (!TextUtils.isEmpty(item.getTitle())) {
            TextView tv = new TextView(getContext());
            tv.setText(item.getTitle());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            tv.setTextColor(item.getTitleColor());
            parent.addView(tv);
        }
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            // Passes this view so the listener can get the row position from getPosition.
            onItemClickListener.onItemClick(this, mMenu, v.getId());
        }
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
    }
}
