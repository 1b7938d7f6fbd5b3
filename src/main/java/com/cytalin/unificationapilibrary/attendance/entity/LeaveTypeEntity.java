/*
 * Pairs a stored value with a display label. Both are kept as the setters give them and read back
 * through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class LeaveTypeEntity extends BaseEntity{

	private String value;
	private String label;
	
	public String getValue() {
		return StringUtils.nullToString(value);
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getLabel() {
		return StringUtils.nullToString(label);
	}
	public void setLabel(String label) {
		this.label = label;
	}
}
