/*
 * Holds the start and end of one shift time span as plain strings. Neither value is parsed or
 * checked against the other, and both getters go through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class WorkRankTime extends BaseEntity {
    private String timeStart;
    private String timeEnd;

    public String getTimeStart() {
        return StringUtils.nullToString(timeStart);
    }

    public void setTimeStart(String timeStart) {
        this.timeStart = timeStart;
    }

    public String getTimeEnd() {
        return StringUtils.nullToString(timeEnd);
    }

    public void setTimeEnd(String timeEnd) {
        this.timeEnd = timeEnd;
    }
}
