/*
 * Holds the details of one supplementary clock-in application as plain strings, set through
 * setters and read back through getters. The time, reason and type getters pass the stored value
 * through StringUtils.nullToString, while the picture and attachment getters return the field
 * exactly as stored.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApplyBukaDetailInfoEntity extends BaseEntity {
    private String pictureFiles;
    private String attachFiles;
    private String supplementTime;//补卡时间
    private String reason;//补卡原因
    private String supplementType;//补卡类型

    /**
     * Returns the raw field, so the result is null until setPictureFiles is given a value.
     * getAttachFiles behaves the same way.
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

    public String getSupplementTime() {
        return StringUtils.nullToString(supplementTime);
    }

    public void setSupplementTime(String supplementTime) {
        this.supplementTime = supplementTime;
    }

    public String getReason() {
        return StringUtils.nullToString(reason);
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getSupplementType() {
        return StringUtils.nullToString(supplementType);
    }

    public void setSupplementType(String supplementType) {
        this.supplementType = supplementType;
    }
}
