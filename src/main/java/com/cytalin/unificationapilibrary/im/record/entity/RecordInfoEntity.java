/*
 * Plain data holder for one message session, not an ORMLite table: it has no persistence
 * annotations, only private String fields with getter and setter pairs. Each getter passes its
 * field through StringUtils.nullToString, whereas ImRecord does this for only some of its getters.
 * Its fields overlap ImRecord's session fields, and it adds applicationId, taskId and
 * targetUserPhoto, which ImRecord does not have.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * Holds no state besides these eighteen Strings, all null until a setter runs; no setter checks or
 * converts the value it receives.
 */
public class RecordInfoEntity extends BaseEntity {
    private String applicationId;
    private String businessArgs;
    private String businessId;
    private String disturbSwitch;
    private String lastestContent;
    private String lastestMessageTime;
    /**
     * Spelled nickNameSwitch here but nicknameSwitch in ImRecord, so the accessor names differ
     * (getNickNameSwitch against getNicknameSwitch) when values are copied between the two; unlike
     * ImRecord's column it has no "1" default.
     */
    private String nickNameSwitch;
    private String sessionId;
    private String sessionName;
    private String sessionPhoto;
    private String sessionStatus;
    private String sessionType;
    private String targetUserId;
    private String targetUserPhoto;
    private String taskId;
    private String topFlag;
    /**
     * The count is kept as text, as in ImRecord, so it needs a parse before any arithmetic or
     * comparison.
     */
    private String unreadCount;
    private String userSessionId;

    /**
     * Sets the pattern every getter below follows: return the field through
     * StringUtils.nullToString, never the bare reference.
     */
    public String getApplicationId() {
        return StringUtils.nullToString(applicationId);
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getBusinessArgs() {
        return StringUtils.nullToString(businessArgs);
    }

    public void setBusinessArgs(String businessArgs) {
        this.businessArgs = businessArgs;
    }

    public String getBusinessId() {
        return StringUtils.nullToString(businessId);
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getDisturbSwitch() {
        return StringUtils.nullToString(disturbSwitch);
    }

    public void setDisturbSwitch(String disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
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

    public String getNickNameSwitch() {
        return StringUtils.nullToString(nickNameSwitch);
    }

    public void setNickNameSwitch(String nickNameSwitch) {
        this.nickNameSwitch = nickNameSwitch;
    }

    public String getSessionId() {
        return StringUtils.nullToString(sessionId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionName() {
        return StringUtils.nullToString(sessionName);
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    public String getSessionPhoto() {
        return StringUtils.nullToString(sessionPhoto);
    }

    public void setSessionPhoto(String sessionPhoto) {
        this.sessionPhoto = sessionPhoto;
    }

    public String getSessionStatus() {
        return StringUtils.nullToString(sessionStatus);
    }

    public void setSessionStatus(String sessionStatus) {
        this.sessionStatus = sessionStatus;
    }

    public String getSessionType() {
        return StringUtils.nullToString(sessionType);
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    /**
     * Goes through nullToString, unlike ImRecord.getTargetUserId, which returns its field
     * unchanged.
     */
    public String getTargetUserId() {
        return StringUtils.nullToString(targetUserId);
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserPhoto() {
        return StringUtils.nullToString(targetUserPhoto);
    }

    public void setTargetUserPhoto(String targetUserPhoto) {
        this.targetUserPhoto = targetUserPhoto;
    }

    /**
     * taskId has no matching field in ImRecord, so copying a session into ImRecord leaves it
     * behind.
     */
    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTopFlag() {
        return StringUtils.nullToString(topFlag);
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public String getUnreadCount() {
        return StringUtils.nullToString(unreadCount);
    }

    public void setUnreadCount(String unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getUserSessionId() {
        return StringUtils.nullToString(userSessionId);
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

}
