/*
 * Describes one leave type: its id, name and category, plus a leave unit and a minimum leave unit,
 * each kept both as a value and as a display name. Every getter passes its field through
 * StringUtils.nullToString, and every setter stores its argument as given.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AttendLeaveTypeEntity extends BaseEntity {
    private String id;
    private String holidayName;
    private String holidayType;//请假类型的类型
    private String leaveUnitName;
    /**
     * leaveUnit and leaveUnitName are set separately, so the class never derives a name from a
     * unit value. The same holds for minLeaveUnit and minLeaveUnitName.
     */
    private String leaveUnit;
    private String minLeaveUnit;
    private String minLeaveUnitName;

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHolidayName() {
        return StringUtils.nullToString(holidayName);
    }

    public void setHolidayName(String holidayName) {
        this.holidayName = holidayName;
    }

    public String getHolidayType() {
        return StringUtils.nullToString(holidayType);
    }

    public void setHolidayType(String holidayType) {
        this.holidayType = holidayType;
    }

    public String getLeaveUnitName() {
        return StringUtils.nullToString(leaveUnitName);
    }

    public void setLeaveUnitName(String leaveUnitName) {
        this.leaveUnitName = leaveUnitName;
    }

    public String getLeaveUnit() {
        return StringUtils.nullToString(leaveUnit);
    }

    public void setLeaveUnit(String leaveUnit) {
        this.leaveUnit = leaveUnit;
    }

    /**
     * The minimum unit is stored as a string, and no comparison with leaveUnit is made here.
     */
    public String getMinLeaveUnit() {
        return StringUtils.nullToString(minLeaveUnit);
    }

    public void setMinLeaveUnit(String minLeaveUnit) {
        this.minLeaveUnit = minLeaveUnit;
    }

    public String getMinLeaveUnitName() {
        return StringUtils.nullToString(minLeaveUnitName);
    }

    public void setMinLeaveUnitName(String minLeaveUnitName) {
        this.minLeaveUnitName = minLeaveUnitName;
    }
}
