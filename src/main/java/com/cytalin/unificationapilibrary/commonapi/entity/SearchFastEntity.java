/*
 * Holds one quick-search option: a code, its display title and a selected flag. All three have
 * getters and setters, and the string getters pass through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 快捷检索项
 */
public class SearchFastEntity extends BaseEntity {

    private String searchCode; //快捷检索code
    private String searchTitle; //快捷检索名称
    /**
     * False until setSelected is called.
     */
    private boolean selected;

    public String getSearchCode() {
        return StringUtils.nullToString(searchCode);
    }

    public void setSearchCode(String searchCode) {
        this.searchCode = searchCode;
    }

    public String getSearchTitle() {
        return StringUtils.nullToString(searchTitle);
    }

    public void setSearchTitle(String searchTitle) {
        this.searchTitle = searchTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
