/*
 * Adds background color, corner radius and stroke color fields to a CustomTabEntity;
 * ActionBarView's right-side lists take this type. getTabTitle always returns null.
 */
package com.cytalin.commonunification.ui.actionbarview;

import com.cytalin.instantmessage.base.base.CustomTabEntity;

public class ActionBarItem extends CustomTabEntity {
    private String tabBgColor;
    /**
     * Starts at -1 until a radius is set.
     */
    private int bgCornerRadius = -1;
    private String strokeColor;


    @Override
    public String getTabTitle() {
        return null;
    }

    public String getTabBgColor() {
        return tabBgColor;
    }

    public void setTabBgColor(String tabBgColor) {
        this.tabBgColor = tabBgColor;
    }

    public int getBgCornerRadius() {
        return bgCornerRadius;
    }

    public void setBgCornerRadius(int bgCornerRadius) {
        this.bgCornerRadius = bgCornerRadius;
    }

    public String getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
    }
}
