/*
 * Carries one attendance group's configuration as a mutable bean extending BaseEntity. It combines
 * string names, identifiers and flags with lists of Wi-Fi, organisation, weekday, location, member
 * and date entries, plus a nested ExtraworkRule. Values move only through plain setters, which
 * store each argument directly, and getters, which hand values back. No method validates input or
 * depends on call order. Only the String getters transform their value, routing it through
 * StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class AttendanceGroupInfo extends BaseEntity {
    private String attendgroupName;
    private String keyId;
    /**
     * The list fields are never initialised here, and their getters return the stored reference as
     * is. A list that was never set therefore reads as null, and edits made through a returned
     * list show up in this object.
     */
    private List<WiFiEntity> wifiList;
    private List<AttOrganList> organList;
    private List<WeekDayInfoEntity> weekdayList;
    private List<LocationEntity> locationList;

    /**
     * userList, managerList and usernoList share the AttMemberList element type, so only the field
     * chosen decides which role a list plays. Passing a list to the wrong one of these setters
     * compiles without complaint.
     */
    private List<AttMemberList> userList;
    private List<AttMemberList> managerList;
    private List<AttMemberList> usernoList;

    /**
     * checkList and checknoList likewise share TeshuDateEntity elements and differ only by which
     * field holds them.
     */
    private List<TeshuDateEntity> checkList;
    private List<TeshuDateEntity> checknoList;

    private String attendType;
    private String workrankId;
    private String workrankName;
    private String outworkCheckFlag;
    private String legalHolidaysFlag;

    /**
     * extraworkRule is public and has no getter or setter, so it is read and written directly.
     * Unlike the string fields, it never goes through StringUtils.nullToString, and it stays null
     * until assigned.
     */
    public ExtraworkRule extraworkRule;

    public String getAttendgroupName() {
        return StringUtils.nullToString(attendgroupName);
    }

    public void setAttendgroupName(String attendgroupName) {
        this.attendgroupName = attendgroupName;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public List<WiFiEntity> getWifiList() {
        return wifiList;
    }

    public void setWifiList(List<WiFiEntity> wifiList) {
        this.wifiList = wifiList;
    }

    public List<AttOrganList> getOrganList() {
        return organList;
    }

    public void setOrganList(List<AttOrganList> organList) {
        this.organList = organList;
    }

    public List<WeekDayInfoEntity> getWeekdayList() {
        return weekdayList;
    }

    public void setWeekdayList(List<WeekDayInfoEntity> weekdayList) {
        this.weekdayList = weekdayList;
    }

    public List<LocationEntity> getLocationList() {
        return locationList;
    }

    public void setLocationList(List<LocationEntity> locationList) {
        this.locationList = locationList;
    }

    public List<AttMemberList> getUserList() {
        return userList;
    }

    public void setUserList(List<AttMemberList> userList) {
        this.userList = userList;
    }

    public List<AttMemberList> getManagerList() {
        return managerList;
    }

    public void setManagerList(List<AttMemberList> managerList) {
        this.managerList = managerList;
    }

    public String getAttendType() {
        return StringUtils.nullToString(attendType);
    }

    public void setAttendType(String attendType) {
        this.attendType = attendType;
    }

    public String getWorkrankId() {
        return StringUtils.nullToString(workrankId);
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getWorkrankName() {
        return StringUtils.nullToString(workrankName);
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }

    public String getOutworkCheckFlag() {
        return StringUtils.nullToString(outworkCheckFlag);
    }

    public void setOutworkCheckFlag(String outworkCheckFlag) {
        this.outworkCheckFlag = outworkCheckFlag;
    }

    public String getLegalHolidaysFlag() {
        return StringUtils.nullToString(legalHolidaysFlag);
    }

    public void setLegalHolidaysFlag(String legalHolidaysFlag) {
        this.legalHolidaysFlag = legalHolidaysFlag;
    }

    public List<AttMemberList> getUsernoList() {
        return usernoList;
    }

    public void setUsernoList(List<AttMemberList> usernoList) {
        this.usernoList = usernoList;
    }

    public List<TeshuDateEntity> getCheckList() {
        return checkList;
    }

    public void setCheckList(List<TeshuDateEntity> checkList) {
        this.checkList = checkList;
    }

    public List<TeshuDateEntity> getChecknoList() {
        return checknoList;
    }

    public void setChecknoList(List<TeshuDateEntity> checknoList) {
        this.checknoList = checknoList;
    }
}
