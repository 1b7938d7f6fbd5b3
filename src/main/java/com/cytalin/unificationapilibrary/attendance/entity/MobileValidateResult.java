/*
 * Carries the outcome of a phone check as three independent booleans and a message. Nothing here
 * derives one flag from another, so the caller must set each one.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class MobileValidateResult extends BaseEntity{
	
	/**
	 * 是否绑定有手机号(true是绑定了手机号)
	 */
	private boolean hasBindMobileFlag;
	
	/**
	 * 验证手机号是否通过（true是通过）
	 */
	private boolean mobileValidateFlag;
	
	/**
	 * 手机号验证结果（true是通过）
	 */
	private boolean validateResultFlag;
	
	/**
	 * 验证结果信息
	 */
	private String validateResultMessage;
	
	public boolean isHasBindMobileFlag() {
		return hasBindMobileFlag;
	}
	public void setHasBindMobileFlag(boolean hasBindMobileFlag) {
		this.hasBindMobileFlag = hasBindMobileFlag;
	}
	public boolean isMobileValidateFlag() {
		return mobileValidateFlag;
	}
	public void setMobileValidateFlag(boolean mobileValidateFlag) {
		this.mobileValidateFlag = mobileValidateFlag;
	}
	public boolean isValidateResultFlag() {
		return validateResultFlag;
	}
	public void setValidateResultFlag(boolean validateResultFlag) {
		this.validateResultFlag = validateResultFlag;
	}
	/**
	 * Unlike the string getters in neighbouring entities, this returns the raw message, so it is
	 * null until setValidateResultMessage is called. The three flags start as false.
	 */
	public String getValidateResultMessage() {
		return validateResultMessage;
	}
	public void setValidateResultMessage(String validateResultMessage) {
		this.validateResultMessage = validateResultMessage;
	}
	
	
	
}
