/*
 * Carries the data entered at registration: enterprise name, mobile number, password, real name
 * and registry code. Each getter passes its field through StringUtils.nullToString, so all five
 * are read the same way.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 注册信息
 */
public class RegistDataEntity extends BaseEntity{
    private String enterpriseName;
    private String mobile;
    /**
     * Kept as set; no step in this class transforms it beyond the nullToString call in its getter.
     */
    private String password;
    private String realName;
    private String registryCode;//空间地址
    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    /**
     * Every setter stores its argument unchanged, with no length or format check, so these fields
     * must be validated before they are set.
     */
    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getMobile() {
        return StringUtils.nullToString(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getPassword() {
        return StringUtils.nullToString(password);
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getRealName() {
        return StringUtils.nullToString(realName);
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getRegistryCode() {
        return StringUtils.nullToString(registryCode);
    }

    public void setRegistryCode(String registryCode) {
        this.registryCode = registryCode;
    }
}
