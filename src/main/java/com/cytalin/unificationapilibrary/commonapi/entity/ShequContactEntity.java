/*
 * Holds one community contact as an address name and a phone number. Both getters pass their field
 * through StringUtils.nullToString. The phone number is kept as a string, so no numeric check or
 * formatting is applied.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 社区联系人
 */
public class ShequContactEntity extends BaseEntity {
    private String addressName;
    private String phoneNum;

    public String getAddressName() {
        return StringUtils.nullToString(addressName);
    }

    public void setAddressName(String addressName) {
        this.addressName = addressName;
    }

    public String getPhoneNum() {
        return StringUtils.nullToString(phoneNum);
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
