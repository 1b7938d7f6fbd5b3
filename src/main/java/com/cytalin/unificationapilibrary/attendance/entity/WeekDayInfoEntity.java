/*
 * Holds one weekday setting of an attendance group in the shape of the sample below: a weekday
 * code and its display text, a workday flag, and the group, shift and record ids. Unlike
 * WeekDayEntity it declares no constructor and no default flag, so workdayFlag stays null until it
 * is set. All getters go through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class WeekDayInfoEntity extends BaseEntity {

    /**
     * "weekday": "0",
     * "strWeekday": "周日",
     * "workdayFlag": "0",
     * "workrankId": 0,
     * "attendgroupId": "1097198867171180544",
     * "organRootId": "1025138355779149824",
     * "keyId": "1097450972039913472"
     */
    private String weekday;



    /**
     * Display text for weekday; in the sample, weekday "0" pairs with "周日". The two fields are set
     * independently, and nothing here checks that they match.
     */
    private String strWeekday;

    private String workdayFlag;//1 工作日  2 非工作日
    private String attendgroupId;
    private String keyId;
    private String workrankId;



    public String getWeekday() {
        return StringUtils.nullToString(weekday);
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public String getStrWeekday() {
        return StringUtils.nullToString(strWeekday);
    }

    public void setStrWeekday(String strWeekday) {
        this.strWeekday = strWeekday;
    }

    public String getWorkdayFlag() {
        return StringUtils.nullToString(workdayFlag);
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    public String getWorkrankId() {
        return StringUtils.nullToString(workrankId);
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getAttendgroupId() {
        return StringUtils.nullToString(attendgroupId);
    }

    public void setAttendgroupId(String attendgroupId) {
        this.attendgroupId = attendgroupId;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
