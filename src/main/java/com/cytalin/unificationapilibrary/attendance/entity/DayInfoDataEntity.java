/*
 * Holds the member rows of a daily statistics detail; getList returns the field, which is null if
 * unset.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 日统计明细数据
 */
public class DayInfoDataEntity extends BaseEntity {

    private List<MemStatisticEntity> memberList;

    public List<MemStatisticEntity> getMemberList() {
        return memberList;
    }
}
