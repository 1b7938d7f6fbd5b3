/*
 * Holds the details of one business trip application as strings, with a setter and a getter for
 * each. Location, start and end time, reason and day count are read through
 * StringUtils.nullToString, while the picture and attachment getters return what was set. No field
 * is derived from another, so days is kept as given and is not computed from startTime and
 * endTime.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyBussinessTripDetailInfoEntity extends BaseEntity {
    private String pictureFiles;
    private String attachFiles;
    private String locationName;//出差地点
    private String startTime;//开始时间
    private String endTime;
    private String reason;//出差原因
    private String days;//天

    /**
     * Unlike the other getters here, this returns the field without conversion, so callers must
     * handle null when nothing was set.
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

    public String getDays() {
        return StringUtils.nullToString(days);
    }

    public void setDays(String days) {
        this.days = days;
    }
}
