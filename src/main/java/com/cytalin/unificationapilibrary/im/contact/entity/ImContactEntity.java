/*
 * Maps one cached contact row to the ORMLite table db_imcontactentity, keyed by keyId and scoped
 * to the logged-in user through loginUseId. Each row combines enterprise, identity, organisation
 * and user details with a remark name. DbImContactService writes these rows with createOrUpdate
 * and reads them back by loginUseId. Most getters wrap their field in StringUtils.nullToString,
 * but getKeyId and getLoginUseId return the raw value.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * ============================================
 * <p>
 * 描述：Contact
 * <p>
 * ============================================
 */
@DatabaseTable(tableName = "db_imcontactentity")
public class ImContactEntity extends BaseEntity {

    /**
     * Primary key used by createOrUpdate: inserting an entity whose keyId already exists replaces
     * that row.
     */
    @DatabaseField(id = true)
    private String keyId;

    /**
     * DbImContactService.getMyContactList queries this column by the literal name loginUseId, so
     * renaming the field breaks that query.
     */
    @DatabaseField
    private String loginUseId;

    @DatabaseField
    private String enterpriseId;

    @DatabaseField
    private String enterpriseName;

    /**
     * The identity fields sit next to the user fields, so one row can carry both an identity id
     * and a user id for the same contact.
     */
    @DatabaseField
    private String identityId;

    @DatabaseField
    private String identityName;

    @DatabaseField
    private String identityPhoto;

    @DatabaseField
    private String organId;

    @DatabaseField
    private String organName;

    /**
     * Remark name stored with the contact row; this class does not relate it to the user or
     * identity names.
     */
    @DatabaseField
    private String remarkName;

    @DatabaseField
    private String userId;

    @DatabaseField
    private String userName;

    @DatabaseField
    private String userPhoto;

    /**
     * The getters in this block run the field through StringUtils.nullToString before returning
     * it.
     */
    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getIdentityName() {
        return StringUtils.nullToString(identityName);
    }

    public void setIdentityName(String identityName) {
        this.identityName = identityName;
    }

    public String getIdentityPhoto() {
        return StringUtils.nullToString(identityPhoto);
    }

    public void setIdentityPhoto(String identityPhoto) {
        this.identityPhoto = identityPhoto;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getRemarkName() {
        return StringUtils.nullToString(remarkName);
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return StringUtils.nullToString(userPhoto);
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * Unlike the other getters, this one returns keyId as stored, so it can be null.
     */
    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    /**
     * Also returns the stored value directly, so a row without loginUseId yields null here.
     */
    public String getLoginUseId() {
        return loginUseId;
    }

    public void setLoginUseId(String loginUseId) {
        this.loginUseId = loginUseId;
    }
}
