/*
 * Represents one weekday of a calendar week: its numeric code, display text, the shift that
 * applies and a sort key, with workdayFlag defaulting to "1". The only constructor takes all of
 * these except the flag. String getters go through StringUtils.nullToString, while getBanci
 * returns the reference as is.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 日历week
 */
public class WeekDayEntity extends BaseEntity {

    private String week;//周几 0 1 2 3 4 5 6

    private String weekDay;//显示

    private BanCiEntity banci;

    /**
     * Defaults to "1", so every weekday counts as a workday until setWorkdayFlag changes it.
     */
    private String workdayFlag="1";//是否是工作日 1：工作日

    private String orderNo;//排序

    public String getWeekDay() {
        return StringUtils.nullToString(weekDay);
    }

    public WeekDayEntity(String week, String weekDay, BanCiEntity banci, String orderNo) {
        this.week = week;
        this.weekDay = weekDay;
        this.banci = banci;
        this.orderNo = orderNo;
    }

    public void setWeekDay(String weekDay) {
        this.weekDay = weekDay;
    }

    public BanCiEntity getBanci() {
        return banci;
    }

    public void setBanci(BanCiEntity banci) {
        this.banci = banci;
    }

    public String getWorkdayFlag() {
        return StringUtils.nullToString(workdayFlag);
    }

    public void setWorkdayFlag(String workdayFlag) {
        this.workdayFlag = workdayFlag;
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getWeek() {
        return StringUtils.nullToString(week);
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
