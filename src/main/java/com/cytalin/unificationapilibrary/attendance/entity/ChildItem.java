/*
 * One detail row holding only a date string.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤统计明细项
 */
public class ChildItem extends BaseEntity {

    public String date; //日期
}
