/*
 * Holds one entry of a cycle, keyed by cycleId and dayIndex: the chosen workrankId and name, an
 * attendance time and a selection flag. Getters return fields raw, except getWorkrankName.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class SelectBanciEntity extends BaseEntity {

	private String keyId;
	private String cycleId;
	private String dayIndex;
	private String workrankId;
	private String workrankName;
	private String attendanceTime;
	private boolean isSelected = false;

	public String getDayIndex() {
		return dayIndex;
	}

	public void setDayIndex(String dayIndex) {
		this.dayIndex = dayIndex;
	}

	/**
	 * A workrankId of exactly "0" returns a fixed literal label and ignores the stored name. Any
	 * other id, including null, returns workrankName as stored, which may be null.
	 */
	public String getWorkrankName() {
		if("0".equals(workrankId)){
			return "休息";
		}
		return workrankName;
	}

	public void setWorkrankName(String workrankName) {
		this.workrankName = workrankName;
	}

	public String getAttendanceTime() {
		return attendanceTime;
	}

	public void setAttendanceTime(String attendanceTime) {
		this.attendanceTime = attendanceTime;
	}

	public String getCycleId() {
		return cycleId;
	}

	public void setCycleId(String cycleId) {
		this.cycleId = cycleId;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(String keyId) {
		this.keyId = keyId;
	}

	public String getWorkrankId() {
		return workrankId;
	}

	public void setWorkrankId(String workrankId) {
		this.workrankId = workrankId;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

}
