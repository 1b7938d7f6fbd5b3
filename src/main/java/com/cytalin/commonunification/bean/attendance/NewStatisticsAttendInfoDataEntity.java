/*
 * Holds one attendance statistics result for a date. It carries the bound attendance group, the
 * time axis of statistics entries and the user's leave entries as string maps. Every accessor
 * stores or returns the reference as given, with no copying, conversion or null handling.
 */
package com.cytalin.commonunification.bean.attendance;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupEntity;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoEntity;

import java.util.List;
import java.util.Map;

public class NewStatisticsAttendInfoDataEntity extends BaseEntity {
    /**
     * 	考勤绑定的考勤组
     */
    private AttendanceGroupEntity attendgroup;
    /**
     * 	当前时间与签到时间轴
     */
    private List<StatisticsAttendInfoEntity> timeAxisList;
    /**
     * 	当前日期的用户所有请假
     */
    public List<Map<String, String>> myApplyLeaveList;

    /**
     * Returns the stored list itself, so changes made by a caller are visible to every holder of
     * this entity.
     */
    public List<StatisticsAttendInfoEntity> getTimeAxisList() {
        return timeAxisList;
    }

    public void setTimeAxisList(List<StatisticsAttendInfoEntity> timeAxisList) {
        this.timeAxisList = timeAxisList;
    }

    public AttendanceGroupEntity getAttendgroup() {
        return attendgroup;
    }

    public void setAttendgroup(AttendanceGroupEntity attendgroup) {
        this.attendgroup = attendgroup;
    }

    /**
     * myApplyLeaveList is public, so it can also be read or replaced directly, bypassing this
     * accessor.
     */
    public List<Map<String, String>> getMyApplyLeaveList() {
        return myApplyLeaveList;
    }

    public void setMyApplyLeaveList(List<Map<String, String>> myApplyLeaveList) {
        this.myApplyLeaveList = myApplyLeaveList;
    }
}
