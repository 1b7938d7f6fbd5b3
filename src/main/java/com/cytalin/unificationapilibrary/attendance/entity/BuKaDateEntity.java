/*
 * Mutable bean extending BaseEntity for one BuKa date entry. It holds a numeric sequence value,
 * day and month strings, a Boolean selection flag, separate start and end selection strings, and a
 * type. String getters pass their field through StringUtils.nullToString, while getNo and
 * getIsSelect return the raw field.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class BuKaDateEntity extends BaseEntity {
    /**
     * no is a primitive int, so an entry whose number was never set reads as 0 rather than null.
     */
    private int no;//序号
    private String day;
    private String currentDay;
    private String currentMonth;
    /**
     * IsSelect is a boxed Boolean returned without conversion, so it can be null, and unboxing it
     * directly in a condition would throw NullPointerException. The start and end selections
     * beside it are strings instead.
     */
    private Boolean IsSelect;
    private String isStartTime;//是否选中上班
    private String isEndTime;//是否选中下班
    private String type;

    public String getType() {
        return StringUtils.nullToString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getIsSelect() {
        return IsSelect;
    }

    public void setIsSelect(Boolean isSelect) {
        IsSelect = isSelect;
    }

    public String getIsStartTime() {
        return StringUtils.nullToString(isStartTime);
    }

    public void setIsStartTime(String isStartTime) {
        this.isStartTime = isStartTime;
    }

    public String getIsEndTime() {
        return StringUtils.nullToString(isEndTime);
    }

    public void setIsEndTime(String isEndTime) {
        this.isEndTime = isEndTime;
    }

    public String getCurrentDay() {
        return StringUtils.nullToString(currentDay);
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public int getNo() {
        return no;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public String getCurrentMonth() {
        return StringUtils.nullToString(currentMonth);
    }

    public void setCurrentMonth(String currentMonth) {
        this.currentMonth = currentMonth;
    }

    public String getDay() {
        return StringUtils.nullToString(day);
    }

    public void setDay(String day) {
        this.day = day;
    }
}
