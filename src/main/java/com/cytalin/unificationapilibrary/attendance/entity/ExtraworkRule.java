/*
 * Mutable bean extending BaseEntity that carries one extra-work rule as sixteen strings. It holds
 * a rule name, key and default flag, plus parallel workday and holiday groups of flag, type, flag
 * name, type name, minimum time and compensation. A workday start time has no holiday counterpart.
 * Every getter passes its field through StringUtils.nullToString and every setter stores its
 * argument unchanged, so the class does no parsing, validation or cross-field checking.
 * AttendanceGroupInfo holds one instance in its public extraworkRule field.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ExtraworkRule extends BaseEntity {
    /**
     * Workday and holiday fields are declared interleaved rather than grouped. Each workday field
     * has a same-named holiday field except workdayStartTime, so an edit to one side's field or
     * accessor has a matching place on the other.
     */
    private String workdayExtraworkType;
    /**
     * defaultFlag is a string, not a boolean, and this class fixes no set of accepted values, so
     * comparisons against it are made as text.
     */
    private String defaultFlag;
    private String holidayExtraworkFlag;
    private String holidayTypeName;
    /**
     * workdayStartTime and the two minimum-time fields are strings with no format check, so any
     * time arithmetic depends on callers parsing them consistently.
     */
    private String workdayStartTime;
    private String workdayExtraworkFlag;
    private String keyId;
    private String workdayFlagName;
    private String holidayMinTime;
    /**
     * Compensation settings are strings too, returned through nullToString like every other field
     * here.
     */
    private String workdayCompensate;
    private String holidayFlagName;
    private String holidayCompensate;
    private String holidayExtraworkType;
    /**
     * extraworkRuleName, keyId and defaultFlag are the only fields tied to neither the workday nor
     * the holiday side.
     */
    private String extraworkRuleName;
    private String workdayTypeName;
    private String workdayMinTime;

    public String getWorkdayExtraworkType() {
        return StringUtils.nullToString(workdayExtraworkType);
    }

    public void setWorkdayExtraworkType(String workdayExtraworkType) {
        this.workdayExtraworkType = workdayExtraworkType;
    }

    public String getDefaultFlag() {
        return StringUtils.nullToString(defaultFlag);
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getHolidayExtraworkFlag() {
        return StringUtils.nullToString(holidayExtraworkFlag);
    }

    public void setHolidayExtraworkFlag(String holidayExtraworkFlag) {
        this.holidayExtraworkFlag = holidayExtraworkFlag;
    }

    public String getHolidayTypeName() {
        return StringUtils.nullToString(holidayTypeName);
    }

    public void setHolidayTypeName(String holidayTypeName) {
        this.holidayTypeName = holidayTypeName;
    }

    public String getWorkdayStartTime() {
        return StringUtils.nullToString(workdayStartTime);
    }

    public void setWorkdayStartTime(String workdayStartTime) {
        this.workdayStartTime = workdayStartTime;
    }

    public String getWorkdayExtraworkFlag() {
        return StringUtils.nullToString(workdayExtraworkFlag);
    }

    public void setWorkdayExtraworkFlag(String workdayExtraworkFlag) {
        this.workdayExtraworkFlag = workdayExtraworkFlag;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getWorkdayFlagName() {
        return StringUtils.nullToString(workdayFlagName);
    }

    public void setWorkdayFlagName(String workdayFlagName) {
        this.workdayFlagName = workdayFlagName;
    }

    public String getHolidayMinTime() {
        return StringUtils.nullToString(holidayMinTime);
    }

    public void setHolidayMinTime(String holidayMinTime) {
        this.holidayMinTime = holidayMinTime;
    }

    public String getWorkdayCompensate() {
        return StringUtils.nullToString(workdayCompensate);
    }

    public void setWorkdayCompensate(String workdayCompensate) {
        this.workdayCompensate = workdayCompensate;
    }

    public String getHolidayFlagName() {
        return StringUtils.nullToString(holidayFlagName);
    }

    public void setHolidayFlagName(String holidayFlagName) {
        this.holidayFlagName = holidayFlagName;
    }

    public String getHolidayCompensate() {
        return StringUtils.nullToString(holidayCompensate);
    }

    public void setHolidayCompensate(String holidayCompensate) {
        this.holidayCompensate = holidayCompensate;
    }

    public String getHolidayExtraworkType() {
        return StringUtils.nullToString(holidayExtraworkType);
    }

    public void setHolidayExtraworkType(String holidayExtraworkType) {
        this.holidayExtraworkType = holidayExtraworkType;
    }

    public String getExtraworkRuleName() {
        return StringUtils.nullToString(extraworkRuleName);
    }

    public void setExtraworkRuleName(String extraworkRuleName) {
        this.extraworkRuleName = extraworkRuleName;
    }

    public String getWorkdayTypeName() {
        return StringUtils.nullToString(workdayTypeName);
    }

    public void setWorkdayTypeName(String workdayTypeName) {
        this.workdayTypeName = workdayTypeName;
    }

    public String getWorkdayMinTime() {
        return StringUtils.nullToString(workdayMinTime);
    }

    public void setWorkdayMinTime(String workdayMinTime) {
        this.workdayMinTime = workdayMinTime;
    }
}
