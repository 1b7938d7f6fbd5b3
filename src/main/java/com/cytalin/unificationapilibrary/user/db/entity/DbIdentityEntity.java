/*
 * Persists one login identity as an ORMLite table row keyed by identityId. Each row holds the user
 * ids; the enterprise, organisation and post; the user type; a personal-centre flag; three kinds
 * of token; gateway addresses and the login reply. Setters fill a row before it is stored, and
 * getters read it back. Some getters pass the value through StringUtils.nullToString. Others
 * return the raw field and can yield null: the tokens, userType, logData and the personalCenter
 * boolean.
 */
package com.cytalin.unificationapilibrary.user.db.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 用户身份，按身份id存一行：身份所在的企业、组织、岗位，身份的token和网关地址
 */
@DatabaseTable
public class DbIdentityEntity extends BaseEntity {

    /**
     * id = true makes identityId the primary key, so two identities with the same id cannot exist
     * as separate rows, and it must be set before the row is saved.
     */
    @DatabaseField(id = true)
    private String identityId;//身份id

    @DatabaseField
    private String userId;//用户id

    @DatabaseField
    private String currentLoginUserId;//当前登录用户id

    @DatabaseField
    private String enterpriseId;//企业id

    @DatabaseField
    private String organName;//组织名称

    @DatabaseField
    private String postName;//岗位名称

    @DatabaseField
    private String userType;//用户类型

    /**
     * A primitive boolean, so a row whose flag was never set stores false.
     */
    @DatabaseField
    private boolean personalCenter;//是否个人中心身份

    /**
     * The three token fields have getters with no null conversion, so a token that was never set
     * reads as null.
     */
    @DatabaseField
    private String userToken;//员工身份token

    @DatabaseField
    private String userTmpToken;//临时身份token

    @DatabaseField
    private String guestToken;//游客身份token

    /**
     * Of the gateway and URL fields, only businessGatewayUrl has a getter in this class; the
     * others have setters only.
     */
    @DatabaseField
    private String businessGatewayUrl;//业务网关

    @DatabaseField
    private String messageGatewayUrl;//消息网关

    @DatabaseField
    private String messageCenterGatewayUrl;//消息中心网关

    @DatabaseField
    private String publicGatewayUrl;//公共网关

    @DatabaseField
    private String homepageH5Url;//h5首页地址

    @DatabaseField
    private String logData;//登录返回的数据（JSON）

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCurrentLoginUserId(String currentLoginUserId) {
        this.currentLoginUserId = currentLoginUserId;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    /**
     * userType has no setter here; ORMLite fills it by field access when a row is loaded.
     */
    public String getUserType() {
        return userType;
    }

    public boolean isPersonalCenter() {
        return personalCenter;
    }

    public void setPersonalCenter(boolean personalCenter) {
        this.personalCenter = personalCenter;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getUserTmpToken() {
        return userTmpToken;
    }

    public void setUserTmpToken(String userTmpToken) {
        this.userTmpToken = userTmpToken;
    }

    public String getGuestToken() {
        return guestToken;
    }

    public void setGuestToken(String guestToken) {
        this.guestToken = guestToken;
    }

    public String getBusinessGatewayUrl() {
        return StringUtils.nullToString(businessGatewayUrl);
    }

    public void setBusinessGatewayUrl(String businessGatewayUrl) {
        this.businessGatewayUrl = businessGatewayUrl;
    }

    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    public void setMessageCenterGatewayUrl(String messageCenterGatewayUrl) {
        this.messageCenterGatewayUrl = messageCenterGatewayUrl;
    }

    public void setPublicGatewayUrl(String publicGatewayUrl) {
        this.publicGatewayUrl = publicGatewayUrl;
    }

    public void setHomepageH5Url(String homepageH5Url) {
        this.homepageH5Url = homepageH5Url;
    }

    public String getLogData() {
        return logData;
    }
}
