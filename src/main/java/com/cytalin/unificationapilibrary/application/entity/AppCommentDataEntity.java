/*
 * Extends BaseListEntity with one page of app comments; getList returns the stored list, which is
 * null if unset.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseListEntity;

import java.util.List;

/**
 * 应用评论分页数据
 */
public class AppCommentDataEntity extends BaseListEntity {

    private List<AppCommentEntity> list;

    public List<AppCommentEntity> getList() {
        return list;
    }
}
