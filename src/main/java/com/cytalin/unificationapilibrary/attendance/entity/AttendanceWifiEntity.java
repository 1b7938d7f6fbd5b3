/*
 * Public fields for one attendance WiFi; the name and MAC are plain strings with no format check.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤组的考勤WiFi
 */
public class AttendanceWifiEntity extends BaseEntity {

    public String wifiName; //WiFi名称
    public String wifiMac; //WiFi MAC地址
}
