/*
 * A set of display settings for one button, stored as given without checks; fields that are never
 * set stay null or 0.
 */
package com.cytalin.unificationmanagement.library.customview.SwipeMenuListview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: width in pixels, background, optional icon and title.
 */
public class SwipeMenuItem {
    /**
     * Used only by setIcon(int) to load a drawable from resources.
     */
    private final Context mContext;
    private String title;
    private Drawable icon;
    private Drawable background;
    private int titleColor;
    private int titleSize;
    /**
     * Button width in pixels; 0 until set.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(int resId) {
        // Loads the drawable at once from resources; an unknown id throws
        // Resources.NotFoundException.
        this.icon = mContext.getResources().getDrawable(resId);
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getTitleColor() {
        return titleColor;
    }

    /**
     * A colour int, which is 0 (fully transparent) until set.
     */
    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    /**
     * Title size in sp.
     */
    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
