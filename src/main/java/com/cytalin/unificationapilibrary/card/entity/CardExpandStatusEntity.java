/*
 * Persists, per user and per card, which sections of a card screen are expanded, as rows of the
 * ORMLite table card_expand_status. Each of the seven section flags is a String that starts as "1"
 * in a new Java object and is also declared as "1" through defaultValue for the database column.
 * keyId is generated by the database on insert. loginUserId, cardId and saveType are plain
 * columns, and the table declares no unique constraint over them, so keeping one row per user and
 * card is up to the code that writes the rows.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

@DatabaseTable(tableName = "card_expand_status")
public class CardExpandStatusEntity extends BaseEntity {

	// 主键
	@DatabaseField(generatedId = true)
	private long keyId;
	
	/**
	 * Column with no default and no index declared; a row saved before setLoginUserId is called
	 * stores null here.
	 */
	@DatabaseField
	private String loginUserId;
	
	// 清单展开状态
	@DatabaseField(defaultValue = "1")
	private String inventoryExpandStatus = "1";
	
	// 关联展开状态
	@DatabaseField(defaultValue = "1")
	private String relationExpandStatus = "1";
	
	// 活动记录展开状态
	@DatabaseField(defaultValue = "1")
	private String activityLogExpandStatus = "1";
	
	// 卡片消息展开状态
	@DatabaseField(defaultValue = "1")
	private String cardMsgExpandStatus = "1";
	
	// 卡片评价展开状态
	@DatabaseField(defaultValue = "1")
	private String evaluateExpandStatus = "1";
	
	// 卡片汇报展开状态
	@DatabaseField(defaultValue = "1")
	private String reportExpandStatus = "1";
	
	// 申请单展开状态
	@DatabaseField(defaultValue = "1")
	private String applyFormExpandStatus = "1";
	
	// 卡片id
	@DatabaseField
	private String cardId;
	
	/**
	 * Column with no default, and no set of allowed values is checked here; whatever setSaveType
	 * receives is stored.
	 */
	@DatabaseField
	private String saveType;

	/**
	 * keyId is the generated primary key, so objects read back from the table carry it, and
	 * ORMLite update and delete by id depend on it keeping the value that was read.
	 */
	public void setKeyId(long keyId) {
		this.keyId = keyId;
	}
	
	/**
	 * Returned as the raw long rather than through StringUtils.nullToString, since a primitive
	 * cannot be null; it is 0 on an object that was never saved or read.
	 */
	public long getKeyId() {
		return keyId;
	}

	public void setLoginUserId(String loginUserId) {
		this.loginUserId = loginUserId;
	}
	
	public String getLoginUserId() {
		return StringUtils.nullToString(loginUserId);
	}
	
	/**
	 * Setters of the expand flags store any string, including null, replacing the "1" the field
	 * starts with.
	 */
	public void setInventoryExpandStatus(String inventoryExpandStatus) {
		this.inventoryExpandStatus = inventoryExpandStatus;
	}

	public String getInventoryExpandStatus() {
		return StringUtils.nullToString(inventoryExpandStatus);
	}

	public void setRelationExpandStatus(String relationExpandStatus) {
		this.relationExpandStatus = relationExpandStatus;
	}

	public String getRelationExpandStatus() {
		return StringUtils.nullToString(relationExpandStatus);
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardId() {
		return StringUtils.nullToString(cardId);
	}

	public void setSaveType(String saveType) {
		this.saveType = saveType;
	}

	public String getSaveType() {
		return StringUtils.nullToString(saveType);
	}

	public void setActivityLogExpandStatus(String activityLogExpandStatus) {
		this.activityLogExpandStatus = activityLogExpandStatus;
	}

	public String getActivityLogExpandStatus() {
		return StringUtils.nullToString(activityLogExpandStatus);
	}

	public void setCardMsgExpandStatus(String cardMsgExpandStatus) {
		this.cardMsgExpandStatus = cardMsgExpandStatus;
	}

	public String getCardMsgExpandStatus() {
		return StringUtils.nullToString(cardMsgExpandStatus);
	}

	public String getEvaluateExpandStatus() {
		return StringUtils.nullToString(evaluateExpandStatus);
	}

	public void setEvaluateExpandStatus(String evaluateExpandStatus) {
		this.evaluateExpandStatus = evaluateExpandStatus;
	}

	public void setReportExpandStatus(String reportExpandStatus) {
		this.reportExpandStatus = reportExpandStatus;
	}
	
	public String getReportExpandStatus() {
		return StringUtils.nullToString(reportExpandStatus);
	}
 
	public void setApplyFormExpandStatus(String applyFormExpandStatus) {
		this.applyFormExpandStatus = applyFormExpandStatus;
	}

	public String getApplyFormExpandStatus() {
		return StringUtils.nullToString(applyFormExpandStatus);
	}
	
}
