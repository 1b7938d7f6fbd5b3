/*
 * Carries a key, value and status as strings, each read back through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class SystemMsgBusinessEntity extends BaseEntity {

    /**
     * All three fields start as null and the setters store their arguments unchanged; only the
     * getters apply nullToString.
     */
    private String key, status;
    private String value;

    public String getValue() {
        return StringUtils.nullToString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getKey() {
        return StringUtils.nullToString(key);
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return StringUtils.nullToString(status);
    }
}
