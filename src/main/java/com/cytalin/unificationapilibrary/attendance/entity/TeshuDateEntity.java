/*
 * Describes one special date in an attendance calendar: the checked date, the shift (BanCiEntity)
 * that applies, an icon status code, and links to an attendance group and shift by id. The only
 * constructor fixes checkDate and banci. Every other field starts null except iconStatus and is
 * filled through setters. String getters go through StringUtils.nullToString, while getBanci
 * returns the stored reference as is.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class TeshuDateEntity extends BaseEntity {
    private String keyId;
    private String attendgroupId;
    private String workrankId;
    private String checknoDate;
    private String workrankDateStr;//班次特殊日期  休息的日期
    /**
     * Starts at "1", so a date built by the constructor carries the first listed status code until
     * setIconStatus replaces it.
     */
    private String iconStatus="1";//1 工作日、2 非工作日 3 休息 4 出差 5 外出 6 补卡 7出勤 8旷工 9请假
    private String sessionTitle;
    private BanCiEntity banci;
    /**
     * Separate from checknoDate; the constructor fills only this one.
     */
    private String checkDate;
    /**
     * No no-argument constructor exists, so every instance needs a check date and a shift up
     * front. If banci is passed as null, getBanci later returns null, since that getter has no
     * null handling.
     */
    public TeshuDateEntity(String checkDate,BanCiEntity banci) {
        this.checkDate=checkDate;
        this.banci=banci;
    }

    public String getIconStatus() {
        return StringUtils.nullToString(iconStatus);
    }

    public void setIconStatus(String iconStatus) {
        this.iconStatus = iconStatus;
    }

    public String getSessionTitle() {
        return StringUtils.nullToString(sessionTitle);
    }

    public void setSessionTitle(String sessionTitle) {
        this.sessionTitle = sessionTitle;
    }

    public String getCheckDate() {
        return StringUtils.nullToString(checkDate);
    }

    public void setCheckDate(String checkDate) {
        this.checkDate = checkDate;
    }

    public BanCiEntity getBanci() {
        return banci;
    }

    public void setBanci(BanCiEntity banci) {
        this.banci = banci;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getAttendgroupId() {
        return StringUtils.nullToString(attendgroupId);
    }

    public void setAttendgroupId(String attendgroupId) {
        this.attendgroupId = attendgroupId;
    }

    public String getWorkrankId() {
        return StringUtils.nullToString(workrankId);
    }

    public void setWorkrankId(String workrankId) {
        this.workrankId = workrankId;
    }

    public String getChecknoDate() {
        return StringUtils.nullToString(checknoDate);
    }

    public void setChecknoDate(String checknoDate) {
        this.checknoDate = checknoDate;
    }

    public String getWorkrankDateStr() {
        return StringUtils.nullToString(workrankDateStr);
    }

    public void setWorkrankDateStr(String workrankDateStr) {
        this.workrankDateStr = workrankDateStr;
    }
}
