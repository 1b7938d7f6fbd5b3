/*
 * Holds one policy announcement: its id, title, publisher, icon and an extension JSON string. Only
 * getIcon and getPublishUser go through StringUtils.nullToString. The title, id and extension
 * getters return the raw field and may be null.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 政策公告
 */
public class PolicyEntity extends BaseEntity {
    private String icon;
    private String publishUser;
    private String publishTitle; //公告名称
    /**
     * A free-form extension payload kept as an unparsed string, and nothing in this class reads
     * its contents.
     */
    private String extendsJson; //拓展字段
    private String publishId; //公告id


    public String getIcon() {
        return StringUtils.nullToString(icon);
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getPublishUser() {
        return StringUtils.nullToString(publishUser);
    }

    public void setPublishUser(String publishUser) {
        this.publishUser = publishUser;
    }

    /**
     * Raw return, so a missing title comes back as null rather than through nullToString.
     */
    public String getPublishTitle() {
        return publishTitle;
    }

    public void setPublishTitle(String publishTitle) {
        this.publishTitle = publishTitle;
    }

    public String getExtendsJson() {
        return extendsJson;
    }

    public void setExtendsJson(String extendsJson) {
        this.extendsJson = extendsJson;
    }

    public String getPublishId() {
        return publishId;
    }

    public void setPublishId(String publishId) {
        this.publishId = publishId;
    }
}
