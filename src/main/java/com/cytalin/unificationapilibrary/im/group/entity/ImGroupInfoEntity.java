/*
 * Holds one group's settings and member list as a plain data object extending BaseEntity, with
 * paired getters and setters and no logic between them. Getters for name, id, announcement, QR
 * code, nickname, the two switches and the creator fields pass the stored value through
 * StringUtils.nullToString. userType, addUserFlag, autoAuditFlag and groupStyleId are returned
 * exactly as stored and may be null. The member list is kept by reference: setUserList stores the
 * caller's list and getUserList returns that same object, so a change made through either side is
 * seen by both.
 */
package com.cytalin.unificationapilibrary.im.group.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 群组信息
 */
public class ImGroupInfoEntity extends BaseEntity {
    private String groupName;//群名称
    private String groupId;//群Id
    /**
     * Returned raw by getUserType, unlike groupName and groupId, so code comparing it has to allow
     * for null.
     */
    private String userType;//用户类型
    /**
     * Kept as a String rather than a boolean, and nothing here restricts which values it may take;
     * autoAuditFlag works the same way.
     */
    private String addUserFlag;//添加用户开关
    private String autoAuditFlag;//自动审核开关
    private String groupStyleId;//群风格Id
    private String groupAnnouncement;//群公告
    private String groupQrCode;//群二维码
    private String nickName;//群昵称
    private String nicknameSwitch;//群昵称开关
    private String disturbSwitch;//消息免打扰
    /**
     * No getter substitutes an empty list, so this stays null until setUserList is called.
     */
    private List<ImGroupMemEntity> userList;
    private String createBy;//创建人
    /**
     * Creation time is held as a String, so no parsing or format checking happens in this class.
     */
    private String createTime;//创建时间


    public List<ImGroupMemEntity> getUserList() {
        return userList;
    }

    public void setUserList(List<ImGroupMemEntity> userList) {
        this.userList = userList;
    }

    public String getGroupName() {
        return StringUtils.nullToString(groupName);
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupAnnouncement() {
        return StringUtils.nullToString(groupAnnouncement);
    }

    public void setGroupAnnouncement(String groupAnnouncement) {
        this.groupAnnouncement = groupAnnouncement;
    }

    public String getGroupQrCode() {
        return StringUtils.nullToString(groupQrCode);
    }

    public void setGroupQrCode(String groupQrCode) {
        this.groupQrCode = groupQrCode;
    }

    public String getNickName() {
        return StringUtils.nullToString(nickName);
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getNicknameSwitch() {
        return StringUtils.nullToString(nicknameSwitch);
    }

    public void setNicknameSwitch(String nicknameSwitch) {
        this.nicknameSwitch = nicknameSwitch;
    }

    public String getDisturbSwitch() {
        return StringUtils.nullToString(disturbSwitch);
    }

    public void setDisturbSwitch(String disturbSwitch) {
        this.disturbSwitch = disturbSwitch;
    }

    public String getCreateBy() {
        return StringUtils.nullToString(createBy);
    }

    public void setCreateBy(String createBy) {
        this.createBy = createBy;
    }

    public String getCreateTime() {
        return StringUtils.nullToString(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return StringUtils.nullToString(groupId);
    }

    /**
     * Returns the field unchanged, so null stays null, unlike the nullToString getters above; the
     * three getters that follow behave the same way.
     */
    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAddUserFlag() {
        return addUserFlag;
    }

    public void setAddUserFlag(String addUserFlag) {
        this.addUserFlag = addUserFlag;
    }

    public String getAutoAuditFlag() {
        return autoAuditFlag;
    }

    public void setAutoAuditFlag(String autoAuditFlag) {
        this.autoAuditFlag = autoAuditFlag;
    }

    public String getGroupStyleId() {
        return groupStyleId;
    }

    public void setGroupStyleId(String groupStyleId) {
        this.groupStyleId = groupStyleId;
    }
}
