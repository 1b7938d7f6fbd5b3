/*
 * Carries a single ranking list of MemberRank entries as a public field that callers read
 * directly.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 排行榜数据
 */
public class RankDataEntity extends BaseEntity {

    public List<MemberRank> rankList;
}
