/*
 * Wraps the users found in an organization search as a list of SearchUserInOrganEntity, on top of
 * BaseListEntity. The list stays null until setList is called.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 查询部门用户
 */
public class SearchUserInOrganDataEntity extends BaseListEntity {
    private List<SearchUserInOrganEntity> list;

    public List<SearchUserInOrganEntity> getList() {
        return list;
    }

    public void setList(List<SearchUserInOrganEntity> list) {
        this.list = list;
    }
}
