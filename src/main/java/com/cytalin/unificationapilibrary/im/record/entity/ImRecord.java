/*
 * Maps one row of the local tb_imrecord table through ORMLite: one entry in the user's
 * message-session list, keyed by keyId. Fields annotated with @DatabaseField become columns, and
 * most of them declare an empty-string default. isSelected, listCick, userListMap and headerMap
 * carry no annotation, so they live only on the object in memory. Getters for the core session
 * fields pass values through StringUtils.nullToString, while the target, enterprise, identity,
 * domain and gateway getters return the raw field, which can be null.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.Map;

import org.apache.commons.collections.map.LinkedMap;

/**
 * 
 * 消息记录实体，用户本地消息列表记录
 *
 */
@DatabaseTable(tableName = "tb_imrecord")
public class ImRecord extends BaseEntity {

    /**
     * 主键
     */
    @DatabaseField(id = true)
    private String keyId;
    

    /**
     * Like most columns here this one declares an empty-string default in its annotation; the
     * exceptions are keyId, nicknameSwitch and messageDomainId.
     */
    @DatabaseField(defaultValue = "")
    private String sessionId;
    


    @DatabaseField(defaultValue = "")
    private String userSessionId;//用户会话id
    

    @DatabaseField(defaultValue = "")
    private String sessionType;//会话类型

    
    @DatabaseField(defaultValue = "")
    private String sessionName;//会话名

    

    @DatabaseField(defaultValue = "")
    private String lastestContent;//最新聊天消息

    
    @DatabaseField(defaultValue = "")
    private String lastestMessageTime;//会话时间

    
    /**
     * Kept as a String column, so any numeric use of the count needs a parse first.
     */
    @DatabaseField(defaultValue = "")
    private String unreadCount;//未读消息数
    

    @DatabaseField(defaultValue = "")
    private String sessionStatus;//会话状态

    @DatabaseField(defaultValue = "")
    private String targetUserId;//目标用户的id

    @DatabaseField(defaultValue = "")
    private String loginUserId;//当前用户  的id

    @DatabaseField(defaultValue = "")
    private String targetEnterpriseId;
    
    @DatabaseField(defaultValue = "")
    private String targetEnterpriseName;//企业名称
    
    @DatabaseField(defaultValue = "")
    private String sessionPhoto;//头像地址
    
    @DatabaseField(defaultValue = "")
    private String topFlag;//是否置顶
    
    @DatabaseField(defaultValue = "")
    private String disturbSwitch;//免打扰开关
    
    @DatabaseField(defaultValue = "")
    private String businessId;//唯一标示
    
    @DatabaseField(defaultValue = "")
    private String businessArgs;//唯一标示参数
    

    @DatabaseField(defaultValue = "")
    private String enterpriseId;//企业id
    
    /**
     * Not annotated, so ORMLite neither stores nor loads it; every instance, including one just
     * read from the table, starts at false.
     */
    private boolean isSelected = false;//默认是false
    
    
    


    @DatabaseField(defaultValue = "")
    private String parentId;//子企业的父企业id
    

    /**
     * The only column whose declared default is "1" and not an empty string.
     */
    @DatabaseField(defaultValue = "1")//默认是开
    private String nicknameSwitch; //昵称开关


    @DatabaseField(defaultValue = "")
    private String userId;

    @DatabaseField(defaultValue = "")
    private String identityId;//身份标示


    @DatabaseField(defaultValue = "")
    private String createEnterpriseId;//创建用户所属企业
    
    @DatabaseField(defaultValue = "")
    private String userEnterpriseId;//用户所属企业id
    
    @DatabaseField(defaultValue = "")
    private String loginIdentityId;//登录用户身份标示

    @DatabaseField(defaultValue = "")
    private String createEnterpriseName;//创建用户所属企业名称
    
    /**
     * messageDomainId is the one column declared with no defaultValue at all.
     */
    @DatabaseField
    private String messageDomainId; //域名id

    @DatabaseField(defaultValue = "")
    private String messageGatewayUrl; //消息网关地址
    

    /**
     * In-memory only, like isSelected; every instance starts at "normal", so a value set through
     * setListCick is not kept when the record is loaded again from the table.
     */
    private String listCick = "normal";//区分消息列表点击状态 长按   
    
    
    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }


    public String getSessionId() {
        return StringUtils.nullToString(sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }


    public String getUserSessionId() {
        return StringUtils.nullToString(userSessionId);
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public String getSessionType() {
        return StringUtils.nullToString(sessionType);
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }
    
    public String getSessionName() {
        return StringUtils.nullToString(sessionName);
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getLastestContent() {
        return StringUtils.nullToString(lastestContent);
    }

    public void setLastestContent(String lastestContent) {
        this.lastestContent = lastestContent;
    }

    public String getLastestMessageTime() {
        return StringUtils.nullToString(lastestMessageTime);
    }

    public void setLastestMessageTime(String lastestMessageTime) {
        this.lastestMessageTime = lastestMessageTime;
    }

    public String getUnreadCount() {
        return StringUtils.nullToString(unreadCount);
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getSessionStatus() {
        return StringUtils.nullToString(sessionStatus);
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    /**
     * Returns the raw field, unlike the getters above it; a record whose targetUserId was never
     * set yields null here, and the same holds for the later enterprise, identity, domain and
     * gateway getters.
     */
    public String getTargetUserId() {
        return targetUserId;
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetEnterpriseId() {
        return targetEnterpriseId;
    }

    public void setTargetEnterpriseId(String targetEnterpriseId) {
        this.targetEnterpriseId = targetEnterpriseId;
    }

    public String getTargetEnterpriseName() {
        return targetEnterpriseName;
    }

    public void setTargetEnterpriseName(String targetEnterpriseName) {
        this.targetEnterpriseName = targetEnterpriseName;
    }

    public String getSessionPhoto() {
        return StringUtils.nullToString(sessionPhoto);
    }

    public void setSessionPhoto(String sessionPhoto) {
        this.sessionPhoto = sessionPhoto;
    }

    public String getTopFlag() {
        return StringUtils.nullToString(topFlag);
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getDisturbSwitch() {
        return StringUtils.nullToString(disturbSwitch);
    }

    public void setDisturbSwitch(String disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
    }

    public String getBusinessId() {
        return StringUtils.nullToString(businessId);
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getBusinessArgs() {
        return StringUtils.nullToString(businessArgs);
    }

    public void setBusinessArgs(String businessArgs) {
        this.businessArgs = businessArgs;
    }
    


    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    
    /**
     * Stores taskUserMap under the targetUserId argument, not the field of the same name, and
     * returns the record's own map, not a copy. LinkedMap keeps keys in first-insertion order, and
     * putting an existing key replaces its value without moving it.
     */
    public Map putToMap(String targetUserId  ,Map taskUserMap) {
        userListMap.put(targetUserId, taskUserMap);
        return userListMap;
    }
    /**
     * Raw, untyped map set up when the object is built, so it exists before putToMap can run; it
     * has no annotation and is never written to the table.
     */
    private Map userListMap = new LinkedMap();
    /**
     * Hands out the live map, so a caller's changes are seen by later putToMap calls on the same
     * record and the other way round.
     */
    public Map getUserListMap() {
        return userListMap;
    }

    public String getParentId() {
        return StringUtils.nullToString(parentId);
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getNicknameSwitch() {
        return StringUtils.nullToString(nicknameSwitch);
    }

    public void setNicknameSwitch(String nicknameSwitch) {
        this.nicknameSwitch = nicknameSwitch;
    }
    
    /**
     * Declared apart from the other columns but still persisted through its annotation; its getter
     * returns the raw value without nullToString.
     */
    @DatabaseField(defaultValue = "")
    private String sessionNameSub;

    public String getSessionNameSub() {
        return sessionNameSub;
    }

    public void setSessionNameSub(String sessionNameSub) {
        this.sessionNameSub = sessionNameSub;
    }
    
    /**
     * 用于记录当前sessionId 最近一次发送消息的时间
     */
    private Map<String,String> headerMap = new LinkedMap();
    
    /**
     * Keeps one time per sessionId: a second call with the same sessionId replaces the time stored
     * earlier.
     */
    public void putHeaderMap(String sessionId,String sendTime) {
        headerMap.put(sessionId, sendTime);
    }
    
    
    /**
     * Returns null when putHeaderMap was never called for this sessionId on this instance; the map
     * is not persisted, so a record loaded from the table starts with it empty.
     */
    public String getHeaderMap(String sessionId){
        return headerMap.get(sessionId);
    }

    
    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getMessageGatewayUrl() {
        return messageGatewayUrl;
    }

    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    public String getUserEnterpriseId() {
        return userEnterpriseId;
    }
    
    public void setUserEnterpriseId(String userEnterpriseId) {
        this.userEnterpriseId = userEnterpriseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLoginUserId() {
        return loginUserId;
    }

    public void setLoginUserId(String loginUserId) {
        this.loginUserId = loginUserId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getLoginIdentityId() {
        return loginIdentityId;
    }

    public void setLoginIdentityId(String loginIdentityId) {
        this.loginIdentityId = loginIdentityId;
    }

    public String getCreateEnterpriseId() {
        return createEnterpriseId;
    }

    public void setCreateEnterpriseId(String createEnterpriseId) {
        this.createEnterpriseId = createEnterpriseId;
    }

    public String getCreateEnterpriseName() {
        return createEnterpriseName;
    }

    public void setCreateEnterpriseName(String createEnterpriseName) {
        this.createEnterpriseName = createEnterpriseName;
    }

    public String getListCick() {
        return listCick;
    }
    public void setListCick(String listCick) {
        this.listCick = listCick;
    }

    
    
    public String getMessageDomainId() {
        return messageDomainId;
    }

    public void setMessageDomainId(String messageDomainId) {
        this.messageDomainId = messageDomainId;
    }
    
}
