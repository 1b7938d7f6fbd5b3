/*
 * Holds the display state of one custom tab: whether it is selected, a count badge and whether
 * that badge shows, a dropdown marker, a data id and an icon resource. Subclasses supply only the
 * title.
 */
package com.cytalin.unificationmanagement.library.customview.customtab.listener;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * A fresh entity starts unselected, with a count of 0, its badge and dropdown hidden, a null tabId
 * and an iconResource of -1.
 */
public abstract class CustomTabEntity extends BaseEntity {
    /* 是否选中 */
    private boolean isSelected = false;
    /* 是否显示显示count的UI */
    private boolean showCountUi = false;
    /** 显示的数字 */
    private int showCount = 0;
    /* 是否显示下拉UI */
    private boolean showXialaFlag = false;
    /*tab数据id*/
    private String tabId;
    /*tab ICON 的图片ID*/
    private int iconResource = -1;

    /** 获取标题 */
    public abstract String getTabTitle();

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public boolean isShowCountUi() {
        return showCountUi;
    }

    public void setShowCountUi(boolean showCountUi) {
        this.showCountUi = showCountUi;
    }

    /**
     * The count is stored as given; nothing here ties it to showCountUi, so the two are set
     * separately.
     */
    public int getShowCount() {
        return showCount;
    }

    public void setShowCount(int showCount) {
        this.showCount = showCount;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    public boolean isShowXialaFlag() {
        return showXialaFlag;
    }

    public void setShowXialaFlag(boolean showXialaFlag) {
        this.showXialaFlag = showXialaFlag;
    }

    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }
}
