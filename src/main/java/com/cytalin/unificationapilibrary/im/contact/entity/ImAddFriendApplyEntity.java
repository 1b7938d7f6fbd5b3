/*
 * Carries one friend application between the requesting user and the target user, with each side's
 * id, name and photo, plus the reason, status, flags and times. It has no ORMLite annotations, so
 * it is not mapped to a table by this class. Every getter wraps its field in
 * StringUtils.nullToString, and every setter stores its argument unchanged.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * ============================================
 * <p>
 * 描述：加好友申请Entity
 * <p>
 * ============================================
 */
public class ImAddFriendApplyEntity extends BaseEntity {

    /**
     * Id of the application record itself, separate from the two user ids below.
     */
    private String id;
    /**
     * The applyUser fields describe the user who sent the application.
     */
    private String applyUserId;
    private String applyUserName;
    private String applyUserPhoto;
    /**
     * The targetUser fields describe the user who receives the application and acts on it.
     */
    private String targetUserId;
    private String targetUserName;
    private String targetUserPhoto;
    private String applyReason;
    /**
     * The status is kept as a string; this class defines no set of allowed values.
     */
    private String applyStatus;
    /**
     * deleteFlag and delFlag are two separate fields with their own accessors; setting one does
     * not change the other.
     */
    private String deleteFlag;
    /**
     * Both times are held as strings, with no date parsing or format check in this class.
     */
    private String applyTime;
    private String targetOperateTime;
    private String delFlag;

    /**
     * Each getter here returns the field through StringUtils.nullToString, not the raw value.
     */
    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplyTime() {
        return StringUtils.nullToString(applyTime);
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getApplyReason() {
        return StringUtils.nullToString(applyReason);
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApplyStatus() {
        return StringUtils.nullToString(applyStatus);
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getTargetOperateTime() {
        return StringUtils.nullToString(targetOperateTime);
    }

    public void setTargetOperateTime(String targetOperateTime) {
        this.targetOperateTime = targetOperateTime;
    }

    public String getDeleteFlag() {
        return StringUtils.nullToString(deleteFlag);
    }

    public void setDeleteFlag(String deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    /**
     * For applyUserId the setter comes before the getter; the pair behaves like every other pair
     * here.
     */
    public void setApplyUserId(String applyUserId) {
        this.applyUserId = applyUserId;
    }

    public String getApplyUserId() {
        return StringUtils.nullToString(applyUserId);
    }

    public String getApplyUserName() {
        return StringUtils.nullToString(applyUserName);
    }

    public void setApplyUserName(String applyUserName) {
        this.applyUserName = applyUserName;
    }

    public String getApplyUserPhoto() {
        return StringUtils.nullToString(applyUserPhoto);
    }

    public void setApplyUserPhoto(String applyUserPhoto) {
        this.applyUserPhoto = applyUserPhoto;
    }

    public String getTargetUserId() {
        return StringUtils.nullToString(targetUserId);
    }

    public void setTargetUserId(String targetUserId) {
        this.targetUserId = targetUserId;
    }

    public String getTargetUserName() {
        return StringUtils.nullToString(targetUserName);
    }

    public void setTargetUserName(String targetUserName) {
        this.targetUserName = targetUserName;
    }

    public String getTargetUserPhoto() {
        return StringUtils.nullToString(targetUserPhoto);
    }

    public void setTargetUserPhoto(String targetUserPhoto) {
        this.targetUserPhoto = targetUserPhoto;
    }

    /**
     * Returns delFlag, not deleteFlag; see the two separate fields above.
     */
    public String getDelFlag() {
        return StringUtils.nullToString(delFlag);
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }
}
