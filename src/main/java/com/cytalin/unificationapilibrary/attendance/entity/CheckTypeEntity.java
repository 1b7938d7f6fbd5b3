/*
 * One statistics category with its detail rows; the count is text, and expand holds display state,
 * false by default.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 考勤统计分类
 */
public class CheckTypeEntity extends BaseEntity {

    public String type; //分类
    public String name; //分类名称
    public String count; //数量
    public List<ChildItem> list; //明细
    public boolean expand; //是否展开
}
