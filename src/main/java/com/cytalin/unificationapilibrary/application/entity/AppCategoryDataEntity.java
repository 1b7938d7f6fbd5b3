/*
 * Holds the app category list from a response; getList returns the stored field, which is null if
 * it was never set.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 应用分类数据
 */
public class AppCategoryDataEntity extends BaseEntity {

    private List<AppCategoryEntity> list;

    public List<AppCategoryEntity> getList() {
        return list;
    }
}
