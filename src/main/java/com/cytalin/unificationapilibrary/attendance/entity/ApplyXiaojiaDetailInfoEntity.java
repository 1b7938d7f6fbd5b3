/*
 * Holds the details of an application that points back to a leave record through leaveId, with its
 * date, days, hours, unit, type name, reason and time range, all as strings. Getters pass fields
 * through StringUtils.nullToString, except the picture and attachment getters, which return the
 * raw field, and getHours, which blanks out exactly "0".
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyXiaojiaDetailInfoEntity extends BaseEntity {
    private String pictureFiles;
    private String attachFiles;
    private String leaveApplyDate;//销假日期
    private String days;//销假天数
    private String reason;//销假说明
    /**
     * leaveUnit is kept as the raw string given. The class does not use it to decide whether days
     * or hours apply, so both can be set at once.
     */
    private String leaveUnit;//销假类型
    private String leaveTypeName;
    private String hours;//小时
    /**
     * Stored as given, with no check here that it matches an existing leave record.
     */
    private String leaveId;
    private String startTime;//销假开始时间
    private String endTime;//销假结束时间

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


    public String getLeaveApplyDate() {
        return StringUtils.nullToString(leaveApplyDate);
    }

    public void setLeaveApplyDate(String leaveApplyDate) {
        this.leaveApplyDate = leaveApplyDate;
    }

    public String getDays() {
        return StringUtils.nullToString(days);
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getReason() {
        return StringUtils.nullToString(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getLeaveUnit() {
        return StringUtils.nullToString(leaveUnit);
    }

    public void setLeaveUnit(String leaveUnit) {
        this.leaveUnit = leaveUnit;
    }

    public String getLeaveTypeName() {
        return StringUtils.nullToString(leaveTypeName);
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    /**
     * Returns "" for "0" and the field unchanged otherwise. A null hours value therefore comes
     * back as null here, while getDays goes through StringUtils.nullToString.
     */
    public String getHours() {
        return "0".equals(hours) ? "" : hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public String getLeaveId() {
        return StringUtils.nullToString(leaveId);
    }

    public void setLeaveId(String leaveId) {
        this.leaveId = leaveId;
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
}
