/*
 * Holds one organisation entry of an attendance group, pairing organId and organName with
 * attendgroupId and keyId. Every getter passes its field through StringUtils.nullToString, and
 * every setter stores its argument as given. Unlike AttMemberList, it has no identityId.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AttOrganList extends BaseEntity {
    private String organId;
    private String organName;
    /**
     * Links this entry to a group in the same way as attendgroupId does in AttMemberList.
     */
    private String attendgroupId;//考勤id
    private String keyId;//id

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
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
