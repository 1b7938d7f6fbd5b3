/*
 * One member's attendance statistics row: ids, name, photo, department and group, all as public
 * string fields.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 考勤人员统计
 */
public class MemStatisticEntity extends BaseEntity {

    public String memberId;
    public String identityId;
    public String memberName;
    public String memberPhoto;
    public String organName; //部门
    public String attendgroupName; //考勤组
}
