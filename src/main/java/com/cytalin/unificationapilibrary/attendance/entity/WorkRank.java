/*
 * Carries only a shift name. Its getter passes the stored name through StringUtils.nullToString,
 * and the setter stores the value unchanged.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class WorkRank extends BaseEntity {
    private String workrankName;
    public String getWorkrankName() {
        return StringUtils.nullToString(workrankName);
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }
}
