package com.cytalin.unificationapilibrary.attendance.entity;

/**
 * 考勤组的考勤地点
 */
public class AttendanceLocationEntity extends LocationEntity {
}
