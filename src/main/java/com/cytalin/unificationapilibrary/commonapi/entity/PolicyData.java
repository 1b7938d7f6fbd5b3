/*
 * Wraps a list of PolicyEntity announcements on top of what BaseListEntity provides. The list is
 * null until setList is called.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class PolicyData extends BaseListEntity {
    private List<PolicyEntity> list;

    public List<PolicyEntity> getList() {
        return list;
    }

    public void setList(List<PolicyEntity> list) {
        this.list = list;
    }
}
