/*
 * An attendance location whose latitude, longitude and clock-in range are all strings, so they
 * must be parsed before use.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤地点
 */
public class LocationEntity extends BaseEntity {

    public String locationName; //地点名称
    public String locationLat; //纬度
    public String locationLon; //经度
    public String locationRank; //打卡范围（米）
}
