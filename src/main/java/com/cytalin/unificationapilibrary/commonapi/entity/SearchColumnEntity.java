/*
 * Describes one field offered as a full-text search condition: its key, title, type, dictionary
 * code and level, plus a selected flag. The key, title and flag can be set, while the type,
 * dictionary code and level are read-only here. String getters pass through
 * StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 全文检索条件字段
 */
public class SearchColumnEntity extends BaseEntity {

    private String searchKey; //检索字段key
    private String searchTitle; //检索字段名称
    /**
     * The type and level codes are strings, so checks for businessinput or level 2 are text
     * comparisons.
     */
    private String type; //字段类型，businessinput为业务输入
    private String dictCode; //字典类型
    private String level; //层级，2为地址
    private boolean selected;

    public String getSearchKey() {
        return StringUtils.nullToString(searchKey);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSearchTitle() {
        return StringUtils.nullToString(searchTitle);
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public String getType() {
        return StringUtils.nullToString(type);
    }

    public String getDictCode() {
        return StringUtils.nullToString(dictCode);
    }

    public String getLevel() {
        return StringUtils.nullToString(level);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
