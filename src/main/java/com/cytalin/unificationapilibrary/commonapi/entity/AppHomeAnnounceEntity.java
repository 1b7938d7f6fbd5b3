/*
 * Carries one home-page bulletin: its title, content and ids, a business payload, a link code, and
 * the publish time with the publisher's name and photo. Each getter returns its field unchanged,
 * so any property can come back null, and nothing in this class is normalized.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class AppHomeAnnounceEntity extends BaseEntity {

    private String bulletinTitle;
    private String bulletinContent;
    /**
     * bulletinId and businessId are separate fields, and nothing here ties one to the other.
     */
    private String bulletinId;
    private String businessId;
    /**
     * Kept as a plain string that this class never parses, so reading its contents is left to the
     * caller.
     */
    private String businessVariablesJson;
    private String linkResourceCode;

    /**
     * Stored as text with no parsing or format check, so sorting or comparing by time requires the
     * caller to parse it first.
     */
    private String publishTime;
    private String publishIdentityName;//发布人名称
    private String publishIdentityPhoto;//发布人头像

    public String getBulletinTitle() {
        return bulletinTitle;
    }

    public void setBulletinTitle(String bulletinTitle) {
        this.bulletinTitle = bulletinTitle;
    }

    public String getBulletinContent() {
        return bulletinContent;
    }

    public void setBulletinContent(String bulletinContent) {
        this.bulletinContent = bulletinContent;
    }

    public String getBulletinId() {
        return bulletinId;
    }

    public void setBulletinId(String bulletinId) {
        this.bulletinId = bulletinId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessVariablesJson() {
        return businessVariablesJson;
    }

    public void setBusinessVariablesJson(String businessVariablesJson) {
        this.businessVariablesJson = businessVariablesJson;
    }

    public String getLinkResourceCode() {
        return linkResourceCode;
    }

    public void setLinkResourceCode(String linkResourceCode) {
        this.linkResourceCode = linkResourceCode;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getPublishIdentityName() {
        return publishIdentityName;
    }

    public void setPublishIdentityName(String publishIdentityName) {
        this.publishIdentityName = publishIdentityName;
    }

    public String getPublishIdentityPhoto() {
        return publishIdentityPhoto;
    }

    public void setPublishIdentityPhoto(String publishIdentityPhoto) {
        this.publishIdentityPhoto = publishIdentityPhoto;
    }
}
