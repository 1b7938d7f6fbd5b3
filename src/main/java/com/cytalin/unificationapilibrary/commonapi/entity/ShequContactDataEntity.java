/*
 * Holds a list of ShequContactEntity records on top of BaseListEntity. getList returns the stored
 * reference, which is null until setList is called.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class ShequContactDataEntity extends BaseListEntity {
    private List<ShequContactEntity> list;

    public List<ShequContactEntity> getList() {
        return list;
    }

    public void setList(List<ShequContactEntity> list) {
        this.list = list;
    }
}
