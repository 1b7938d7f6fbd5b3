/*
 * Describes the user's current check-in shift slot: the record, shift and time-slot ids, the check
 * times, and status flags. Every flag is a string, so callers compare text codes such as "1",
 * "show" or "update" rather than booleans or numbers.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 当前打卡班次
 */
public class SchedulingEntity extends BaseEntity {

    public String attendanceId; //打卡记录id
    public String workrankId; //班次id
    public String workrankTimeId; //班次时段id
    public String checkType; //打卡类型 1上班 2下班
    /**
     * For checkStatus, 0 is the only code documented; every other status value is undocumented
     * here.
     */
    public String checkStatus; //打卡状态 0未打卡
    public String checkTime; //打卡时间
    public String attendanceTime; //上班时间
    public String attendanceOutTime; //下班时间
    public String flextimeFlag; //是否弹性工时 1是
    public String locationType; //打卡方式 1定位 2WiFi
    public String locationName; //打卡地点
    public String photoId; //打卡照片
    public String remarks; //备注
    public String recordFlag; //是否已打卡 1是
    public String repairFlag; //是否补卡 1是
    public String repairStatus; //补卡审批状态
    public String showDaka; //是否显示打卡按钮，show为显示
    public String currentDataUpdate; //当前记录可更新时为update
}
