/*
 * Holds one approval record as plain string fields: who acted (identity id, name, photo), what was
 * approved and the opinion given, when it happened, and the ids of an attached file and a picture,
 * tied to a task by taskId. CardInfo carries a list of these in approvalList. Every getter routes
 * its field through StringUtils.nullToString, while every setter stores its argument as given, so
 * any normalising happens on read and not on write.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * No field has an initial value, so a freshly built instance keeps null in every field until a
 * setter runs.
 */
public class CardApprovalEntity extends BaseEntity {

	private String approvalId;
	private String taskId;
	private String identityId;
	private String identityName;
	private String identityPhoto;
	private String approvalContent;
	private String approvalOpinion;
	private String attachmentId;
	/**
	 * Kept as a String, not a date type; nothing here parses or checks its format, so ordering or
	 * comparing times is left to the caller.
	 */
	private String approvalTime;
	private String pictureId;

	public String getApprovalContent() {
		return StringUtils.nullToString(approvalContent);
	}

	public void setApprovalContent(String approvalContent) {
		this.approvalContent = approvalContent;
	}

	public String getApprovalId() {
		return StringUtils.nullToString(approvalId);
	}

	public void setApprovalId(String approvalId) {
		this.approvalId = approvalId;
	}

	public String getApprovalOpinion() {
		return StringUtils.nullToString(approvalOpinion);
	}

	public void setApprovalOpinion(String approvalOpinion) {
		this.approvalOpinion = approvalOpinion;
	}

	public String getApprovalTime() {
		return StringUtils.nullToString(approvalTime);
	}

	public void setApprovalTime(String approvalTime) {
		this.approvalTime = approvalTime;
	}

	public String getIdentityId() {
		return StringUtils.nullToString(identityId);
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getIdentityName() {
		return StringUtils.nullToString(identityName);
	}

	public void setIdentityName(String identityName) {
		this.identityName = identityName;
	}

	public String getIdentityPhoto() {
		return StringUtils.nullToString(identityPhoto);
	}

	public void setIdentityPhoto(String identityPhoto) {
		this.identityPhoto = identityPhoto;
	}

	public String getTaskId() {
		return StringUtils.nullToString(taskId);
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getAttachmentId() {
		return StringUtils.nullToString(attachmentId);
	}

	public void setAttachmentId(String attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getPictureId() {
		return StringUtils.nullToString(pictureId);
	}

	public void setPictureId(String pictureId) {
		this.pictureId = pictureId;
	}

}
