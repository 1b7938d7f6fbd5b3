/*
 * Models one push message about a card, with the board and object it belongs to, the text and
 * timing of the message, its read state and per-card counts. All fields are Strings, set one at a
 * time and read back through StringUtils.nullToString, so counts and flags arrive as text and any
 * arithmetic or comparison on them needs parsing by the caller. Several fields are renamed from
 * their response keys: cardId comes from contentId, boardId from relatedId and cardName from
 * contentTitle.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CommentMessageEntity extends BaseResponse {

    private String keyId;//主键
    private String title;//标题
    /**
     * sendTimestamp and sendTime are independent fields; setting one does not update the other, so
     * code that shows a date and code that orders by time can disagree if only one is filled.
     */
    private String sendTimestamp;//发送时间
    private String content;//内容
    private String createdId;//用户ID
    private String boardName;//看板名称
    private String sendTime;//日期
    private String boardPhoto;//   /response/map/results/object/boardPhoto
    private String cardId;//   /response/map/results/object/contentId
    private String boardId;//    /response/map/results/object/relatedId
    private String intoFlag;//    /response/map/results/object/intoFlag
    private String objectPhoto;//    /response/map/results/object/objectPhoto
    /**
     * urlWeb is kept exactly as received, with no checks on its form.
     */
    private String urlWeb;//    /response/map/results/object/urlWeb
    private String cardName;//    /response/map/results/object/contentTitle
    /**
     * readFlag has no response path noted and is plain text; nothing here keeps it in step with
     * noReadCount, so marking a message read does not change any count.
     */
    private String readFlag;
    private String cardMessCount;//	卡片消息条数	/st/response/map/results/StPushMessCardExtEntity[]/cardMessCount
    /**
     * noReadCount and cardMessCount are strings; comparing them as text puts "10" before "9", so
     * parse both before checking unread against total.
     */
    private String noReadCount;//	未读消息条数	/st/response/map/results/StPushMessCardExtEntity[]/noReadCount
    /**
     * A caller that branches on getMessType must treat an unset type as a case of its own, since
     * some list responses leave this field empty.
     */
    private String messType;//	消息种类	/st/response/map/results/StPushMessCardExtEntity[]/messType 类型编码 /api/card/pushCardMessageList接口中messType为空
    private String objectId;//    /response/map/results/object/objectId
    private String objectName;//    /response/map/results/object/objectName
    /**
     * messRedirect is held apart from messType; this class does not derive a redirect from the
     * type.
     */
    private String messRedirect;//	消息跳转类型	/st/response/map/results/StPushMessCardExtEntity[]/messRedirect

    public String getMessRedirect() {
        return StringUtils.nullToString(messRedirect);
    }

    public void setMessRedirect(String messRedirect) {
        this.messRedirect = messRedirect;
    }

    public String getCardName() {
        return StringUtils.nullToString(cardName);
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public String getReadFlag() {
        return StringUtils.nullToString(readFlag);
    }

    public void setReadFlag(String readFlag) {
        this.readFlag = readFlag;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCreatedId() {
        return StringUtils.nullToString(createdId);
    }

    public void setCreatedId(String createdId) {
        this.createdId = createdId;
    }

    public String getTitle() {
        return StringUtils.nullToString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTimestamp() {
        return StringUtils.nullToString(sendTimestamp);
    }

    public void setSendTimestamp(String sendTimestamp) {
        this.sendTimestamp = sendTimestamp;
    }

    public String getContent() {
        return StringUtils.nullToString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBoardName() {
        return StringUtils.nullToString(boardName);
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getSendTime() {
        return StringUtils.nullToString(sendTime);
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getBoardPhoto() {
        return StringUtils.nullToString(boardPhoto);
    }

    public void setBoardPhoto(String boardPhoto) {
        this.boardPhoto = boardPhoto;
    }

    public String getIntoFlag() {
        return StringUtils.nullToString(intoFlag);
    }

    public void setIntoFlag(String intoFlag) {
        this.intoFlag = intoFlag;
    }

    public String getObjectPhoto() {
        return StringUtils.nullToString(objectPhoto);
    }

    public void setObjectPhoto(String objectPhoto) {
        this.objectPhoto = objectPhoto;
    }

    public String getCardId() {
        return StringUtils.nullToString(cardId);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getObjectName() {
        return StringUtils.nullToString(objectName);
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getUrlWeb() {
        return StringUtils.nullToString(urlWeb);
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public String getCardMessCount() {
        return StringUtils.nullToString(cardMessCount);
    }

    public void setCardMessCount(String cardMessCount) {
        this.cardMessCount = cardMessCount;
    }

    public String getNoReadCount() {
        return StringUtils.nullToString(noReadCount);
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    public String getMessType() {
        return StringUtils.nullToString(messType);
    }

    public void setMessType(String messType) {
        this.messType = messType;
    }

    public String getObjectId() {
        return StringUtils.nullToString(objectId);
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
