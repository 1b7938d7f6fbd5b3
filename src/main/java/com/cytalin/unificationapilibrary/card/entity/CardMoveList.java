/*
 * Describes one list on a board: its board id, title, order number, status, archive value, type,
 * key id and creator id as strings, plus a selected flag. The string getters pass their field
 * through StringUtils.nullToString, and the selected flag is a primitive boolean read and written
 * directly.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CardMoveList extends BaseEntity {

	private String createTime;
	private String boardId;
	private String title;
	/**
	 * orderNo is a String, so sorting lists by it compares text unless the caller parses it; as
	 * text, "10" sorts before "9".
	 */
	private String orderNo;
	private String status;
	private String archives;
	private String listType;

	private String keyId;
	private String createId;

	/**
	 * Selection state kept on the object itself, starting false; as a primitive it never holds
	 * null.
	 */
	private boolean selected = false;

	/**
	 * Named isSelected rather than getSelected, following the bean convention for primitive
	 * boolean properties.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getCreateTime() {
		return StringUtils.nullToString(createTime);
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getBoardId() {
		return StringUtils.nullToString(boardId);
	}

	public void setBoardId(String boardId) {
		this.boardId = boardId;
	}

	public String getTitle() {
		return StringUtils.nullToString(title);
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrderNo() {
		return StringUtils.nullToString(orderNo);
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public String getStatus() {
		return StringUtils.nullToString(status);
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getArchives() {
		return StringUtils.nullToString(archives);
	}

	public void setArchives(String archives) {
		this.archives = archives;
	}

	public String getListType() {
		return StringUtils.nullToString(listType);
	}

	public void setListType(String listType) {
		this.listType = listType;
	}

	public String getKeyId() {
		return StringUtils.nullToString(keyId);
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getCreateId() {
		return StringUtils.nullToString(createId);
	}

	public void setCreateId(String createId) {
		this.createId = createId;
	}
}
