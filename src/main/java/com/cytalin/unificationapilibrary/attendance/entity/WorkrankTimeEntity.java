/*
 * Describes one time period of a shift, as in the sample below: the normal start and end times, an
 * order number, a type and duration, creator and updater ids, and optional flexible-attendance
 * settings. Every field is a string, so numeric sample values such as 10.00 must be held as text.
 * Nothing in the class links the fields. For example, flextimeRule is stored apart from
 * flextimeCheckIn and flextimeCheckOut, even though the sample rule "12:00-15:00" equals those two
 * joined by a hyphen.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class WorkrankTimeEntity extends BaseEntity {

    /**
     *
     "strTimeStart": "9:00",
     "strTimeEnd": "18:00",
     "flextimeCheckIn": "12:00",
     "flextimeCheckOut": "15:00",
     "flextimeFlag": "1",
     "flextimeRule": "12:00-15:00",
     "keyId": "1116388627928125440",
     "createId": "1116388627928125440",
     "timeType": "1",
     "updateId": "",
     "orderNo": 1,
     "duration": 10.00,//时长
     "organRootId": "1094524453534400512"
     */
    private String keyId;
    private String createId;
    /**
     * The sample writes hours without a leading zero ("9:00" beside "18:00"), so these strings are
     * not fixed width.
     */
    private String strTimeStart;
    private String strTimeEnd;
    /**
     * The sample sends this as the number 1, but it is held as text. Ordering by it as text would
     * put "10" before "2".
     */
    private String orderNo;
    private String timeType;
    private String updateId;
    /**
     * Held as text, so reading the sample's 10.00 as a number needs parsing.
     */
    private String duration;
    private String organRootId;


    //灵活考勤  是否开启 1:开启，2:关闭
    private String flextimeFlag;
    /**
     * 灵活考勤规则
     */
    private String flextimeRule;

    /**
     * keyId : 1091875813713661952
     * flextimeCheckIn : 12:00
     * flextimeCheckOut : 15:00
     */

    private String flextimeCheckIn;
    private String flextimeCheckOut;


    public String getOrganRootId() {
        return StringUtils.nullToString(organRootId);
    }

    public void setOrganRootId(String organRootId) {
        this.organRootId = organRootId;
    }

    public String getDuration() {
        return StringUtils.nullToString(duration);
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getUpdateId() {
        return StringUtils.nullToString(updateId);
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getTimeType() {
        return StringUtils.nullToString(timeType);
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    /**
     * Per the field comment, "1" means on and "2" means off. Both are strings, and any other value
     * matches neither.
     */
    public String getFlextimeFlag() {
        return StringUtils.nullToString(flextimeFlag);
    }

    public void setFlextimeFlag(String flextimeFlag) {
        this.flextimeFlag = flextimeFlag;
    }

    public String getFlextimeRule() {
        return StringUtils.nullToString(flextimeRule);
    }

    public void setFlextimeRule(String flextimeRule) {
        this.flextimeRule = flextimeRule;
    }


    public String getFlextimeCheckIn() {
        return StringUtils.nullToString(flextimeCheckIn);
    }

    public void setFlextimeCheckIn(String flextimeCheckIn) {
        this.flextimeCheckIn = flextimeCheckIn;
    }

    public String getFlextimeCheckOut() {
        return StringUtils.nullToString(flextimeCheckOut);
    }

    public void setFlextimeCheckOut(String flextimeCheckOut) {
        this.flextimeCheckOut = flextimeCheckOut;
    }
    public String getStrTimeStart() {
        return StringUtils.nullToString(strTimeStart);
    }

    public void setStrTimeStart(String strTimeStart) {
        this.strTimeStart = strTimeStart;
    }

    public String getStrTimeEnd() {
        return StringUtils.nullToString(strTimeEnd);
    }

    public void setStrTimeEnd(String strTimeEnd) {
        this.strTimeEnd = strTimeEnd;
    }
}
