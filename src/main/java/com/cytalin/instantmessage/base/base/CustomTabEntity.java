/*
 * Abstract tab model holding the display state of one tab: selection, an optional count badge and
 * its number, dropdown and delete markers, an icon resource, a title color string and an id, while
 * each subclass supplies the title text. Every flag starts false, the count starts at 0 and the
 * icon at -1. The setters only store values, so the owner must refresh whatever view reads these
 * getters after a change. Extra string attributes go into an insertion-ordered map reached through
 * getValue and setValue.
 */
package com.cytalin.instantmessage.base.base;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

public abstract class CustomTabEntity extends BaseEntity {
    /**
     * 是否选中状态
     */
    private boolean isSelected = false;

    /**
     * 是否显示count数目UI
     */
    private boolean showCountUi = false;

    /**
     * Each subclass decides the text shown for the tab; no title is stored here.
     */
    public abstract String getTabTitle();

    /**
     * 各条目条数
     */
    private int showCount = 0;

    /**
     * 条目唯一id
     */
    private String tabId;

    /**
     * 是否显示下拉标记
     */
    private boolean showXialaFlag = false;

    /**
     * 是否显示删除标记
     */
    private boolean showDelFlag = false;

    /**
     * 各条目背景资源id
     */
    private int iconResource = -1;

    /**
     * 各条目的标题颜色(十六进制)(eg:"#fb6433")
     */
    private String tabTitleColor;

    /**
     * 用来附加相关属性的扩展map
     */
    private Map<String,String> valueMap = new LinkedMap();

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

    /**
     * Returns -1 when setIconResource was never called.
     */
    public int getIconResource() {
        return iconResource;
    }

    public void setIconResource(int iconResource) {
        this.iconResource = iconResource;
    }

    /**
     * Returns null for a key that was never set.
     */
    public String getValue(String key) {
        return valueMap.get(key);
    }

    /**
     * Putting a key that already exists replaces its earlier value.
     */
    public void setValue(String key, String value) {
        valueMap.put(key,value);
    }

    public boolean isShowDelFlag() {
        return showDelFlag;
    }

    public void setShowDelFlag(boolean showDelFlag) {
        this.showDelFlag = showDelFlag;
    }

    public String getTabTitleColor() {
        return tabTitleColor;
    }

    public void setTabTitleColor(String tabTitleColor) {
        this.tabTitleColor = tabTitleColor;
    }
}
