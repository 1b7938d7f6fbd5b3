/*
 * Describes one template tied to a user post within an enterprise, with default and recent-use
 * flags plus the template's id, name, type and description. Most getters wrap their field in
 * StringUtils.nullToString, but getId, getTemplateType and getRecentlyUseFlag return the raw
 * field. Those three therefore return null until their setters are called with a value.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 我的模板
 */
public class MytemplateEntity extends BaseEntity {

    private String defaultFlag; //默认标志

    private String enterpriseId;//企业id

    private String templateDesc;//模板描述

    /**
     * Separate from templateId: each has its own setter and nothing here keeps the two in step.
     */
    private String id;//id
    private String templateId;//模板id
    private String templateName;//模板名称

    private String templateType;//模板类型
    private String userPostId;//用户岗位id

    private String userPostName;//用户岗位名称

    /**
     * A plain string flag with no default value, and its getter does no null conversion, unlike
     * defaultFlag's.
     */
    private String recentlyUseFlag;

    public String getDefaultFlag() {
        return StringUtils.nullToString(defaultFlag);
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getTemplateDesc() {
        return StringUtils.nullToString(templateDesc);
    }

    public void setTemplateDesc(String templateDesc) {
        this.templateDesc = templateDesc;
    }

    /**
     * Returns the field as stored, so it is null if setId was never called or was passed null.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateId() {
        return StringUtils.nullToString(templateId);
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getTemplateName() {
        return StringUtils.nullToString(templateName);
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Raw return, so a caller that compares the type against a value should handle null.
     */
    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getUserPostId() {
        return StringUtils.nullToString(userPostId);
    }

    public void setUserPostId(String userPostId) {
        this.userPostId = userPostId;
    }

    public String getUserPostName() {
        return StringUtils.nullToString(userPostName);
    }

    public void setUserPostName(String userPostName) {
        this.userPostName = userPostName;
    }

    public String getRecentlyUseFlag() {
        return recentlyUseFlag;
    }

    public void setRecentlyUseFlag(String recentlyUseFlag) {
        this.recentlyUseFlag = recentlyUseFlag;
    }
}
