/*
 * Holds one card message: the board and card it belongs to, when it was sent, its text and type,
 * read and into flags, the board name and photo, a redirect value and the card name. Every getter
 * routes its field through StringUtils.nullToString, and every setter stores its argument as
 * given, so the fields themselves may still hold null.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 卡片消息
 */
public class CardMsgEntity extends BaseEntity {

	/**
	 * keyId is a String here, unlike the long generated key of CardExpandStatusEntity, so the two
	 * kinds of id cannot be compared without conversion.
	 */
	private String keyId;
	private String boardId;
	private String cardId;
	private String sendTime;
	private String content;
	private String messType;
	/**
	 * readFlag and intoFlag are strings rather than booleans; no allowed values are checked here,
	 * so callers compare text.
	 */
	private String readFlag;
	private String intoFlag;
	private String boardName;
	private String boardPhoto;
	/**
	 * Stored as given, with no parsing or format check here; the getter changes it only through
	 * nullToString.
	 */
	private String messRedirect;

	/**
	 * cardName sits beside cardId with nothing linking the two, so a message keeps whatever name
	 * it was given even if the card is later renamed.
	 */
	private String cardName;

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

	public String getMessType() {
		return StringUtils.nullToString(messType);
	}

	public void setMessType(String messType) {
		this.messType = messType;
	}

}
