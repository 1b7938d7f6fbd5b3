/*
 * Carries the result of a WeChat login: a flag saying whether authorization was granted, and two
 * loosely typed maps holding the login response and the WeChat user details. It holds plain
 * getters and setters with no checks, and the maps are stored exactly as passed in.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.Map;

public class WXLoginDataEntity extends BaseEntity {

    /**
     * A primitive flag, false until it is set.
     */
    private boolean hasAuthorized;

    /**
     * Values are typed as Object, so callers must cast each entry they read.
     */
    private Map<String, Object> ldspLoginResponseMeta;

    /**
     * Holds only string values, unlike the login map above.
     */
    private Map<String, String> ldspWechatUserResponseMeta;


    public boolean isHasAuthorized() {
        return hasAuthorized;
    }

    public void setHasAuthorized(boolean hasAuthorized) {
        this.hasAuthorized = hasAuthorized;
    }

    public Map<String, Object> getLdspLoginResponseMeta() {
        return ldspLoginResponseMeta;
    }

    public void setLdspLoginResponseMeta(Map<String, Object> ldspLoginResponseMeta) {
        this.ldspLoginResponseMeta = ldspLoginResponseMeta;
    }

    public Map<String,String> getLdspWechatUserResponseMeta() {
        return ldspWechatUserResponseMeta;
    }

    public void setLdspWechatUserResponseMeta(Map<String,String> ldspWechatUserResponseMeta) {
        this.ldspWechatUserResponseMeta = ldspWechatUserResponseMeta;
    }
}
