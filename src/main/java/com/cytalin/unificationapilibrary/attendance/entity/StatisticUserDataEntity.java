/*
 * Pairs one member's statistic summary with the list of attendance category entries for that
 * member.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 个人考勤统计数据
 */
public class StatisticUserDataEntity extends BaseEntity {

    public MemStatisticEntity memberInfo; //人员信息
    public List<CheckTypeEntity> memberList; //统计分类
}
