/*
 * One device the account has logged in on: id, name, type and last login time, all strings passed
 * through StringUtils.nullToString. getDeviceType returns its code as text, so callers compare it
 * against the string codes noted on the field.
 */
package com.cytalin.unificationapilibrary.register.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 登录设备
 */
public class LoginDeviceEntity extends BaseEntity {

    private String id;
    private String deviceName; //设备名称
    private String deviceType; //设备类型 2 iOS 3 Android
    private String lastLoginTime; //最后登录时间

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public String getDeviceName() {
        return StringUtils.nullToString(deviceName);
    }

    public String getDeviceType() {
        return StringUtils.nullToString(deviceType);
    }

    public String getLastLoginTime() {
        return StringUtils.nullToString(lastLoginTime);
    }
}
