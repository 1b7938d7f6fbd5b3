/*
 * Mutable bean extending BaseEntity that stores a BanCi record as strings (identifiers, names,
 * durations, counts, flags) plus a list of WorkrankTimeEntity entries, and can be cloned. String
 * getters route the stored value through StringUtils.nullToString, while the list getter returns
 * the stored reference, which is null until set. clone delegates to super.clone() and adds no
 * copying of its own.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class BanCiEntity extends BaseEntity implements Cloneable {
    private String attendanceTime;
    private String keyId;
    private String createId;
    /**
     * Durations and counts are held as strings, not numbers, so any arithmetic on them needs
     * parsing by the caller; this class never checks their format.
     */
    private String workDuration;
    private String workrankName;
    private String flexDuration;
    private String resttimeFlag;
    private String workCount;
    private String resttimeDuration;
    private String organRootId;
    private String updateId;

    /**
     * setWorkrankTimeList stores the caller's list and getWorkrankTimeList returns that same
     * object, so edits through either side are shared.
     */
    private List<WorkrankTimeEntity> workrankTimeList;

    public String getOrganRootId() {
        return StringUtils.nullToString(organRootId);
    }

    public void setOrganRootId(String organRootId) {
        this.organRootId = organRootId;
    }


    public String getResttimeDuration() {
        return StringUtils.nullToString(resttimeDuration);
    }

    public void setResttimeDuration(String resttimeDuration) {
        this.resttimeDuration = resttimeDuration;
    }

    public String getWorkCount() {
        return StringUtils.nullToString(workCount);
    }

    public void setWorkCount(String workCount) {
        this.workCount = workCount;
    }


    public String getResttimeFlag() {
        return StringUtils.nullToString(resttimeFlag);
    }

    public void setResttimeFlag(String resttimeFlag) {
        this.resttimeFlag = resttimeFlag;
    }


    public String getUpdateId() {
        return StringUtils.nullToString(updateId);
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }


    public String getWorkDuration() {
        return StringUtils.nullToString(workDuration);
    }

    public void setWorkDuration(String workDuration) {
        this.workDuration = workDuration;
    }

    public String getWorkrankName() {
        return StringUtils.nullToString(workrankName);
    }

    public void setWorkrankName(String workrankName) {
        this.workrankName = workrankName;
    }

    public String getFlexDuration() {
        return StringUtils.nullToString(flexDuration);
    }

    public void setFlexDuration(String flexDuration) {
        this.flexDuration = flexDuration;
    }

    public String getAttendanceTime() {
        return StringUtils.nullToString(attendanceTime);
    }

    public void setAttendanceTime(String attendanceTime) {
        this.attendanceTime = attendanceTime;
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

    public List<WorkrankTimeEntity> getWorkrankTimeList() {
        return workrankTimeList;
    }

    public void setWorkrankTimeList(List<WorkrankTimeEntity> workrankTimeList) {
        this.workrankTimeList = workrankTimeList;
    }

    /**
     * Prints the stack trace and returns null rather than throwing if super.clone() raises
     * CloneNotSupportedException, so callers casting the result must handle null. Whether the copy
     * gets its own workrankTimeList or the same reference depends wholly on super.clone(), since
     * nothing here copies the list.
     */
    @Override
    public Object clone() {
        BanCiEntity bo = null;
        try {
            bo = (BanCiEntity) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return bo;
    }
}
