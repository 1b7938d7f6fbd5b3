/*
 * Describes one scheduling cycle for an attendance group together with its SelectBanciEntity
 * entries. Plain getters return fields raw, while getWorkrankList filters entries by workrankId
 * before handing them out.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.ObjectUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections.Predicate;

public class ScheduCycleEntity extends BaseEntity {

	private String keyId;
	private String attendgroupId;
	private String cycleCount;
	private String cycleName;
	/**
	 * 选中的排班规则班次
	 */
	private List<SelectBanciEntity> workrankList;

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getAttendgroupId() {
		return attendgroupId;
	}

	public void setAttendgroupId(String attendgroupId) {
		this.attendgroupId = attendgroupId;
	}

	public String getCycleCount() {
		return cycleCount;
	}

	public void setCycleCount(String cycleCount) {
		this.cycleCount = cycleCount;
	}

	public String getCycleName() {
		return cycleName;
	}

	public void setCycleName(String cycleName) {
		this.cycleName = cycleName;
	}

	public List<SelectBanciEntity> getWorkrankList() {
		// 按班次id去重，保留每个班次第一次出现的项
		List<String> workRankList = new ArrayList<String>();
		// The list of seen ids is local to each call, so every call filters from scratch. evaluate
		// answers true only when an id has not been seen before and records the id either way. So
		// ids A, B, A give true, true, false, and two null ids give true then false.
		Predicate predicate = new Predicate() {

			@Override
			public boolean evaluate(Object object) {
				SelectBanciEntity entity = (SelectBanciEntity) object;
				boolean flag = !workRankList.contains(entity.getWorkrankId());
				workRankList.add(entity.getWorkrankId());
				return flag;
			}

		};
		// The result of checkList is copied into a fresh ArrayList, so callers can change the
		// returned list without touching workrankList; the entries themselves are still shared.
		Collection workRankCollection = ObjectUtils.checkList(workrankList, predicate);
		return new ArrayList<SelectBanciEntity>(workRankCollection);
	}

	public void setWorkrankList(List<SelectBanciEntity> workrankList) {
		this.workrankList = workrankList;
	}

}
