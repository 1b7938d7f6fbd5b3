/*
 * Describes a user's profile: name, contact details, photo, the identity currently in use and the
 * list of organization identities the user holds. The first eight string getters, up to
 * getIdentityId, wrap their field in StringUtils.nullToString. The getters from getUserId on
 * return the stored field unchanged, so they can yield null. Setters store arguments as given, and
 * the identity list is held and returned by reference, so changes made to the list from
 * getIdentityList show up in this entity.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class ImUserInfoEntity extends BaseEntity {
    /**
     * 用户名
     */
    private String userName;
    /**
     * 用户性别
     */
    private String userSex;
    /**
     * 电话号码
     */
    private String mobile;
    /**
     * email
     */
    private String email;
    /**
     * 用户头像
     */
    private String userPhoto;

    /**
     * 当前使用的组织ID
     */
    private String currentIdentityId;
    /**
     * 身份标识
     */
    private String identityId;
    /**
     * 用户的组织信息
     */
    private List<ImUserOrganEntity> identityList;
    /**
     * Has no doc comment, but its getter is one of those wrapped in nullToString.
     */
    private String enterpriseId;
    /**
     * 用户id
     */
    private String userId;
    /**
     * 真实名字
     */
    private String realName;
    /**
     * 签名
     */
    private String signature;

    /**
     * 用户性别名称
     */
    private String userSexName;

    /**
     * 用户身份证号
     */
    private String idCard;

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserSex() {
        return StringUtils.nullToString(userSex);
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getMobile() {
        return StringUtils.nullToString(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return StringUtils.nullToString(email);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserPhoto() {
        return StringUtils.nullToString(userPhoto);
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * currentIdentityId and identityId are separate fields; nothing here keeps them in step or
     * checks that either one appears in identityList.
     */
    public String getCurrentIdentityId() {
        return StringUtils.nullToString(currentIdentityId);
    }

    public void setCurrentIdentityId(String currentIdentityId) {
        this.currentIdentityId = currentIdentityId;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    /**
     * Unlike the getters above, this returns the raw field, so callers must null-check it.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns the same List instance that was passed to setIdentityList, or null if none was ever
     * set.
     */
    public List<ImUserOrganEntity> getIdentityList() {
        return identityList;
    }

    public void setIdentityList(List<ImUserOrganEntity> identityList) {
        this.identityList = identityList;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * userSexName is stored independently of userSex, so setting one does not update the other.
     */
    public String getUserSexName() {
        return userSexName;
    }

    public void setUserSexName(String userSexName) {
        this.userSexName = userSexName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }
}
