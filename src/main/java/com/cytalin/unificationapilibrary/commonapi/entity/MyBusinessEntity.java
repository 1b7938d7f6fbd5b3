/*
 * Describes one component in a business module: its id, name, icon, description and parent, how it
 * navigates and how it loads on mobile, a count, and identity, enterprise and keyword values. The
 * first nine string getters pass their fields through StringUtils.nullToString, while
 * getComponentType, getIdentityId, getEnterpriseId and getKeyWord return the raw field.
 * MyBusinessRootEntity groups these objects in its componentList.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class MyBusinessEntity extends BaseEntity {

    /**
     * Fields from componentId through componentLoadArgs all have normalizing getters, so callers
     * read the helper's output instead of the raw field.
     */
    private String componentId;
    private String componentName;
    private String componentIcon;

    /**
     * These are two separate strings, and this class never parses them or checks one against the
     * other.
     */
    private String componentSkipArgs;//组件跳转参数
    private String componentSkipMobile;//移动端跳转类型
    private String parentId;
    private String componentDesc;//组件描述

    /**
     * The load service and its arguments likewise stay plain strings for the caller to interpret.
     */
    private String componentLoadMobile;//加载服务
    private String componentLoadArgs;//加载参数

    /**
     * A primitive int that starts at zero, so an unset count reads as 0 rather than null.
     */
    private int totalCount = 0;//数量
    /**
     * From here on the getters return fields unchanged, so these four can come back null.
     */
    private String componentType;//类别
    private String identityId;//身份Id
    private String enterpriseId;//企业Id
    private String keyWord;//关键字

    public String getComponentId() {
        return StringUtils.nullToString(componentId);
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public String getComponentName() {
        return StringUtils.nullToString(componentName);
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getComponentIcon() {
        return StringUtils.nullToString(componentIcon);
    }

    public void setComponentIcon(String componentIcon) {
        this.componentIcon = componentIcon;
    }

    public String getComponentSkipArgs() {
        return StringUtils.nullToString(componentSkipArgs);
    }

    public void setComponentSkipArgs(String componentSkipArgs) {
        this.componentSkipArgs = componentSkipArgs;
    }

    public String getComponentSkipMobile() {
        return StringUtils.nullToString(componentSkipMobile);
    }

    public void setComponentSkipMobile(String componentSkipMobile) {
        this.componentSkipMobile = componentSkipMobile;
    }

    public String getParentId() {
        return StringUtils.nullToString(parentId);
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getComponentDesc() {
        return StringUtils.nullToString(componentDesc);
    }

    public void setComponentDesc(String componentDesc) {
        this.componentDesc = componentDesc;
    }

    public String getComponentLoadMobile() {
        return StringUtils.nullToString(componentLoadMobile);
    }

    public void setComponentLoadMobile(String componentLoadMobile) {
        this.componentLoadMobile = componentLoadMobile;
    }

    public String getComponentLoadArgs() {
        return StringUtils.nullToString(componentLoadArgs);
    }

    public void setComponentLoadArgs(String componentLoadArgs) {
        this.componentLoadArgs = componentLoadArgs;
    }

    /**
     * Returned with no bounds check, so a negative value passes straight through.
     */
    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }
}
