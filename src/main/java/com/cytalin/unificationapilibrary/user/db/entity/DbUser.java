/*
 * Defines the ORMLite-mapped local user record, keyed by userId, plus accessors that reach beyond
 * the row. Profile and settings fields are table columns, while the identity type and the several
 * identity ids live in ShareInfo under keys ending in the user id. getIdentity turns those keys
 * into a DbIdentityEntity loaded through DbIdentityService. The token, login data, user type,
 * current company and gateway URLs are all derived from that identity, with the company fetched
 * through DbCompanyService. Each derived getter repeats these lookups on every call rather than
 * keeping a result.
 */
package com.cytalin.unificationapilibrary.user.db.entity;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.ShareInfo;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.app.ApiApplication;
import com.cytalin.unificationapilibrary.login.db.dbservice.DbCompanyService;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;
import com.cytalin.unificationapilibrary.user.db.dbservice.DbIdentityService;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

@DatabaseTable
public class DbUser extends BaseEntity {
    
    /**
     * Primary key. DbUserService reads and deletes by it, and it is also the suffix of every
     * ShareInfo key this class reads or writes, so the identity getters as well as the setters
     * depend on it being set.
     */
    @DatabaseField(id = true)
    private String userId;
    
    @DatabaseField
    private String userName;
    
    @DatabaseField
    private String userPassword;
    
    @DatabaseField
    private String userMobile;
    
    @DatabaseField
    private String userAvator;
    
    @DatabaseField
    private String userRealName;
    
    @DatabaseField
    private String accountId;
    
    @DatabaseField
    private String thirdLoginType;
    
    @DatabaseField
    private long msgTotalCount;
    
    /**
     * Only the column default is declared here, so an instance created in Java starts with a null
     * contactShowType, unlike the fields below whose initializers also set the value.
     */
    @DatabaseField(defaultValue = "0")
    private String contactShowType;
    @DatabaseField
    private String idCard;//身份证号
    @DatabaseField
    private String email;//邮箱
    @DatabaseField
    private String signature;//签名
    @DatabaseField
    private String userSex;//性别
    /**
     * The Java initializer matches the column default, so an object built in code starts with the
     * same value that the table schema declares.
     */
    @DatabaseField(defaultValue = "0")
    private String allowDownload = "0";
    @DatabaseField(defaultValue = "0")
    private String msgRing = "0";
    @DatabaseField(defaultValue = "0")
    private String msgVibrator = "0";
    @DatabaseField(defaultValue = "0")
    private String msgShowContent = "0";
    @DatabaseField(defaultValue = "1")
    private String showGuide = "1";
    @DatabaseField
    private boolean hasPasswordFlag;
    /**
     * Stored in its own column and unrelated to getToken, which reads the token from the resolved
     * identity.
     */
    @DatabaseField
    private String personalToken;//个人身份token
    @DatabaseField
    private String personalBusinessGatewayUrl;//个人身份业务网关
    /**
     * Written by setEnterpriseId and stored, but getEnterpriseId never reads it; that getter
     * derives the value from the current company.
     */
    @DatabaseField
    private String enterpriseId;//登录时所在企业id
    /**
     * Likewise, getUserType ignores this column and reads the type from the resolved identity.
     */
    @DatabaseField
    private String userType;//用户类型
    @DatabaseField
    private String firstLoginFlag;//是否首次登录
    @DatabaseField
    private String currentPostPath;//当前岗位路径

    /**
     * Carries no DatabaseField annotation, so it is not persisted. getIdentity does not read it
     * either: that method uses the ShareInfo key current_activity_identity_ plus userId.
     */
    private String currentActivityIdentityId;

    /**
     * The getters from here through getThirdLoginType pass the column through
     * StringUtils.nullToString; the later getters return the raw field.
     */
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
    
    public String getUserPassword() {
        return StringUtils.nullToString(userPassword);
    }
    
    public void setUserPassword(String userPassword) {
        this.userPassword = userPassword;
    }
    
    public String getUserAvator() {
        return StringUtils.nullToString(userAvator);
    }
    
    public void setUserAvator(String userAvator) {
        this.userAvator = userAvator;
    }
    
    public String getUserRealName() {
        return StringUtils.nullToString(userRealName);
    }
    
    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }
    
    public String getUserMobile() {
        return StringUtils.nullToString(userMobile);
    }
    
    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }
    
    public String getAccountId() {
        return StringUtils.nullToString(accountId);
    }
    
    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }
    
    public String getThirdLoginType() {
        return StringUtils.nullToString(thirdLoginType);
    }
    
    public void setThirdLoginType(String thirdLoginType) {
        this.thirdLoginType = thirdLoginType;
    }
    
    public long getMsgTotalCount() {
        return msgTotalCount;
    }
    
    public void setMsgTotalCount(long msgTotalCount) {
        this.msgTotalCount = msgTotalCount;
    }
    
    public String getContactShowType() {
        return contactShowType;
    }
    
    public void setContactShowType(String contactShowType) {
        this.contactShowType = contactShowType;
    }
    
    /**
     * Reads the ShareInfo value under identityType_ plus userId. getIdentity and
     * getMyCurrentIdentity branch on it, and only the values 1 to 5 map to an identity id key.
     */
    public String getTokenType() {
        return ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("identityType_" + userId);
    }
    
    /**
     * Null when no identity resolves; otherwise the user token that the resolved identity holds.
     */
    public String getToken() {
        DbIdentityEntity identityEntity = getIdentity();
        if (identityEntity != null) {
            return identityEntity.getUserToken();
        }
        return null;
    }
    
    /**
     * Parses the identity's logData JSON with Gson into an untyped Map, so JSON numbers come back
     * as Double. Returns a new empty LinkedMap when there is no identity or logData is blank;
     * malformed JSON makes Gson throw.
     */
    public Map<String, Object> getLoginData() {
        DbIdentityEntity identityEntity = getIdentity();
        if (identityEntity != null && !StringUtils.isBlank(identityEntity.getLogData())) {
            return new Gson().fromJson(identityEntity.getLogData(), Map.class);
        }
        return new LinkedMap();
    }
    
    public String getAllowDownload() {
        return allowDownload;
    }
    
    public void setAllowDownload(String allowDownload) {
        this.allowDownload = allowDownload;
    }
    
    public String getMsgRing() {
        return msgRing;
    }
    
    public void setMsgRing(String msgRing) {
        this.msgRing = msgRing;
    }
    
    public String getMsgVibrator() {
        return msgVibrator;
    }
    
    public void setMsgVibrator(String msgVibrator) {
        this.msgVibrator = msgVibrator;
    }
    
    public String getMsgShowContent() {
        return msgShowContent;
    }
    
    public void setMsgShowContent(String msgShowContent) {
        this.msgShowContent = msgShowContent;
    }
    
    public String getShowGuide() {
        return showGuide;
    }
    
    public void setShowGuide(String showGuide) {
        this.showGuide = showGuide;
    }
    
    /**
     * Reads the type from the resolved identity rather than from the userType column, and returns
     * null when no identity resolves.
     */
    public String getUserType() {
        DbIdentityEntity identityEntity = getIdentity();
        if (identityEntity != null) {
            return identityEntity.getUserType();
        }
        return null;
    }
    
    /**
     * 获取当前身份详情，从数据库获取
     */
    public DbIdentityEntity getIdentity() {
        // A non-blank current_activity_identity_ id wins. Otherwise the identity type picks the
        // key: 1 currentIdentityId_, 2 personalCenterIdentityId_, 3 tmpIdentityId_, 4
        // guestIdentityId_, 5 shareCenterIdentityId_, each followed by userId. Any other type
        // gives null without a query. For example, with userId u1, no activity id and
        // identityType_u1 equal to 3, the id stored under tmpIdentityId_u1 is loaded by primary
        // key. A missing row or a failed query also gives null.
        String tokenType = getTokenType();
        String currentActivityIdentityId = ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("current_activity_identity_" + userId);
        return !StringUtils.isBlank(currentActivityIdentityId) ?
                DbIdentityService.getInstance(ApiApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(currentActivityIdentityId) :
                "1".equals(tokenType) ?
                        DbIdentityService.getInstance(ApiApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("currentIdentityId_" + userId)) :
                        "2".equals(tokenType) ?
                                DbIdentityService.getInstance(ApiApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("personalCenterIdentityId_" + userId)) :
                                "3".equals(tokenType) ?
                                        DbIdentityService.getInstance(ApiApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("tmpIdentityId_" + userId)) :
                                        "4".equals(tokenType) ?
                                                DbIdentityService.getInstance(ApiApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("guestIdentityId_" + userId)) :
                                                "5".equals(tokenType) ?
                                                        DbIdentityService.getInstance(ApiApplication.getAppImp().getApplication(), DbIdentityEntity.class).getIdentity(ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("shareCenterIdentityId_" + userId)) :
                                                        null;
    }
    
    /**
     * Returns the stored type-1 identity id whatever the current type is; getMyCurrentIdentity
     * returns whichever id is active.
     */
    public String getCurrentIdentityId() {
        return ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("currentIdentityId_" + userId);
    }

    /**
     * The identity ids and the identity type are kept in ShareInfo under keys that end with the
     * user id, so setUserId must be called before these setters.
     */
    public void setCurrentIdentityId(String currentIdentityId) {
        ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).put("currentIdentityId_" + userId, currentIdentityId);
    }
    
    public String getTmpIdentityId() {
        return ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("tmpIdentityId_" + userId);
    }

    public void setTmpIdentityId(String tmpIdentityId) {
        ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).put("tmpIdentityId_" + userId, tmpIdentityId);
    }

    public String getGuestIdentityId() {
        return ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).getString("guestIdentityId_" + userId);
    }

    public void setGuestIdentityId(String guestIdentityId) {
        ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).put("guestIdentityId_" + userId, guestIdentityId);
    }

    /**
     * Stored under personalCenterIdentityId_, the key that getIdentity uses for type 2.
     */
    public void setPersonalIdentityId(String personalIdentityId) {
        ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).put("personalCenterIdentityId_" + userId, personalIdentityId);
    }

    /**
     * 身份类型：1员工身份 2个人身份 3临时身份 4游客身份 5共享中心身份，与getTokenType读的是同一个值
     */
    public String getUserIdentityType() {
        return getTokenType();
    }

    /**
     * Writes the identityType_ key that getTokenType reads, so it changes which branch getIdentity
     * takes on its next call.
     */
    public void setUserIdentityType(String userIdentityType) {
        ShareInfo.newInstance(ApiApplication.getAppImp().getApplication()).put("identityType_" + userId, userIdentityType);
    }

    /**
     * 获取当前身份id，取法与getIdentity相同
     */
    public String getMyCurrentIdentity() {
        // Makes one ShareInfo instance and never queries DbIdentityService, so it returns the
        // chosen id even when no matching identity row exists.
        ShareInfo shareInfo = ShareInfo.newInstance(ApiApplication.getAppImp().getApplication());
        String currentActivityIdentityId = shareInfo.getString("current_activity_identity_" + userId);
        if (!StringUtils.isBlank(currentActivityIdentityId)) {
            return currentActivityIdentityId;
        }
        String tokenType = getTokenType();
        if ("1".equals(tokenType)) {
            return shareInfo.getString("currentIdentityId_" + userId);
        } else if ("2".equals(tokenType)) {
            return shareInfo.getString("personalCenterIdentityId_" + userId);
        } else if ("3".equals(tokenType)) {
            return shareInfo.getString("tmpIdentityId_" + userId);
        } else if ("4".equals(tokenType)) {
            return shareInfo.getString("guestIdentityId_" + userId);
        } else if ("5".equals(tokenType)) {
            return shareInfo.getString("shareCenterIdentityId_" + userId);
        }
        return null;
    }

    public String getPersonalToken() {
        return personalToken;
    }

    public void setPersonalToken(String personalToken) {
        this.personalToken = personalToken;
    }

    public String getPersonalBusinessGatewayUrl() {
        return personalBusinessGatewayUrl;
    }

    public void setPersonalBusinessGatewayUrl(String personalBusinessGatewayUrl) {
        this.personalBusinessGatewayUrl = personalBusinessGatewayUrl;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setFirstLoginFlag(String firstLoginFlag) {
        this.firstLoginFlag = firstLoginFlag;
    }

    public void setCurrentPostPath(String currentPostPath) {
        this.currentPostPath = currentPostPath;
    }
    
    /**
     * Returns the empty string when no company resolves, whereas the gateway URL getters below
     * return null in that case; the enterpriseId column is not consulted.
     */
    public String getEnterpriseId() {
        String enterpriseId = "";
        CompanyEntity company = getCurrentCompany();
        if (company != null) {
            enterpriseId = company.getEnterpriseId();
        }
        return enterpriseId;
    }
    
    /**
     * The company lookup key is the identity's enterpriseId with userId appended: for example,
     * enterpriseId E1 and userId u1 give E1u1. Returns null when no identity resolves.
     */
    public CompanyEntity getCurrentCompany() {
        CompanyEntity ret = null;
        DbIdentityEntity identityEntity = getIdentity();
        if (identityEntity != null) {
            ret = DbCompanyService.getInstance(ApiApplication.getAppImp().getApplication(), CompanyEntity.class).getCompany(identityEntity.getEnterpriseId() + userId);
        }
        return ret;
    }
    
    /**
     * Each gateway getter runs the full identity and company lookup again, and returns null when
     * either step finds nothing.
     */
    public String getBusinessGatewayUrl() {
        String ret = null;
        CompanyEntity company = getCurrentCompany();
        if (company != null) {
            ret = company.getBusinessGatewayUrl();
        }
        return ret;
    }
    
    public String getMessageGatewayUrl() {
        String ret = null;
        CompanyEntity company = getCurrentCompany();
        if (company != null) {
            ret = company.getMessageGatewayUrl();
        }
        return ret;
    }
    
    public String getMessageCenterGatewayUrl() {
        String ret = null;
        CompanyEntity company = getCurrentCompany();
        if (company != null) {
            ret = company.getMessageCenterGatewayUrl();
        }
        return ret;
    }

    public boolean isHasPasswordFlag() {
        return hasPasswordFlag;
    }

    public void setHasPasswordFlag(boolean hasPasswordFlag) {
        this.hasPasswordFlag = hasPasswordFlag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    /**
     * Treats a missing identity as the personal center, so this is true both for a personal
     * identity and when no identity resolves.
     */
    public boolean isPersonalCenter() {
        DbIdentityEntity identityEntity = getIdentity();
        return identityEntity == null || identityEntity.isPersonalCenter();
    }

    public String getCurrentActivityIdentityId() {
        return currentActivityIdentityId;
    }

    /**
     * Only sets the in-memory field; getIdentity and getMyCurrentIdentity are unaffected because
     * they read ShareInfo.
     */
    public void setCurrentActivityIdentityId(String currentActivityIdentityId) {
        this.currentActivityIdentityId = currentActivityIdentityId;
    }
}
