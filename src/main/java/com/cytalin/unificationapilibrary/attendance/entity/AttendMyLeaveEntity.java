/*
 * Holds one leave record as strings: apply date, type name, days, hours, id and leave unit. String
 * getters pass fields through StringUtils.nullToString, except getHours, which maps exactly "0" to
 * "" and otherwise returns the field as stored.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AttendMyLeaveEntity extends BaseEntity {
    private String applyDate;
    private String leaveTypeName;
    private String days;
    private String hours;
    private String id;//id
    private String leaveUnit;//请假单位


    public String getApplyDate() {
        return StringUtils.nullToString(applyDate);
    }

    public void setApplyDate(String applyDate) {
        this.applyDate = applyDate;
    }


    public String getLeaveTypeName() {
        return StringUtils.nullToString(leaveTypeName);
    }

    public void setLeaveTypeName(String leaveTypeName) {
        this.leaveTypeName = leaveTypeName;
    }

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLeaveUnit() {
        return StringUtils.nullToString(leaveUnit);
    }

    public void setLeaveUnit(String leaveUnit) {
        this.leaveUnit = leaveUnit;
    }

    /**
     * For example, "0" becomes "" and "4" stays "4". null also stays null, because only an exact
     * "0" matches. getDays has no matching zero rule.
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
}
