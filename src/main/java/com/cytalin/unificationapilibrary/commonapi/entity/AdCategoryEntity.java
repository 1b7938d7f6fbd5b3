/*
 * Describes one category of home-page bottom entries: an id, a display name, icon and title
 * settings, and the HomeAdEntity items that belong to it. Only getShowTitleFlag normalizes its
 * value; the other getters return the raw field.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 获取分类广告列表
 */
public class AdCategoryEntity extends BaseEntity {

    private String id;
    private String entryCategoryName;
    /**
     * No default is assigned, so this list stays null until it is set, and callers must check for
     * null before iterating it.
     */
    private List<HomeAdEntity> ldspHomePageBottomEntryList;
    private String iconType;//图标类型
    private String showTitleFlag;//是否显示标题

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntryCategoryName() {
        return entryCategoryName;
    }

    public void setEntryCategoryName(String entryCategoryName) {
        this.entryCategoryName = entryCategoryName;
    }

    public List<HomeAdEntity> getLdspHomePageBottomEntryList() {
        return ldspHomePageBottomEntryList;
    }

    public void setLdspHomePageBottomEntryList(List<HomeAdEntity> ldspHomePageBottomEntryList) {
        this.ldspHomePageBottomEntryList = ldspHomePageBottomEntryList;
    }

    public String getIconType() {
        return iconType;
    }

    public void setIconType(String iconType) {
        this.iconType = iconType;
    }

    /**
     * Passed through StringUtils.nullToString, so callers receive that helper's result instead of
     * the raw field.
     */
    public String getShowTitleFlag() {
        return StringUtils.nullToString(showTitleFlag);
    }

    public void setShowTitleFlag(String showTitleFlag) {
        this.showTitleFlag = showTitleFlag;
    }
}
