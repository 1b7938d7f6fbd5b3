/*
 * Models one row of a trip or field-work timeline list, which is either a time heading or a data
 * entry, chosen by listItemType. A data entry carries the approval state and approver, the creator
 * and member shown, start and end times as yyyy-MM-dd HH:mm:ss strings, a location name and
 * coordinate string, and a startOrEndFlag that places the point on the route. String getters go
 * through StringUtils.nullToString, while listItemType is a primitive int. clone returns a
 * field-by-field copy made through Object.clone.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 出差时间轴的数据实体，此模型放外勤也是一样的
 */
public class TripTimeAxisEntity extends BaseEntity implements Cloneable {

    //列表item的类型，0:展示时间，1:展示数据
    private int listItemType;

    /**
     * Raw approval status code. applyStatusName carries its display name separately, and nothing
     * in this class keeps the two in step.
     */
    private String applyStatus;
    /**
     * 审批状态名称
     */
    private String applyStatusName;
    private String approverMemberId;
    private String approverMemberName;
    private String cardId;
    //添加人员“humanId”
    private String createName;
    /**
     * 人员头像地址
     */
    private String createPhoto;
    private String createTime;
    private String createUser;
    //持续时间
    private String days;
    /**
     * 申请时间 格式为yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    /**
     * 结束时间，格式 yyyy-MM-dd HH:mm:ss
     */
    private String endTime;
    /**
     * keyId唯一标识出差时间轴
     */
    private String keyId;
    /**
     * 人员名称
     */
    private String memberName;
    /**
     * 外勤备注
     */
    private String reason;
    private String taskId;
    /**
     * 头像地址
     */
    private String photoPath;

    /**
     * 1:起点，2:签到，3:经过，4:签退，5:终点
     */
    private String startOrEndFlag;

    private String locationName;//位置名称
    private String locationCode;//经纬度

    /**
     * 返回数据，位置的时间轴
     */
    private String timeAxis;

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

    /**
     * Kept as text exactly as set; this class does not derive it from startTime and endTime.
     */
    public String getDays() {
        return StringUtils.nullToString(days);
    }

    public void setDays(String days) {
        this.days = days;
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

    /**
     * An item whose type was never set reads as 0, which equals LIST_ITEM_TYPE_SHOW_TIME, so it is
     * treated as a time row rather than a data row.
     */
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

    /**
     * Returns the flag as text ("1" to "5" per the field comment), so comparisons must use string
     * equality, not numbers.
     */
    public String getStartOrEndFlag() {
        return StringUtils.nullToString(startOrEndFlag);
    }

    public void setStartOrEndFlag(String startOrEndFlag) {
        this.startOrEndFlag = startOrEndFlag;
    }

    /**
     * These are the two listItemType values. setListItemType stores any other int unchanged,
     * because the setter does no check.
     */
    public static final int LIST_ITEM_TYPE_SHOW_TIME = 0;
    public static final int LIST_ITEM_TYPE_SHOW_TRIP_DATA = 1;

    /**
     * Overrides clone with a public method that returns Object, so callers cast the result back to
     * TripTimeAxisEntity.
     */
    @Override
    public Object clone() {
        TripTimeAxisEntity o = null;
        try {
            // Object.clone copies each field value. The fields declared here are strings and an
            // int, so the copy and the original share only immutable values, and setting a field
            // on one leaves the other unchanged.
            o = (TripTimeAxisEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            // If CloneNotSupportedException is raised, the trace is printed and o stays null, so
            // the method returns null instead of throwing.
            e.printStackTrace();
        }
        return o;
    }
}
