/*
 * Carries the extension parameters for a full-text search, keyed by a menu id and an enterprise
 * category: column entries, quick-search entries and two string lists named for the response's
 * first and second lines. Unlike the other entities, no getter here goes through
 * StringUtils.nullToString. Every field, the lists included, is therefore null until set.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class SearchParamEntity extends BaseEntity {

    private String enterpriseCategory;
    private String menuId;
    /**
     * Setters keep the list reference they are given, so later changes to the caller's list show
     * through this object.
     */
    private List<SearchColumnEntity> searchColumnList;
    private List<SearchFastEntity> searchFastList;

    /**
     * Two independent string lists, and nothing here ties their lengths to each other or to the
     * column list.
     */
    private List<String> responseFirstLine;
    private List<String> responseSecondLine;

    public String getEnterpriseCategory() {
        return enterpriseCategory;
    }

    public void setEnterpriseCategory(String enterpriseCategory) {
        this.enterpriseCategory = enterpriseCategory;
    }

    public String getMenuId() {
        return menuId;
    }

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    public List<SearchColumnEntity> getSearchColumnList() {
        return searchColumnList;
    }

    public void setSearchColumnList(List<SearchColumnEntity> searchColumnList) {
        this.searchColumnList = searchColumnList;
    }

    public List<SearchFastEntity> getSearchFastList() {
        return searchFastList;
    }

    public void setSearchFastList(List<SearchFastEntity> searchFastList) {
        this.searchFastList = searchFastList;
    }

    public List<String> getResponseFirstLine() {
        return responseFirstLine;
    }

    public void setResponseFirstLine(List<String> responseFirstLine) {
        this.responseFirstLine = responseFirstLine;
    }

    public List<String> getResponseSecondLine() {
        return responseSecondLine;
    }

    public void setResponseSecondLine(List<String> responseSecondLine) {
        this.responseSecondLine = responseSecondLine;
    }
}
