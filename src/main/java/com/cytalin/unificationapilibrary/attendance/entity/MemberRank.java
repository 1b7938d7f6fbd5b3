/*
 * One person's entry in an attendance ranking, with minutes, counts and hours all kept as public
 * strings that callers read directly, without null handling.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤排行人员
 */
public class MemberRank extends BaseEntity {

    public String memberName;
    public String memberPhoto;
    public String organName;
    public String lateDuration; //迟到时长（分钟）
    public String lateCount; //迟到次数
    public String checkinTime; //打卡时间
    public String avgDuration; //平均工时（小时）
}
