/*
 * Stores one Wi-Fi network registered to an attendance group: its name, its MAC string, the group
 * id and its own key id. Values are set only through setters, since there is no constructor
 * besides the implicit one, and each getter passes its field through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class WiFiEntity extends BaseEntity {
    private String keyId;
    private String attendgroupId;
    private String wifiName;
    private String wifiMac;

    public String getWifiName() {
        return StringUtils.nullToString(wifiName);
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    public String getWifiMac() {
        return StringUtils.nullToString(wifiMac);
    }

    public void setWifiMac(String wifiMac) {
        this.wifiMac = wifiMac;
    }

    public String getAttendgroupId() {
        return StringUtils.nullToString(attendgroupId);
    }

    public void setAttendgroupId(String attendgroupId) {
        this.attendgroupId = attendgroupId;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
