/*
 * Holds an attendance group as public fields without accessors: name, key id, outwork flag, work
 * rank id, and location and wifi lists.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

public class AttendanceGroupEntity extends BaseEntity {
    public String attendgroupName;
    public String keyId;//考勤主键id
    //是否外勤打卡
    public String outworkCheckFlag;
    public List<AttendanceLocationEntity> locationList;
    public List<AttendanceWifiEntity> wifiList;
    public String workrankId;//班次id
}
