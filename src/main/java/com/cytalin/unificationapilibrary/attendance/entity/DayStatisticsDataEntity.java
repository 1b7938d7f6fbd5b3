/*
 * Daily attendance statistics: a Statistics block of head counts plus early and late member
 * rankings. All fields are public, so callers read and write them directly.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 日统计数据
 */
public class DayStatisticsDataEntity extends BaseEntity {

    public Statistics statistics; // 统计数
    public List<MemberRank> earlyList; // 早到榜
    public List<MemberRank> lateList; // 迟到榜

    /**
     * 日统计人数
     */
    public static class Statistics extends BaseEntity {
        /**
         * Every count is a String, so it must be converted before any arithmetic or comparison.
         */
        public String totalCount; // 应到人数
        public String attendanceCount; // 已打卡
        public String attendanceOutCount; // 外勤打卡
        public String lateCount; // 迟到
        public String earlyCount; // 早退
        public String lackCount; // 缺卡
        public String absenCount; // 旷工
        public String travelCount; // 出差
        public String leaveCount; // 请假
        public String outCount; // 外出
        public String signinCount; // 签到
    }
}
