/*
 * A tab entry describing one task category. It holds the category id, its name, two icon values
 * and a flag for whether a task already belongs to the category. The name also serves as the tab
 * title, and both text getters pass the stored value through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CompassCategory extends CustomTabEntity {
    private int selectedIcon; //选中图片
    private int normalIcon; //正常图片
    private String categoryName;
    private String categoryId;//分类ID
    /**
     * Starts false and changes only through setExitInCategory.
     */
    private boolean exitInCategory = false;//判断任务是否已存在该类表中

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryId() {
        return StringUtils.nullToString(categoryId);
    }

    /**
     * Tab title and category name share one field, so setting the title renames the category and
     * getTabTitle reads it back.
     */
    public void setTabTitle(String tabTitle) {
        this.categoryName = tabTitle;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    @Override
    public String getTabTitle() {
        return StringUtils.nullToString(categoryName);
    }

    public boolean isExitInCategory() {
        return exitInCategory;
    }

    public void setExitInCategory(boolean exitInCategory) {
        this.exitInCategory = exitInCategory;
    }
}
