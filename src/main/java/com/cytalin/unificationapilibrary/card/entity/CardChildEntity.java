/*
 * Describes a card as a node among related cards. It stores the card's own id and name next to the
 * ids and names of its parent card, its root card and a relation, plus a status and a relation
 * value. All eleven fields are strings with a plain setter and a getter that passes the value
 * through StringUtils.nullToString. Nothing ties an id field to its name field, so a caller that
 * changes cardParentId must also update cardParentName itself.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CardChildEntity extends BaseEntity {

	private String keyId;
	private String cardRelName;
	private String cardId;
	private String cardName;
	private String cardParentName;
	private String cardRootName;
	/**
	 * Parent and root are held only as ids and names, not as object references, so walking up the
	 * hierarchy needs a lookup by these ids elsewhere.
	 */
	private String cardParentId;
	private String cardRootId;
	private String cardRelId;
	private String cardStatus;

	/**
	 * Kept apart from the other fields, and no set of allowed values is checked here; any string
	 * passed to the setter is stored.
	 */
	private String cardRelation;

	public String getCardParentName() {
		return StringUtils.nullToString(cardParentName);
	}

	public void setCardParentName(String cardParentName) {
		this.cardParentName = cardParentName;
	}

	public String getCardRootName() {
		return StringUtils.nullToString(cardRootName);
	}

	public void setCardRootName(String cardRootName) {
		this.cardRootName = cardRootName;
	}

	public String getCardRelId() {
		return StringUtils.nullToString(cardRelId);
	}

	public void setCardRelId(String cardRelId) {
		this.cardRelId = cardRelId;
	}

	public String getCardName() {
		return StringUtils.nullToString(cardName);
	}

	public void setCardName(String cardName) {
		this.cardName = cardName;
	}

	public String getCardRelation() {
		return StringUtils.nullToString(cardRelation);
	}

	public void setCardRelation(String cardRelation) {
		this.cardRelation = cardRelation;
	}

	public String getCardParentId() {
		return StringUtils.nullToString(cardParentId);
	}

	public void setCardParentId(String cardParentId) {
		this.cardParentId = cardParentId;
	}

	public String getCardId() {
		return StringUtils.nullToString(cardId);
	}

	public void setCardId(String cardId) {
		this.cardId = cardId;
	}

	public String getCardRelName() {
		return StringUtils.nullToString(cardRelName);
	}

	public void setCardRelName(String cardRelName) {
		this.cardRelName = cardRelName;
	}

	public String getKeyId() {
		return StringUtils.nullToString(keyId);
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getCardRootId() {
		return StringUtils.nullToString(cardRootId);
	}

	public void setCardRootId(String cardRootId) {
		this.cardRootId = cardRootId;
	}

	public String getCardStatus() {
		return StringUtils.nullToString(cardStatus);
	}

	public void setCardStatus(String cardStatus) {
		this.cardStatus = cardStatus;
	}

}
