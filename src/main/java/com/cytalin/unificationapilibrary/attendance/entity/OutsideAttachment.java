/*
 * Links a file id to a sign-in id.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class OutsideAttachment extends BaseEntity{
	private String fileId;
	private String signinId;
	
	/**
	 * This is the only constructor and it takes both ids, so every instance starts with both set,
	 * possibly to null. The getters then pass that null through nullToString.
	 */
	public OutsideAttachment(String fileId, String signinId) {
		super();
		this.fileId = fileId;
		this.signinId = signinId;
	}
	
	public String getFileId() {
		return StringUtils.nullToString(fileId);
	}
	public void setFileId(String fileId) {
		this.fileId = fileId;
	}
	public String getSigninId() {
		return StringUtils.nullToString(signinId);
	}
	public void setSigninId(String signinId) {
		this.signinId = signinId;
	}
	
	
}
