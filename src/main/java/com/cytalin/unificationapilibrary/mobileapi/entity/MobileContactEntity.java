/*
 * A contact from the phone's address book, with real name, mobile number, pinyin, sort letters and
 * display name. Unlike the read-only entities nearby, it has setters, so code outside can fill it
 * field by field.
 */
package com.cytalin.unificationapilibrary.mobileapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 手机通讯录联系人
 */
public class MobileContactEntity extends BaseEntity {

    private String realName; //姓名
    private String mobile; //手机号
    private String pinyin; //姓名拼音
    private String sortLetters; //拼音首字母
    private String name; //显示名称

    /**
     * Getters route through StringUtils.nullToString while setters store the argument unchanged,
     * so a null set here reaches readers only after that conversion.
     */
    public String getRealName() {
        return StringUtils.nullToString(realName);
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return StringUtils.nullToString(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * pinyin and name have setters but no getters in this class.
     */
    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public String getSortLetters() {
        return StringUtils.nullToString(sortLetters);
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setName(String name) {
        this.name = name;
    }
}
