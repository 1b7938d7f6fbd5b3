/*
 * Describes one group member as a plain data object extending BaseEntity, carrying identity,
 * enterprise and nickname fields plus a local selection flag. Only getUserId and getUserNickName
 * pass their values through StringUtils.nullToString. Every other String getter returns its field
 * as stored, so it may be null.
 */
package com.cytalin.unificationapilibrary.im.group.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 群成员
 */
public class ImGroupMemEntity extends BaseEntity {
    private String userId;
    private String userSessionId;
    private String identityId;
    private String identityName;//岗位名称
    private String identityPhoto;//岗位头像
    private String enterpriseId;//企业Id
    private String enterpriseName;//企业名称
    private String userNickName;//用户昵称
    /**
     * The member's role in the group, returned raw by getUserType; ImGroupInfoEntity has a field
     * of the same name that is also returned raw.
     */
    private String userType;// 群成员身份
    /**
     * Starts false for every new instance and changes only through setSelected; as a primitive
     * boolean it can never be null.
     */
    private boolean isSelected = false;//是否选中

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNickName() {
        return StringUtils.nullToString(userNickName);
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    /**
     * The accessor pair is named isSelected/setSelected, so bean-style tools that look for
     * setIsSelected would not find a setter for this field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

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

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }
}
