/*
 * Extends BaseListEntity and adds only the page's ImRecord items, which getList returns as stored.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 会话记录分页数据
 */
public class ImRecordDataEntity extends BaseListEntity {

    private List<ImRecord> list;

    public List<ImRecord> getList() {
        return list;
    }
}
