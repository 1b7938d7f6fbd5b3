/*
 * Timeline data for one attendance view: the attendance group plus four lists, for clock-in
 * points, leave, trips and time out. Each getter returns its field as stored, so a list missing
 * from the data comes back as null rather than empty.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 考勤时间轴数据
 */
public class AxisDataEntity extends BaseEntity {

    private AttendanceGroupEntity attendgroup; //考勤组
    private List<CheckTimeAxisEntity> timeAxisList; //打卡时间轴
    /**
     * Leave uses CheckTimeAxisEntity, the same type as the clock-in list, while trips and outings
     * each have their own type.
     */
    private List<CheckTimeAxisEntity> leaveList; //请假
    private List<TripTimeAxisEntity> tripList; //出差
    private List<OutTimeAxisEntity> outList; //外出

    public AttendanceGroupEntity getAttendgroup() {
        return attendgroup;
    }

    public List<CheckTimeAxisEntity> getTimeAxisList() {
        return timeAxisList;
    }

    public List<CheckTimeAxisEntity> getLeaveList() {
        return leaveList;
    }

    public List<TripTimeAxisEntity> getTripList() {
        return tripList;
    }

    public List<OutTimeAxisEntity> getOutList() {
        return outList;
    }
}
