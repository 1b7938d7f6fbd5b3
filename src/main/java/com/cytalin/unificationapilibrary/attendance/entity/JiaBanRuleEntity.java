/*
 * Holds one rule record as plain strings: a rule name, an id, a default flag, and matching flag,
 * type and type-name fields for holidays and for workdays. Setters store what they are given
 * unchanged, and every getter passes its field through StringUtils.nullToString, so callers read
 * that helper's output instead of the raw field. No field is parsed, checked or tied to another,
 * so whoever fills the object must keep the holiday and workday sets consistent.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 加班规则
 */
public class JiaBanRuleEntity extends BaseEntity{
	
	private String id;//加班规律id
	private String extraworkRuleName;
	/**
	 * Holiday and workday settings each use a flag, a type code and display names in separate
	 * fields. Updating a code does not refresh its name, so set both together.
	 */
	private String holidayExtraworkFlag;
	private String holidayTypeName;
	private String workdayTypeName;
	/**
	 * defaultFlag is an opaque string; nothing here limits its values or compares rules by it.
	 */
	private String defaultFlag;
	private String workdayFlagName;
	private String holidayExtraworkType;
	private String workdayExtraworkType;
	private String workdayExtraworkFlag;
	private String holidayFlagName;
	
	public String getWorkdayExtraworkType() {
		return StringUtils.nullToString(workdayExtraworkType);
	}

	public void setWorkdayExtraworkType(String workdayExtraworkType) {
		this.workdayExtraworkType = workdayExtraworkType;
	}

	public String getHolidayFlagName() {
		return StringUtils.nullToString(holidayFlagName);
	}

	public void setHolidayFlagName(String holidayFlagName) {
		this.holidayFlagName = holidayFlagName;
	}

	public String getDefaultFlag() {
		return StringUtils.nullToString(defaultFlag);
		
	}

	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}

	public String getHolidayExtraworkType() {
		return StringUtils.nullToString(holidayExtraworkType);
	}

	public void setHolidayExtraworkType(String holidayExtraworkType) {
		this.holidayExtraworkType = holidayExtraworkType;
	}

	public String getHolidayExtraworkFlag() {
		return StringUtils.nullToString(holidayExtraworkFlag);
	}

	public void setHolidayExtraworkFlag(String holidayExtraworkFlag) {
		this.holidayExtraworkFlag = holidayExtraworkFlag;
	}

	public String getHolidayTypeName() {
		return StringUtils.nullToString(holidayTypeName);
	}

	public void setHolidayTypeName(String holidayTypeName) {
		this.holidayTypeName = holidayTypeName;
	}

	public String getExtraworkRuleName() {
		return StringUtils.nullToString(extraworkRuleName);
	}

	public void setExtraworkRuleName(String extraworkRuleName) {
		this.extraworkRuleName = extraworkRuleName;
	}

	public String getWorkdayExtraworkFlag() {
		return StringUtils.nullToString(workdayExtraworkFlag);
	}

	public void setWorkdayExtraworkFlag(String workdayExtraworkFlag) {
		this.workdayExtraworkFlag = workdayExtraworkFlag;
	}

	public String getId() {
		return StringUtils.nullToString(id);
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getWorkdayTypeName() {
		return StringUtils.nullToString(workdayTypeName);
	}

	public void setWorkdayTypeName(String workdayTypeName) {
		this.workdayTypeName = workdayTypeName;
	}

	public String getWorkdayFlagName() {
		return StringUtils.nullToString(workdayFlagName);
	}

	public void setWorkdayFlagName(String workdayFlagName) {
		this.workdayFlagName = workdayFlagName;
	}
	
}
