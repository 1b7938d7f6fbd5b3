/*
 * Describes one chat message as an ORMLite row in the new_local_message table, keyed by messageId,
 * and also carries view and payload data that is never stored. Fields marked with @DatabaseField
 * map to columns. isSelected, quote, deleteFlag, aiAnswer, atUserList, quickList and the three
 * dialog fields have no annotation, so a row loaded back from the database holds only their
 * initial values. Getters up to getEnterpriseName, except getUserSessionId, pass their field
 * through StringUtils.nullToString; the rest return the raw field.
 */
package com.cytalin.commonunification.bean.message;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "new_local_message")
public class NewImChatMessageEntity extends BaseEntity {


    @DatabaseField
    private String historyId;
    /**
     * messageId is the primary key, so two entities with the same id refer to the same row, and an
     * id-based update or delete acts on whichever row holds that value.
     */
    @DatabaseField(id = true)
    private String messageId;
    @DatabaseField
    private String fromObjectId;
    @DatabaseField
    private String fromObjectName;
    @DatabaseField
    private String fromObjectPhoto;
    @DatabaseField
    private String messageContent;
    @DatabaseField
    private String messageContentType;
    @DatabaseField
    private String messageType;
    @DatabaseField
    private String sendTime;
    @DatabaseField
    private String unreadFlag;
    @DatabaseField
    private String recordId;
    @DatabaseField
    private String userSessionId;
    /**
     * Not a column, so a freshly loaded row always starts as false and selection state lives only
     * on the in-memory object.
     */
    private boolean isSelected = false;
    @DatabaseField
    private String readCount;
    /**
     * The table column gets a default of "1", but an entity built in memory holds null here until
     * setSendStatus is called.
     */
    @DatabaseField(defaultValue = "1")
    private String sendStatus;
    @DatabaseField
    private String localFileExtra;
    @DatabaseField
    private String domainId;
    @DatabaseField
    private String dataSources;

    //工作通
    @DatabaseField
    private String enterpriseId;

    @DatabaseField
    private String enterpriseName;

    @DatabaseField
    private String processStatus;//流程的总体审批状态

    @DatabaseField
    private String nodeApprovalStatus;//当前节点的审批状态

    @DatabaseField
    private String businessArgs;

    @DatabaseField
    private String businessType;
    /**
     * "generalStatus": "unRead", unRead 未读，read已读，handled已办
     */
    @DatabaseField
    private String generalStatus;
    //引用
    @DatabaseField
    private String quoteId;
    /**
     * Only quoteId is stored; this quoted message object is not a column, so after a database load
     * it is null and only quoteId is left to find it again.
     */
    private NewImChatMessageEntity quote;
    //AIGC标识，0 否，1是
    @DatabaseField
    private String aigcFlag;
    //AIGC是否删除 0 否，1是
    private String deleteFlag;
    @DatabaseField
    private String aiUserId;
    @DatabaseField
    private String aiUserName;
    //是否是AI转文字
    private boolean aiAnswer=false;
    //@某人
    private List<String> atUserList;
    //快捷回复列表
    private List<Map<String, String>> quickList;
    //对话框标题
    private String dialogTitle;
    //对话框描述
    private String dialogContent;
    //对话框icon
    private String dialogIcon;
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
     * Unlike the getters above, this returns the raw field, so it can yield null for an object
     * that never had a session id set.
     */
    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }
    /**
     * Reports the unsaved selection flag, which setSelected changes on this instance only.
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
     * From here on every String and object getter returns its field unchanged, so these values can
     * be null where the earlier ones go through nullToString.
     */
    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getNodeApprovalStatus() {
        return nodeApprovalStatus;
    }

    public void setNodeApprovalStatus(String nodeApprovalStatus) {
        this.nodeApprovalStatus = nodeApprovalStatus;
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

    /**
     * Returns the in-memory quoted message; setQuote does not touch quoteId, so the two must be
     * kept in step by hand when building a quote.
     */
    public NewImChatMessageEntity getQuote() {
        return quote;
    }

    public void setQuote(NewImChatMessageEntity quote) {
        this.quote = quote;
    }

    /**
     * quoteId is the stored link to the quoted message and survives a database round trip, unlike
     * quote.
     */
    public String getQuoteId() {
        return quoteId;
    }

    public void setQuoteId(String quoteId) {
        this.quoteId = quoteId;
    }

    /**
     * generalStatus is stored as free text; nothing here limits it to the three values named at
     * its field.
     */
    public String getGeneralStatus() {
        return generalStatus;
    }

    public void setGeneralStatus(String generalStatus) {
        this.generalStatus = generalStatus;
    }

    public String getAigcFlag() {
        return aigcFlag;
    }

    public void setAigcFlag(String aigcFlag) {
        this.aigcFlag = aigcFlag;
    }

    /**
     * Not persisted, null until set, and kept as passed without copying, so later changes to the
     * caller's list show through here.
     */
    public List<String> getAtUserList() {
        return atUserList;
    }

    public void setAtUserList(List<String> atUserList) {
        this.atUserList = atUserList;
    }

    /**
     * Each entry maps string keys to string values; like atUserList, this list is not stored and
     * is held by reference.
     */
    public List<Map<String, String>> getQuickList() {
        return quickList;
    }

    public void setQuickList(List<Map<String, String>> quickList) {
        this.quickList = quickList;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }
    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogIcon(String dialogIcon) {
        this.dialogIcon = dialogIcon;
    }
    public String getDialogIcon() {
        return dialogIcon;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }
    public String getDialogContent() {
        return dialogContent;
    }

    /**
     * deleteFlag has no column, unlike aigcFlag, so a value set here is gone once the row is
     * reloaded from the database.
     */
    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }
    public String getDeleteFlag() {
        return deleteFlag;
    }

    public void setAiUserId(String aiUserId) {
        this.aiUserId = aiUserId;
    }
    public String getAiUserId() {
        return aiUserId;
    }

    public void setAiUserName(String aiUserName) {
        this.aiUserName = aiUserName;
    }

    public String getAiUserName() {
        return aiUserName;
    }

    /**
     * aiAnswer is not a column and starts as false, so a reloaded message always reads false here
     * until set again.
     */
    public boolean isAiAnswer() {
        return aiAnswer;
    }

    public void setAiAnswer(boolean aiAnswer) {
        this.aiAnswer = aiAnswer;
    }
}
