/*
 * Holds the settings of one IM service resource: a resource id, an organisation and app name,
 * client credentials and a web service URL. It is not mapped to a table by this class. Every
 * getter returns its field through StringUtils.nullToString, and every setter stores its argument
 * unchanged.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * ============================================
 *
 * 描述：环信数据实体
 *
 * ============================================
 */

public class ImHuanxinData extends BaseEntity {
    /**
     * Shares its name with ImAccountEntity.resourceId; this class does not link the two.
     */
    private String resourceId;
    private String orgName;
    private String appName;
    private String clientId;
    /**
     * Stored and returned as a plain string, with no masking or transformation in this class.
     */
    private String clientSecret;
    /**
     * The URL is kept as text and not checked or parsed here.
     */
    private String webserviceUrl;

    public String getResourceId() {
        return StringUtils.nullToString(resourceId);
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getOrgName() {
        return StringUtils.nullToString(orgName);
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getAppName() {
        return StringUtils.nullToString(appName);
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getClientId() {
        return StringUtils.nullToString(clientId);
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientSecret() {
        return StringUtils.nullToString(clientSecret);
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public String getWebserviceUrl() {
        return StringUtils.nullToString(webserviceUrl);
    }

    public void setWebserviceUrl(String webserviceUrl) {
        this.webserviceUrl = webserviceUrl;
    }
}
