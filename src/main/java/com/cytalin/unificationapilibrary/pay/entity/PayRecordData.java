/*
 * Wraps a list of PayRecordEntity items as the data payload of PayRecordResponse and inherits list
 * metadata from BaseListEntity.
 */
package com.cytalin.unificationapilibrary.pay.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class PayRecordData extends BaseListEntity {

    private List<PayRecordEntity> list;

    public List<PayRecordEntity> getList() {
        return list;
    }

    public void setList(List<PayRecordEntity> list) {
        this.list = list;
    }
}
