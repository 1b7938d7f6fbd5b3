/*
 * Extends BaseListEntity with a page of approval records; getList returns the field, which is null
 * when unset.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 审批分页数据
 */
public class ApprovalEntityData extends BaseListEntity {

    private List<ApplyEntity> list;

    public List<ApplyEntity> getList() {
        return list;
    }
}
