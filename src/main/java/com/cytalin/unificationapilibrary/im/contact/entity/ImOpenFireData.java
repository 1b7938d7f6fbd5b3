/*
 * Carries the server and login settings a client needs to reach an OpenFire chat server and the
 * push service, as plain string properties on a BaseEntity. Setters store each argument as given,
 * including null. Every getter reads its field back through StringUtils.nullToString, so the read
 * side is handled the same way for all nine properties.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ImOpenFireData extends BaseEntity {
    /**
     * 登录openfire服务器的授权码
     */
    private String authorizationToken;
    /**
     * 域名
     */
    private String domainName;
    /**
     * openfire域名
     */
    private String hostname;
    /**
     * 外网地址
     */
    private String outerHostName;
    /**
     * 外网端口
     */
    private String outerHostPort;
    /**
     * 用户id
     */
    private String resourceId;
    /**
     * webservice地址
     */
    private String webserviceUrl;
    /**
     * websocket地址
     */
    private String websocketUrl;
    /**
     * 极光推送key
     */
    private String jgAppKey;

    /**
     * The conversion happens only on read; the field itself stays null until a setter supplies a
     * value.
     */
    public String getAuthorizationToken() {
        return StringUtils.nullToString(authorizationToken);
    }

    public void setAuthorizationToken(String authorizationToken) {
        this.authorizationToken = authorizationToken;
    }

    public String getDomainName() {
        return StringUtils.nullToString(domainName);
    }

    public void setDomainName(String domainName) {
        this.domainName = domainName;
    }

    public String getHostname() {
        return StringUtils.nullToString(hostname);
    }

    public void setHostname(String hostname) {
        this.hostname = hostname;
    }

    public String getOuterHostName() {
        return StringUtils.nullToString(outerHostName);
    }

    public void setOuterHostName(String outerHostName) {
        this.outerHostName = outerHostName;
    }

    /**
     * The outer port is kept as a String rather than a number, so any parsing or range check is
     * left to the code that reads it.
     */
    public String getOuterHostPort() {
        return StringUtils.nullToString(outerHostPort);
    }

    public void setOuterHostPort(String outerHostPort) {
        this.outerHostPort = outerHostPort;
    }

    public String getResourceId() {
        return StringUtils.nullToString(resourceId);
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getWebserviceUrl() {
        return StringUtils.nullToString(webserviceUrl);
    }

    public void setWebserviceUrl(String webserviceUrl) {
        this.webserviceUrl = webserviceUrl;
    }

    /**
     * The websocket and web service addresses are independent fields; nothing here derives one
     * from the other or from hostname.
     */
    public String getWebsocketUrl() {
        return StringUtils.nullToString(websocketUrl);
    }

    public void setWebsocketUrl(String websocketUrl) {
        this.websocketUrl = websocketUrl;
    }

    public String getJgAppKey() {
        return StringUtils.nullToString(jgAppKey);
    }

    public void setJgAppKey(String jgAppKey) {
        this.jgAppKey = jgAppKey;
    }
}
