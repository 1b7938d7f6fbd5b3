/*
 * Mutable bean extending BaseEntity for one category entry, with identifier, name, code, icon and
 * description strings. Each getter passes its field through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CategoryList extends BaseEntity {
    private String categoryId;
    private String categoryName;
    private String categoryCode;
    private String categoryIcon;
    private String categoryDesc;

    /**
     * Leaves every field null, so values come only from the setters, and reads go through the
     * getters' nullToString handling.
     */
    public CategoryList() {
    }

    /**
     * Fills only name and code; categoryId, categoryIcon and categoryDesc stay null until set.
     * Arguments are stored as given, so a null name or code is kept and is transformed only when
     * read through its getter.
     */
    public CategoryList(String categoryName,String categoryCode) {
        this.categoryName = categoryName;
        this.categoryCode = categoryCode;
    }

    public String getCategoryId() {
        return StringUtils.nullToString(categoryId);
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return StringUtils.nullToString(categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCategoryCode() {
        return StringUtils.nullToString(categoryCode);
    }

    public void setCategoryCode(String categoryCode) {
        this.categoryCode = categoryCode;
    }

    public String getCategoryIcon() {
        return StringUtils.nullToString(categoryIcon);
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryDesc() {
        return StringUtils.nullToString(categoryDesc);
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }
}
