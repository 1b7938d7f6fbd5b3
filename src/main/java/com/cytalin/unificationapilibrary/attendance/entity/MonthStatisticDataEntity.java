/*
 * Groups a month's attendance statistics: the category totals, plus two MemberRank lists, one
 * ranking overtime and one ranking lateness.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 月统计数据
 */
public class MonthStatisticDataEntity extends BaseEntity {

    public List<CheckTypeEntity> statisticsList; //统计分类
    public List<MemberRank> overList; //加班榜
    public List<MemberRank> lateList; //迟到榜
}
