/*
 * Maps one chat message to the ORMLite table "local_message", so the same object serves as both a
 * data holder and a local database row. Every annotated field becomes a column, and messageId is
 * the primary key. isSelected has no annotation, so it is kept only in memory. Most getters pass
 * values through StringUtils.nullToString, but getUserSessionId, getProcessStatus, getBusinessArgs
 * and getBusinessType return the raw field. Setters store their arguments unchanged.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

@DatabaseTable(tableName = "local_message")
public class ImChatMessageEntity extends BaseEntity {
    @DatabaseField
    private String historyId;//消息ID
    /**
     * id = true makes messageId, not historyId, the primary key, so two entities with the same
     * messageId map to the same row, and ORMLite id lookups and updates match on this value.
     */
    @DatabaseField(id = true)
    private String messageId;//唯一ID
    @DatabaseField
    private String fromObjectId;//发送人ID
    @DatabaseField
    private String fromObjectName;//发送人姓名
    @DatabaseField
    private String fromObjectPhoto;//发送人头像
    @DatabaseField
    private String messageContent;//消息内容
    @DatabaseField
    private String messageContentType;//消息内容类型
    @DatabaseField
    private String messageType;//消息类型
    @DatabaseField
    private String sendTime;//消息发送时间
    @DatabaseField
    private String unreadFlag;//消息是否被阅读
    @DatabaseField
    private String recordId;//聊天记录ID
    @DatabaseField
    private String userSessionId;//消息所属用户聊天会话ID


    @DatabaseField
    private String domainId;// 用户域id
    @DatabaseField
    private String dataSources;// 每条消息的来源标识
    @DatabaseField
    private String enterpriseId;// 企业ID
    @DatabaseField
    private String enterpriseName;// 企业名称
    @DatabaseField
    private String processStatus;// 处理状态
    /**
     * Not a database column, so a message loaded from local_message always starts with isSelected
     * false, whatever it was when saved.
     */
    private boolean isSelected = false;
    /**
     * businessType and businessArgs are stored as plain string columns, and their getters return
     * null when the columns are empty.
     */
    @DatabaseField
    private String businessType;
    @DatabaseField
    private String businessArgs;
    @DatabaseField
    private String readCount;

    /**
     * The "1" default belongs only to the column that ORMLite creates; an entity built in memory
     * still has sendStatus null until it is set.
     */
    @DatabaseField(defaultValue = "1")
    private String sendStatus;//发送状态
    /**
     * Holds the extra data for file or video messages in one string column, with any structure
     * left to whoever writes it.
     */
    @DatabaseField
    private String localFileExtra;//文件/视频/..消息体的额外数据


    /**
     * Applies StringUtils.nullToString instead of returning the field directly, the pattern most
     * getters in this class follow.
     */
    public String getHistoryId() {
        return StringUtils.nullToString(historyId);
    }

    public void setHistoryId(String historyId) {
        this.historyId = historyId;
    }

    public String getMessageId() {
        return StringUtils.nullToString(messageId);
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFromObjectId() {
        return StringUtils.nullToString(fromObjectId);
    }

    public void setFromObjectId(String fromObjectId) {
        this.fromObjectId = fromObjectId;
    }

    public String getFromObjectName() {
        return StringUtils.nullToString(fromObjectName);
    }

    public void setFromObjectName(String fromObjectName) {
        this.fromObjectName = fromObjectName;
    }

    public String getFromObjectPhoto() {
        return StringUtils.nullToString(fromObjectPhoto);
    }

    public void setFromObjectPhoto(String fromObjectPhoto) {
        this.fromObjectPhoto = fromObjectPhoto;
    }

    public String getMessageContent() {
        return StringUtils.nullToString(messageContent);
    }

    public void setMessageContent(String messageContent) {
        this.messageContent = messageContent;
    }

    public String getMessageContentType() {
        return StringUtils.nullToString(messageContentType);
    }

    public void setMessageContentType(String messageContentType) {
        this.messageContentType = messageContentType;
    }

    public String getMessageType() {
        return StringUtils.nullToString(messageType);
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getSendTime() {
        return StringUtils.nullToString(sendTime);
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUnreadFlag() {
        return StringUtils.nullToString(unreadFlag);
    }

    public void setUnreadFlag(String unreadFlag) {
        this.unreadFlag = unreadFlag;
    }

    public String getRecordId() {
        return StringUtils.nullToString(recordId);
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    /**
     * Returns the raw field with no nullToString step, so an unset session ID reaches callers as
     * null.
     */
    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    /**
     * The field is named isSelected and the setter parameter selected, so the setter assigns
     * without needing this.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getReadCount() {
        return StringUtils.nullToString(readCount);
    }

    public void setReadCount(String readCount) {
        this.readCount = readCount;
    }

    /**
     * For a newly constructed entity this passes null, not "1", to nullToString, because the
     * column default does not fill the Java field.
     */
    public String getSendStatus() {
        return StringUtils.nullToString(sendStatus);
    }

    public void setSendStatus(String sendStatus) {
        this.sendStatus = sendStatus;
    }

    public String getLocalFileExtra() {
        return StringUtils.nullToString(localFileExtra);
    }

    public void setLocalFileExtra(String localFileExtra) {
        this.localFileExtra = localFileExtra;
    }

    public String getDomainId() {
        return StringUtils.nullToString(domainId);
    }

    public void setDomainId(String domainId) {
        this.domainId = domainId;
    }

    public String getDataSources() {
        return StringUtils.nullToString(dataSources);
    }

    public void setDataSources(String dataSources) {
        this.dataSources = dataSources;
    }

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

    /**
     * Like getUserSessionId, this and the two business getters below return their fields
     * unconverted and can yield null.
     */
    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getBusinessArgs() {
        return businessArgs;
    }

    public void setBusinessArgs(String businessArgs) {
        this.businessArgs = businessArgs;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }
}
