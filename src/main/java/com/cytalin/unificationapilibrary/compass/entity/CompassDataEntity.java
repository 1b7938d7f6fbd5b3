/*
 * Wraps a page of task results as a BaseListEntity subclass, keeping the tasks in a list that
 * stays null until set.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

public class CompassDataEntity extends BaseListEntity {
    private List<CompassTaskEntity> list;

    public List<CompassTaskEntity> getList() {
        return list;
    }

    public void setList(List<CompassTaskEntity> list) {
        this.list = list;
    }
}
