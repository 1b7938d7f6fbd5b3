/*
 * Mutable bean extending BaseEntity holding a check type and check time as strings, both returned
 * through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class DakaResultEntity extends BaseEntity {
    /**
     * checkType : 打卡类型:1.上班卡2.下班卡
     * checkTime : 打卡时间
     */


    private String checkType;
    /**
     * checkTime is kept as a string in whatever format the setter was given; nothing here parses
     * or validates it.
     */
    private String checkTime;

    public String getCheckType() {
        return StringUtils.nullToString(checkType);
    }

    public void setCheckType(String checkType) {
        this.checkType = checkType;
    }

    public String getCheckTime() {
        return StringUtils.nullToString(checkTime);
    }

    public void setCheckTime(String checkTime) {
        this.checkTime = checkTime;
    }
}
