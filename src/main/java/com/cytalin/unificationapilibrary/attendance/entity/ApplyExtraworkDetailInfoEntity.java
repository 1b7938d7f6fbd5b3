/*
 * Holds one overtime application's details as string fields, each paired with a setter and a
 * getter. Every getter except those for pictures and attachments passes its field through
 * StringUtils.nullToString. The duration is held twice, as separate hour and minute strings and as
 * start and end times. The two pairs are independent, so setting one leaves the other unchanged.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyExtraworkDetailInfoEntity extends BaseEntity {
    private String pictureFiles;
    private String attachFiles;
    private String locationName;//加班地点
    private String extraworkDate;//加班日期
    /**
     * Hour and minute parts are stored as separate strings with no range check. A value such as
     * "90" minutes is kept as given and is not carried into the hour field.
     */
    private String usedHour;//时间
    private String usedMinute;
    private String startTime;//开始时间
    private String endTime;
    private String reason;//加班原因

    /**
     * Returns the stored value directly, so it is null when unset.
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

    public String getExtraworkDate() {
        return StringUtils.nullToString(extraworkDate);
    }

    public void setExtraworkDate(String extraworkDate) {
        this.extraworkDate = extraworkDate;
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
