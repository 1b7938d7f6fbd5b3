/*
 * Holds message-reminder settings as three strings. Setters store them unchanged, and getters
 * route them through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class RemindUserConfigEntity extends BaseEntity {

	/**
	 * The codes listed in these comments are not checked anywhere here; any string is accepted and
	 * stored as given.
	 */
	private String reminderFlag;// 是否开启发送消息提醒 1：打卡失败 2：迟到早退缺卡 3：打卡成功
	private String remindeType;// 1: 管理员 4: 制定人员
	private String userId;// 如果制定人员时，传入对应的用户ID，以,分隔

	public String getReminderFlag() {
		return StringUtils.nullToString(reminderFlag);
	}

	public void setReminderFlag(String reminderFlag) {
		this.reminderFlag = reminderFlag;
	}

	public String getRemindeType() {
		return StringUtils.nullToString(remindeType);
	}

	public void setRemindeType(String remindeType) {
		this.remindeType = remindeType;
	}

	public String getUserId() {
		return StringUtils.nullToString(userId);
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}
	
}
