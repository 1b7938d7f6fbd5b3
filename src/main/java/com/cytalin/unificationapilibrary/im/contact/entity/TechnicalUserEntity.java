/*
 * Represents one contact entry for a position-based identity: a sort key, the identity's id, name
 * and photo, and the owning user id. Only getSortLetters routes its value through
 * StringUtils.nullToString. The other getters return their fields as stored, so they can return
 * null.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 通讯用户的实体类
 */
public class TechnicalUserEntity extends BaseEntity{
    /**
     * 名字拼音
     */
    private String sortLetters;
    /**
     * 岗位身份Id
     */
    private String identityId;
    /**
     * 岗位名字
     */
    private String identityName;
    /**
     * 岗位头像
     */
    private String identityPhoto;
    /**
     * 用户id
     */
    private String userId;

    /**
     * sortLetters is the only field here read through nullToString; the field itself keeps
     * whatever the setter stored.
     */
    public String getSortLetters() {
        return StringUtils.nullToString(sortLetters);
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    /**
     * Returned as stored, with no conversion, unlike getSortLetters.
     */
    public String getIdentityName() {
        return identityName;
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityPhoto() {
        return identityPhoto;
    }

    public void setIdentityPhoto(String identityPhoto) {
        this.identityPhoto = identityPhoto;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
