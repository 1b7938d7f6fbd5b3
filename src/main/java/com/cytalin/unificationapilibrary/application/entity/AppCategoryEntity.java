/*
 * Carries one application-market category as plain string fields and supplies its name as the tab
 * label required by CustomTabEntity. Setters store their arguments unchanged. Each getter passes
 * the stored value through StringUtils.nullToString, so readers get that helper's result rather
 * than the raw field.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.CustomTabEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AppCategoryEntity extends CustomTabEntity {
    /**
     * Counts, dates and the order number are all kept as strings. Nothing here parses them, so
     * callers converting to numbers or dates must handle malformed text.
     */
    private String applicationCount;//应用数量

    private String categoryDesc;//应用分类描述

    private String categoryIcon;//应用分类图标

    private String categoryName;//应用分类名称

    private String createDate;//创建时间datetime

    private String createId;// 创建人

    private String delFlag;// 删除标识

    private String id;// 应用分类id

    /**
     * isNewRecord and newRecord are separate fields with their own accessors, and setting one does
     * not change the other.
     */
    private String isNewRecord;// 是否是新的实体

    private String newRecord;// 是新的实体

    private String orderNo;

    private String updateDate;//更新时间datetime

    private String updateId;// 修改人

    public String getApplicationCount() {
        return StringUtils.nullToString(applicationCount);
    }

    public void setApplicationCount(String applicationCount) {
        this.applicationCount = applicationCount;
    }

    public String getCategoryDesc() {
        return StringUtils.nullToString(categoryDesc);
    }

    public void setCategoryDesc(String categoryDesc) {
        this.categoryDesc = categoryDesc;
    }

    public String getCategoryIcon() {
        return StringUtils.nullToString(categoryIcon);
    }

    public void setCategoryIcon(String categoryIcon) {
        this.categoryIcon = categoryIcon;
    }

    public String getCategoryName() {
        return StringUtils.nullToString(categoryName);
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getDelFlag() {
        return StringUtils.nullToString(delFlag);
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    /**
     * Unlike AppEntity.keyId, this id has no persistence annotation, because the class carries no
     * ORMLite mapping at all.
     */
    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIsNewRecord() {
        return StringUtils.nullToString(isNewRecord);
    }

    public void setIsNewRecord(String isNewRecord) {
        this.isNewRecord = isNewRecord;
    }

    public String getNewRecord() {
        return StringUtils.nullToString(newRecord);
    }

    public void setNewRecord(String newRecord) {
        this.newRecord = newRecord;
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUpdateDate() {
        return StringUtils.nullToString(updateDate);
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getUpdateId() {
        return StringUtils.nullToString(updateId);
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    /**
     * Returns the same value as getCategoryName, so a tab's title follows whatever setCategoryName
     * last stored.
     */
    @Override
    public String getTabTitle() {
        return StringUtils.nullToString(categoryName);
    }
}
