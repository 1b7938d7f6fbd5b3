/*
 * Wraps one response page of home announcements: the inherited BaseListEntity fields plus a list
 * of AppHomeAnnounceEntity items that stays null until set.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * APP 首页公告数据实体
 */
public class AppHomeAnnounceDataEntity extends BaseListEntity {

    private List<AppHomeAnnounceEntity> list;

    public List<AppHomeAnnounceEntity> getList() {
        return list;
    }

    public void setList(List<AppHomeAnnounceEntity> list) {
        this.list = list;
    }
}
