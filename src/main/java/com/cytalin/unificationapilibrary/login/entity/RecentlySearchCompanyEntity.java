/*
 * Extends BaseListEntity and adds only a list of CompanyEntity items, which getList returns as
 * stored, so it is null when unset.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 最近搜索/关注的企业分页数据
 */
public class RecentlySearchCompanyEntity extends BaseListEntity {

    private List<CompanyEntity> list;

    public List<CompanyEntity> getList() {
        return list;
    }
}
