/*
 * Holds one member entry of an attendance group, linking memberId and memberName to attendgroupId,
 * with keyId and identityId alongside. Every getter passes its field through
 * StringUtils.nullToString, and every setter stores its argument unchanged.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AttMemberList extends BaseEntity {
    private String memberId;
    private String memberName;
    private String attendgroupId;//考勤id
    private String keyId;//id
    /**
     * The same field appears on ApplyLeaveDetailInfoEntity, where its getter returns the raw
     * value. Here it goes through StringUtils.nullToString.
     */
    private String identityId;


    public String getMemberId() {
        return StringUtils.nullToString(memberId);
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return StringUtils.nullToString(memberName);
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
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

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }
}
