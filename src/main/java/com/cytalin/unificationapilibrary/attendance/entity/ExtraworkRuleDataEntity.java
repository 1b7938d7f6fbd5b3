package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 加班规则分页数据
 */
public class ExtraworkRuleDataEntity extends BaseListEntity {

    private List<ExtraworkRule> list;

    public List<ExtraworkRule> getList() {
        return list;
    }
}
