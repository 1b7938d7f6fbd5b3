/*
 * Carries one card, or task, as a mutable bean. It holds the title, description, times, status and
 * priority as strings, and the members, inventory items, labels, attachments, photos, actions and
 * approvals as lists. Links to a parent card and to child cards make CardInfo a tree of itself.
 * Most string getters route the field through StringUtils.nullToString, but those for
 * taskH5LocalKey, taskH5LocalUrl, modifyFlag, targetId and disable return the stored field. All
 * list and object getters hand back the stored reference, not a copy.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * No constructor or initial values are declared, so every field, each list included, is null on a
 * new instance until set; code that iterates the lists has to handle null.
 */
public class CardInfo extends BaseEntity {

	private String taskDefineId;
	private String taskTitle;
	private String taskDesc;
	private String startTime;
	private String endTime;
	/**
	 * startTime, endTime and spendTime are independent strings; nothing here derives spendTime
	 * from the other two or checks their order or format.
	 */
	private String spendTime;
	private String taskStatus;
	private String taskPriority;
	private String createDate;
	private String updateDate;
	private String concernedFlag;
	private String filedFlag;
	/**
	 * A reference to another CardInfo, so a card can point up to its parent, which may have a
	 * parent of its own; setParentTask and setChildrensTask are separate calls, and neither
	 * updates the other side.
	 */
	private CardInfo parentTask;
	private String taskH5FormUrl;
	private String taskId;
	private String taskType;

	/**
	 * Child cards of the same type, forming the lower levels of the tree; setting this list does
	 * not set parentTask on the children.
	 */
	private List<CardInfo> childrensTask;
	private List<Member> taskUserList;
	private List<CardInventory> taskInventoryList;
	private List<LabelHistory> taskLabelList;
	private List<FileEntity> taskAttachList;
	private String identityId;
	private String createName;
	private List<FileEntity> photoList;
	private String createPhoto;

	private String sceneInstantId;
	private String sceneDefineId;
	/**
	 * Each list field keeps null and an empty list as different states, since nothing here
	 * replaces null with an empty list.
	 */
	private List<TaskActionEntity> taskActionList;
	private String hasReportRecord;
	private String taskTemplate;
	private String boardName;
	/**
	 * Holds CardApprovalEntity records, each tied to a task through its own taskId; nothing here
	 * checks that those ids match this card's taskId.
	 */
	private List<CardApprovalEntity> approvalList;

	// 点击跳转页面
	private String androidRoute;
	/**
	 * Stored next to androidRoute with no format checked here; both getters pass their value
	 * through nullToString.
	 */
	private String linkArgsValue;

	/**
	 * Nested object returned unchanged by its getter, so it is null until set.
	 */
	private CardRemindConfigEntity ldspTaskRemindingCustomDetailsMeta;

	/**
	 * A count kept as a String, so arithmetic or comparison needs parsing by the caller;
	 * nullToString in the getter is the only normalising done.
	 */
	private String reportCount;

	// 模板卡片本地key
	private String taskH5LocalKey;

	// 模板卡片本地url地址
	private String taskH5LocalUrl;
	/**
	 * modifyFlag has no set of allowed values checked here; its getter returns it without
	 * nullToString.
	 */
	private String modifyFlag;

	private String applicationName;

	private String taskDefineShortName; // 模板简称

	/**
	 * targetId and disable are also returned by their getters without nullToString, so a caller
	 * testing them for empty text must also test for null.
	 */
	private String targetId;

	private String disable;

	public String getCreateName() {
		return StringUtils.nullToString(createName);
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	/**
	 * Returns the stored list itself; adding to or removing from it changes this card's photos
	 * directly.
	 */
	public List<FileEntity> getPhotoList() {
		return photoList;
	}

	public void setPhotoList(List<FileEntity> photoList) {
		this.photoList = photoList;
	}

	public String getIdentityId() {
		return StringUtils.nullToString(identityId);
	}

	public void setIdentityId(String identityId) {
		this.identityId = identityId;
	}

	public String getCreatePhoto() {
		return StringUtils.nullToString(createPhoto);
	}

	public void setCreatePhoto(String createPhoto) {
		this.createPhoto = createPhoto;
	}

	public String getTaskDefineId() {
		return StringUtils.nullToString(taskDefineId);
	}

	public void setTaskDefineId(String taskDefineId) {
		this.taskDefineId = taskDefineId;
	}

	public String getTaskTitle() {
		return StringUtils.nullToString(taskTitle);
	}

	public void setTaskTitle(String taskTitle) {
		this.taskTitle = taskTitle;
	}

	public String getTaskDesc() {
		return StringUtils.nullToString(taskDesc);
	}

	public void setTaskDesc(String taskDesc) {
		this.taskDesc = taskDesc;
	}

	public String getStartTime() {
		return StringUtils.nullToString(startTime);
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return StringUtils.nullToString(endTime);
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getSpendTime() {
		return StringUtils.nullToString(spendTime);
	}

	public void setSpendTime(String spendTime) {
		this.spendTime = spendTime;
	}

	public String getTaskStatus() {
		return StringUtils.nullToString(taskStatus);
	}

	public void setTaskStatus(String taskStatus) {
		this.taskStatus = taskStatus;
	}

	public String getTaskPriority() {
		return StringUtils.nullToString(taskPriority);
	}

	public void setTaskPriority(String taskPriority) {
		this.taskPriority = taskPriority;
	}

	public String getCreateDate() {
		return StringUtils.nullToString(createDate);
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getUpdateDate() {
		return StringUtils.nullToString(updateDate);
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}

	public List<Member> getTaskUserList() {
		return taskUserList;
	}

	public void setTaskUserList(List<Member> taskUserList) {
		this.taskUserList = taskUserList;
	}

	public List<LabelHistory> getTaskLabelList() {
		return taskLabelList;
	}

	public void setTaskLabelList(List<LabelHistory> taskLabelList) {
		this.taskLabelList = taskLabelList;
	}

	public List<FileEntity> getTaskAttachList() {
		return taskAttachList;
	}

	public void setTaskAttachList(List<FileEntity> taskAttachList) {
		this.taskAttachList = taskAttachList;
	}

	public List<CardInventory> getTaskInventoryList() {
		return taskInventoryList;
	}

	public void setTaskInventoryList(List<CardInventory> taskInventoryList) {
		this.taskInventoryList = taskInventoryList;
	}

	public String getSceneInstantId() {
		return StringUtils.nullToString(sceneInstantId);
	}

	public void setSceneInstantId(String sceneInstantId) {
		this.sceneInstantId = sceneInstantId;
	}

	public String getSceneDefineId() {
		return StringUtils.nullToString(sceneDefineId);
	}

	public void setSceneDefineId(String sceneDefineId) {
		this.sceneDefineId = sceneDefineId;
	}

	public List<TaskActionEntity> getTaskActionList() {
		return taskActionList;
	}

	public void setTaskActionList(List<TaskActionEntity> taskActionList) {
		this.taskActionList = taskActionList;
	}

	public void setTaskH5FormUrl(String taskH5FormUrl) {
		this.taskH5FormUrl = taskH5FormUrl;
	}

	public String getTaskH5FormUrl() {
		return StringUtils.nullToString(taskH5FormUrl);
	}

	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getTaskId() {
		return StringUtils.nullToString(taskId);
	}

	public String getConcernedFlag() {
		return StringUtils.nullToString(concernedFlag);
	}

	public void setConcernedFlag(String concernedFlag) {
		this.concernedFlag = concernedFlag;
	}

	public String getFiledFlag() {
		return StringUtils.nullToString(filedFlag);
	}

	public void setFiledFlag(String filedFlag) {
		this.filedFlag = filedFlag;
	}

	/**
	 * Returns the stored parent reference, which is null on a card whose parent was never set.
	 */
	public CardInfo getParentTask() {
		return parentTask;
	}

	public void setParentTask(CardInfo parentTask) {
		this.parentTask = parentTask;
	}

	public void setChildrensTask(List<CardInfo> childrensTask) {
		this.childrensTask = childrensTask;
	}

	/**
	 * Returns the stored child list, so changes made through it change this card's children.
	 */
	public List<CardInfo> getChildrensTask() {
		return childrensTask;
	}

	public void setTaskType(String taskType) {
		this.taskType = taskType;
	}

	public String getTaskType() {
		return StringUtils.nullToString(taskType);
	}

	public String getHasReportRecord() {
		return StringUtils.nullToString(hasReportRecord);
	}

	public void setHasReportRecord(String hasReportRecord) {
		this.hasReportRecord = hasReportRecord;
	}

	public String getTaskTemplate() {
		return StringUtils.nullToString(taskTemplate);
	}

	public void setTaskTemplate(String taskTemplate) {
		this.taskTemplate = taskTemplate;
	}

	public String getBoardName() {
		return StringUtils.nullToString(boardName);
	}

	public void setBoardName(String boardName) {
		this.boardName = boardName;
	}

	public List<CardApprovalEntity> getApprovalList() {
		return approvalList;
	}

	public void setApprovalList(List<CardApprovalEntity> approvalList) {
		this.approvalList = approvalList;
	}

	public String getAndroidRoute() {
		return StringUtils.nullToString(androidRoute);
	}

	public void setAndroidRoute(String androidRoute) {
		this.androidRoute = androidRoute;
	}

	public String getLinkArgsValue() {
		return StringUtils.nullToString(linkArgsValue);
	}

	public void setLinkArgsValue(String linkArgsValue) {
		this.linkArgsValue = linkArgsValue;
	}

	public CardRemindConfigEntity getLdspTaskRemindingCustomDetailsMeta() {
		return ldspTaskRemindingCustomDetailsMeta;
	}

	public void setLdspTaskRemindingCustomDetailsMeta(CardRemindConfigEntity ldspTaskRemindingCustomDetailsMeta) {
		this.ldspTaskRemindingCustomDetailsMeta = ldspTaskRemindingCustomDetailsMeta;
	}

	public String getReportCount() {
		return StringUtils.nullToString(reportCount);
	}

	public void setReportCount(String reportCount) {
		this.reportCount = reportCount;
	}

	/**
	 * Unlike most string getters here, this one returns the field without nullToString, so it may
	 * give null.
	 */
	public String getTaskH5LocalKey() {
		return taskH5LocalKey;
	}

	public void setTaskH5LocalKey(String taskH5LocalKey) {
		this.taskH5LocalKey = taskH5LocalKey;
	}

	public String getTaskH5LocalUrl() {
		return taskH5LocalUrl;
	}

	public void setTaskH5LocalUrl(String taskH5LocalUrl) {
		this.taskH5LocalUrl = taskH5LocalUrl;
	}

	/**
	 * Raw return, as in getTaskH5LocalKey, so null reaches the caller unchanged.
	 */
	public String getModifyFlag() {
		return modifyFlag;
	}

	public void setModifyFlag(String modifyFlag) {
		this.modifyFlag = modifyFlag;
	}

	public String getApplicationName() {
		return StringUtils.nullToString(applicationName);
	}

	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	public String getTaskDefineShortName() {
		return StringUtils.nullToString(taskDefineShortName);
	}

	public void setTaskDefineShortName(String taskDefineShortName) {
		this.taskDefineShortName = taskDefineShortName;
	}

	public String getTargetId() {
		return targetId;
	}

	public void setTargetId(String targetId) {
		this.targetId = targetId;
	}

	public String getDisable() {
		return disable;
	}

	public void setDisable(String disable) {
		this.disable = disable;
	}
}
