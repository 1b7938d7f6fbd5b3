/*
 * Describes one type of application that can be started, carrying its category, definition, form
 * type, icon, per-platform routing values, start form URLs and a display flag, all as strings.
 * Each string getter passes its field through StringUtils.nullToString, and each setter stores its
 * argument unchanged. A separate boolean, selected, is held beside these values and is not tied to
 * any of them.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AttendApplyType extends BaseEntity {
    /**
     * androidRoute and iosRoute are separate fields, so each platform's value must be set on its
     * own. Nothing copies one into the other.
     */
    private String androidRoute;
    private String categoryId;
    private String categoryName;
    /**
     * collectionStatus and showFlag are strings, not booleans, so callers compare text values. The
     * class neither parses nor validates them.
     */
    private String collectionStatus;
    /**
     * definitionCode, definitionId and definitionName are independent fields, so setting one
     * leaves the others unchanged.
     */
    private String definitionCode;
    private String definitionId;
    private String definitionName;
    private String definitionTitleRule;
    private String enterpriseId;
    private String formType;
    private String icon;
    private String id;
    private String iosRoute;
    private String originalFormId;
    private String remarks;
    private String sceneDefinitionId;
    private String showFlag;
    /**
     * Both startFormH5Url and startFormUrl are held. Neither getter falls back to the other when
     * its own value is missing.
     */
    private String startFormH5Url;
    private String startFormUrl;
    /**
     * This is a primitive boolean, so it starts as false and is never null. It is the only field
     * here whose getter does not go through StringUtils.nullToString.
     */
    private boolean selected;

    public String getAndroidRoute() {
        return StringUtils.nullToString(androidRoute);
    }

    public void setAndroidRoute(String androidRoute) {
        this.androidRoute = androidRoute;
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

    public String getCollectionStatus() {
        return StringUtils.nullToString(collectionStatus);
    }

    public void setCollectionStatus(String collectionStatus) {
        this.collectionStatus = collectionStatus;
    }

    public String getDefinitionCode() {
        return StringUtils.nullToString(definitionCode);
    }

    public void setDefinitionCode(String definitionCode) {
        this.definitionCode = definitionCode;
    }

    public String getDefinitionId() {
        return StringUtils.nullToString(definitionId);
    }

    public void setDefinitionId(String definitionId) {
        this.definitionId = definitionId;
    }

    public String getDefinitionName() {
        return StringUtils.nullToString(definitionName);
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getDefinitionTitleRule() {
        return StringUtils.nullToString(definitionTitleRule);
    }

    public void setDefinitionTitleRule(String definitionTitleRule) {
        this.definitionTitleRule = definitionTitleRule;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getFormType() {
        return StringUtils.nullToString(formType);
    }

    public void setFormType(String formType) {
        this.formType = formType;
    }

    public String getIcon() {
        return StringUtils.nullToString(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * Read through StringUtils.nullToString like the other string fields, and kept apart from
     * definitionId and originalFormId.
     */
    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIosRoute() {
        return StringUtils.nullToString(iosRoute);
    }

    public void setIosRoute(String iosRoute) {
        this.iosRoute = iosRoute;
    }

    public String getOriginalFormId() {
        return StringUtils.nullToString(originalFormId);
    }

    public void setOriginalFormId(String originalFormId) {
        this.originalFormId = originalFormId;
    }

    public String getRemarks() {
        return StringUtils.nullToString(remarks);
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public String getSceneDefinitionId() {
        return StringUtils.nullToString(sceneDefinitionId);
    }

    public void setSceneDefinitionId(String sceneDefinitionId) {
        this.sceneDefinitionId = sceneDefinitionId;
    }

    public String getShowFlag() {
        return StringUtils.nullToString(showFlag);
    }

    public void setShowFlag(String showFlag) {
        this.showFlag = showFlag;
    }

    public String getStartFormH5Url() {
        return StringUtils.nullToString(startFormH5Url);
    }

    public void setStartFormH5Url(String startFormH5Url) {
        this.startFormH5Url = startFormH5Url;
    }

    public String getStartFormUrl() {
        return StringUtils.nullToString(startFormUrl);
    }

    public void setStartFormUrl(String startFormUrl) {
        this.startFormUrl = startFormUrl;
    }

    /**
     * Returns the flag as stored, which is false until setSelected(true) is called.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
