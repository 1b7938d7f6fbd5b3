/*
 * Holds one inventory item of a card: its id, name, status, the identity id tied to it and a
 * creation date, all as strings. CardInfo keeps a list of these in taskInventoryList. Each getter
 * passes its field through StringUtils.nullToString, and each setter stores its argument as given.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CardInventory extends BaseEntity {

	private String inventoryId;
	private String inventoryName;
	private String inventoryStatus;
	private String identityId;
	private String createDate;

	public String getInventoryId() {
		return StringUtils.nullToString(inventoryId);
	}

	public void setInventoryId(String inventoryId) {
		this.inventoryId = inventoryId;
	}

	public String getInventoryName() {
		return StringUtils.nullToString(inventoryName);
	}

	public void setInventoryName(String inventoryName) {
		this.inventoryName = inventoryName;
	}

	/**
	 * Status is a free string; no set of allowed values is checked here.
	 */
	public String getInventoryStatus() {
		return StringUtils.nullToString(inventoryStatus);
	}

	public void setInventoryStatus(String inventoryStatus) {
		this.inventoryStatus = inventoryStatus;
	}

	public String getIdentityId() {
		return StringUtils.nullToString(identityId);
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getCreateDate() {
		return StringUtils.nullToString(createDate);
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

}
