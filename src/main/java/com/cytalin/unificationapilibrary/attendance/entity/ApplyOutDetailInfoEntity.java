/*
 * Holds one going-out application's details as strings with setters and getters, shaped like the
 * overtime entity: location, date, hour and minute parts, start and end times, and a reason.
 * Getters for these fields pass values through StringUtils.nullToString, while the picture and
 * attachment getters return the field as stored.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyOutDetailInfoEntity extends BaseEntity {
    private String pictureFiles;
    private String attachFiles;
    private String locationName;//外出地点
    private String outDate;//外出日期
    /**
     * usedHour and usedMinute are independent strings. Nothing here combines them or derives them
     * from startTime and endTime, so callers that show a duration must keep all four consistent
     * themselves.
     */
    private String usedHour;//时间
    private String usedMinute;
    private String startTime;//开始时间
    private String endTime;
    private String reason;//外出原因

    /**
     * Returns the raw field, so the result is null until a value is set.
     */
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

    public String getLocationName() {
        return StringUtils.nullToString(locationName);
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getOutDate() {
        return StringUtils.nullToString(outDate);
    }

    public void setOutDate(String outDate) {
        this.outDate = outDate;
    }

    public String getUsedHour() {
        return StringUtils.nullToString(usedHour);
    }

    public void setUsedHour(String usedHour) {
        this.usedHour = usedHour;
    }

    public String getUsedMinute() {
        return StringUtils.nullToString(usedMinute);
    }

    public void setUsedMinute(String usedMinute) {
        this.usedMinute = usedMinute;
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

    public String getReason() {
        return StringUtils.nullToString(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
