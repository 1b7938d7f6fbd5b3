/*
 * Wraps the clock-in result; getResult returns the field, which is null if unset.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 打卡返回数据
 */
public class DakaDataEntity extends BaseEntity {

    private DakaResultEntity result;

    public DakaResultEntity getResult() {
        return result;
    }
}
