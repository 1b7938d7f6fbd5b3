/*
 * Holds a user's profile together with their position in an enterprise: ids, audit fields, login
 * name and password, contact details, organ, post and station names, and membership flags. It is a
 * plain data holder with no logic beyond its accessors. Most string getters pass through
 * StringUtils.nullToString, so callers get that method's result instead of the raw field. realName
 * and identityId are exceptions and return the raw value, which may be null.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 用户基本信息
 */
public class UserInfoEntity extends BaseEntity {
    /**
     * The record id. It is kept separate from userId below, and each has its own getter.
     */
    private String id;
    /**
     * 创建时间
     */
    private String createDate;
    /**
     * 更新时间
     */
    private String updateDate;
    /**
     * 创建人Id
     */
    private String createId;

    /**
     * 更新人Id
     */
    private String updateId;

    /**
     * 是否已删除
     */
    private String delFlag;
    /**
     * 用户ID
     */
    private String userId;

    /*用户编码*/
    private String userCode;

    /*职位ID*/
    private String postId;

    /*岗位ID*/
    private String stationId;

    /*所属部门名*/
    private String userOrganName;

    /*排序*/
    private String orderNo;

    /*所属公司ID*/
    private String enterpriseId;

    /*所属部门ID*/
    private String organId;

    /*职位名称*/
    private String postName;

    /*岗位名*/
    private String stationName;

    /**
     * 登录名
     */
    private String loginName;
    /**
     * 密码
     */
    private String password;
    /**
     * 姓名
     */
    private String userName;
    /**
     * 性别
     */
    private String userSex;

    /**
     * 手机号码
     */
    private String mobile;

    /**
     * EMail
     */
    private String email;
    /**
     * 头像
     */
    private String userPhoto;

    /**
     * organName and enterpriseName are names shown for display. They are held apart from the
     * organId and enterpriseId fields, and nothing in this class keeps the two in sync.
     */
    private String organName;
    private String enterpriseName;

    /**
     * signature has getter and setter in the reverse order of the other fields, but it follows the
     * same nullToString pattern.
     */
    private String signature;
    /**
     * joinCompanyFlag and inOraganFlag are primitive booleans, so they are false until they are
     * set and can never be null.
     */
    private boolean joinCompanyFlag;//加入企业标志
    private boolean inOraganFlag;//加入组织标志
    /**
     * realName has no initializer, and its getter returns it unwrapped.
     */
    private String realName;
    private String identityId;

    public String getId() {
        // Like the other wrapped getters, this never returns the raw field, so a null field is
        // turned into whatever nullToString gives.
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return StringUtils.nullToString(updateDate);
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getUpdateId() {
        return StringUtils.nullToString(updateId);
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getDelFlag() {
        return StringUtils.nullToString(delFlag);
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserCode() {
        return StringUtils.nullToString(userCode);
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getPostId() {
        return StringUtils.nullToString(postId);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getStationId() {
        return StringUtils.nullToString(stationId);
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public String getUserOrganName() {
        return StringUtils.nullToString(userOrganName);
    }

    public void setUserOrganName(String userOrganName) {
        this.userOrganName = userOrganName;
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPostName() {
        return StringUtils.nullToString(postName);
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getStationName() {
        return StringUtils.nullToString(stationName);
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getLoginName() {
        return StringUtils.nullToString(loginName);
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    /**
     * The password is stored as a plain string field and returned through nullToString like the
     * other profile values.
     */
    public String getPassword() {
        return StringUtils.nullToString(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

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

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }



    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getSignature() {
        return StringUtils.nullToString(signature);
    }

    public boolean isJoinCompanyFlag() {
        return joinCompanyFlag;
    }

    public void setJoinCompanyFlag(boolean joinCompanyFlag) {
        this.joinCompanyFlag = joinCompanyFlag;
    }

    public boolean isInOraganFlag() {
        return inOraganFlag;
    }

    public void setInOraganFlag(boolean inOraganFlag) {
        this.inOraganFlag = inOraganFlag;
    }

    /**
     * Unlike userName, this getter does not apply nullToString, so a missing real name comes back
     * as null.
     */
    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    /**
     * Returns the raw identityId, unlike CompanyEntity.getIdentityId, which wraps it with
     * nullToString.
     */
    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }
}
