/*
 * Holds one row of an outing time-axis list as strings: applicant and approver details, status,
 * start and end times, place, reason and photo fields. listItemType, set from the two
 * LIST_ITEM_TYPE constants, tells which kind of list row this is. Each String getter passes its
 * field through StringUtils.nullToString, while setters store values unchanged. clone lets one
 * record be copied as a separate object.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 *外出时间轴-实体Entity
 */
public class OutTimeAxisEntity extends BaseEntity implements Cloneable{
	
	/**
	 * listItemType takes 0 for a row that shows a time and 1 for a row that shows outing data.
	 * setListItemType accepts any int, so nothing stops other values.
	 */
	public static final int LIST_ITEM_TYPE_SHOW_TIME = 0;
	public static final int LIST_ITEM_TYPE_SHOW_OUT_DATA = 1;
	
	

	private String taskId;
	private String memberName;
	private String createName;//申请者姓名
	private String createTime;//时间
	private String applyStatus;//申请状态
	private String applyStatusName;//申请状态名称
	private String timeAxis;//时间轴
	/**
	 * hour and minute are stored apart from createTime, startTime and endTime. Nothing here
	 * derives them from those fields, so they must be set separately to stay in step.
	 */
	private String hour;
	private String minute;
	private String locationName;//地址
	private String locationCode;
	private String reason;//外出事由
	private String endTime;//外出结束时间
	private String photoPath;// 头像
	/**
	 * keyId, taskId, cardId and createUser are independent identifier strings; nothing in this
	 * class links or checks one against another.
	 */
	private String keyId;
	private String createUser;//数据创建者
	private String cardId;
	private String approverMemberName;//审批人姓名
	private String approverMemberId;//审批人id
	
	/**
	 * createPhoto and photoPath are separate photo fields with separate getters, and neither falls
	 * back to the other.
	 */
	private String createPhoto;//创建人头像
	private String timeUsed;
	private String startTime;//外出开始时间
	
	/**
	 * startOrEndFlag is an opaque string with no parsing or validation here.
	 */
	private String startOrEndFlag;
	
	/**
	 * An int rather than a String, so it reads back as 0, the time-row value, until it is set.
	 */
	private int listItemType;// listView的列表项不同状态

	public String getCardId() {
		return StringUtils.nullToString(cardId);
	}
	public void setCardId(String cardId) {
		this.cardId = cardId;
	}
	public String getTaskId() {
		return StringUtils.nullToString(taskId);
	}
	public void setTaskId(String taskId) {
		this.taskId = taskId;
	}

	public String getCreateTime() {
		return StringUtils.nullToString(createTime);
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	
	public String getReason() {
		return StringUtils.nullToString(reason);
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public String getEndTime() {
		return StringUtils.nullToString(endTime);
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getCreateName() {
		return StringUtils.nullToString(createName);
	}
	public void setCreateName(String createName) {
		this.createName = createName;
	}
	public String getApplyStatus() {
		return StringUtils.nullToString(applyStatus);
	}
	public void setApplyStatus(String applyStatus) {
		this.applyStatus = applyStatus;
	}
	
	public String getPhotoPath() {
		return StringUtils.nullToString(photoPath);
	}
	public void setPhotoPath(String photoPath) {
		this.photoPath = photoPath;
	}
	public String getApproverMemberId() {
		return StringUtils.nullToString(approverMemberId);
	}
	public void setApproverMemberId(String approverMemberId) {
		this.approverMemberId = approverMemberId;
	}
	public String getStartTime() {
		return StringUtils.nullToString(startTime);
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	
	public String getCreateUser() {
		return StringUtils.nullToString(createUser);
	}
	public void setCreateUser(String createUser) {
		this.createUser = createUser;
	}
	public String getApplyStatusName() {
		return StringUtils.nullToString(applyStatusName);
	}
	public void setApplyStatusName(String applyStatusName) {
		this.applyStatusName = applyStatusName;
	}
	public String getMemberName() {
		return StringUtils.nullToString(memberName);
	}
	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}
	public String getCreatePhoto() {
		return StringUtils.nullToString(createPhoto);
	}
	public void setCreatePhoto(String createPhoto) {
		this.createPhoto = createPhoto;
	}
	public String getKeyId() {
		return StringUtils.nullToString(keyId);
	}
	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}
	public String getApproverMemberName() {
		return StringUtils.nullToString(approverMemberName);
	}
	public void setApproverMemberName(String approverMemberName) {
		this.approverMemberName = approverMemberName;
	}
	public int getListItemType() {
		return listItemType;
	}
	public void setListItemType(int listItemType) {
		this.listItemType = listItemType;
	}
	
	public String getTimeAxis() {
		return StringUtils.nullToString(timeAxis);
	}
	public void setTimeAxis(String timeAxis) {
		this.timeAxis = timeAxis;
	}
	
	public String getLocationName() {
		return StringUtils.nullToString(locationName);
	}
	public void setLocationName(String locationName) {
		this.locationName = locationName;
	}
	public String getLocationCode() {
		return StringUtils.nullToString(locationCode);
	}
	public void setLocationCode(String locationCode) {
		this.locationCode = locationCode;
	}
	
	public String getHour() {
		return StringUtils.nullToString(hour);
	}
	public void setHour(String hour) {
		this.hour = hour;
	}
	public String getMinute() {
		return StringUtils.nullToString(minute);
	}
	public void setMinute(String minute) {
		this.minute = minute;
	}
	public String getTimeUsed() {
		return StringUtils.nullToString(timeUsed);
	}
	public void setTimeUsed(String timeUsed) {
		this.timeUsed = timeUsed;
	}
	public String getStartOrEndFlag() {
		return StringUtils.nullToString(startOrEndFlag);
	}
	public void setStartOrEndFlag(String startOrEndFlag) {
		this.startOrEndFlag = startOrEndFlag;
	}
	
	/**
	 * Copies through super.clone. If that throws CloneNotSupportedException, the trace is printed
	 * and null is returned, so callers should check for null. Every field is a String or an int,
	 * so the copy shares no mutable state with the original: a setter on one replaces a reference
	 * without affecting the other.
	 */
	@Override
	public Object clone() {
		OutTimeAxisEntity stu = null;
        try{
            stu = (OutTimeAxisEntity)super.clone();
        }catch(CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return stu;
	}
	
}
