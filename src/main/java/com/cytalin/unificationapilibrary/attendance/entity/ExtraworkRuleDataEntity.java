/*
 * Extends BaseListEntity with a page of overtime rules; getList returns the field, which is null
 * if unset.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 加班规则分页数据
 */
public class ExtraworkRuleDataEntity extends BaseListEntity {

    private List<JiaBanRuleEntity> list;

    public List<JiaBanRuleEntity> getList() {
        return list;
    }
}
