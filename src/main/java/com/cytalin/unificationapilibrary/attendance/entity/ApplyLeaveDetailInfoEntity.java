/*
 * Holds one leave application's details as string fields behind setters and getters. Most getters
 * pass their field through StringUtils.nullToString. The picture, attachment and identityId
 * getters return the raw field, and getHours blanks out a zero. leaveType and leaveTypeName are
 * stored separately, so setting one never updates the other.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyLeaveDetailInfoEntity extends BaseEntity {
    private String pictureFiles;
    private String attachFiles;
    private String leaveType;
    private String leaveTypeName;//请假类型
    private String startTime;//开始时间
    private String endTime;//结束时间
    private String days;//天
    private String hours;//时
    private String reason;//原因

    /**
     * Only its own getter reads this field, and it is returned unconverted, so it stays null until
     * set.
     */
    private String identityId;

    public String getPictureFiles() {
        return pictureFiles;
    }

    public void setPictureFiles(String pictureFiles) {
        this.pictureFiles = pictureFiles;
    }

    public String getAttachFiles() {
        return attachFiles;
    }

    public void setAttachFiles(String attachFiles) {
        this.attachFiles = attachFiles;
    }


    public String getReason() {
        return StringUtils.nullToString(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLeaveType() {
        return StringUtils.nullToString(leaveType);
    }

    public void setLeaveType(String leaveType) {
        this.leaveType = leaveType;
    }

    public String getLeaveTypeName() {
        return StringUtils.nullToString(leaveTypeName);
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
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

    /**
     * Only the exact string "0" becomes "". For example, "0" gives "" and "3" gives "3", while
     * "0.0" and null are returned unchanged because neither equals "0".
     */
    public String getHours() {
        return "0".equals(hours) ? "" : hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getDays() {
        return StringUtils.nullToString(days);
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }
}
