/*
 * Holds a leave count, a balance and its unit as strings for display.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class MyLeaveBalanceEntity extends BaseEntity {
	
	private String fCount;
	private String fBalance;
	private String leaveUnit;
	
	/**
	 * Maps exactly "0" to an empty string and returns anything else raw, null included, because
	 * unlike getfBalance it skips nullToString. For example, "0" gives "" and "3" gives "3".
	 */
	public String getfCount() {
		return "0".equals(fCount)?"":fCount;
	}
	public void setfCount(String fCount) {
		this.fCount = fCount;
	}
	public String getfBalance() {
		return StringUtils.nullToString(fBalance);
	}
	public void setfBalance(String fBalance) {
		this.fBalance = fBalance;
	}
	public String getLeaveUnit() {
		return StringUtils.nullToString(leaveUnit);
	}
	public void setLeaveUnit(String leaveUnit) {
		this.leaveUnit = leaveUnit;
	}
}
