/*
 * Holds one group's settings and members as plain strings plus a member list, with no database
 * mapping. Getters for the group name, announcement, QR code, nickname, nickname switch, disturb
 * switch, creator, creation time and group id pass their field through StringUtils.nullToString.
 * The others, including the AI fields, flags, style id and user type, return the raw field and can
 * be null.
 */
package com.cytalin.commonunification.bean.message;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;

import java.util.List;

public class NewImGroupInfoEntity extends BaseEntity{
    private String groupName;
    private String groupAnnouncement;
    private String groupQrCode;
    private String nickName;
    /**
     * nicknameSwitch is a separate setting from nickName itself; both getters go through
     * nullToString.
     */
    private String nicknameSwitch;
    private String disturbSwitch;
    private String createBy;
    private String createTime;
    private String groupId;
    private String groupStyleId;
    private String addUserFlag;
    private String autoAuditFlag;
    /**
     * The AI switch and its start and end times are kept as unparsed strings; nothing here ties
     * them together or checks that the start comes before the end.
     */
    private String aiSwitch;
    //跟随应用
    private String aiModelType;
    private String aiStartTime;
    private String aiEndTime;

    /**
     * userType and userList are returned as stored; userList is null until setUserList is called
     * and is held by reference, not copied.
     */
    private String userType;
    private List<ImGroupMemEntity> userList;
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

    /**
     * getGroupId wraps the field with nullToString, while setGroupId stores whatever it receives,
     * including null.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return StringUtils.nullToString(groupId);
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
    /**
     * addUserFlag and autoAuditFlag are raw strings; this class does not check their values.
     */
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

    /**
     * groupStyleId is returned without nullToString, unlike getGroupId, so callers comparing it
     * should guard against null.
     */
    public String getGroupStyleId() {
        return groupStyleId;
    }

    public void setGroupStyleId(String groupStyleId) {
        this.groupStyleId = groupStyleId;
    }

    public String getAiSwitch() {
        return aiSwitch;
    }

    public void setAiSwitch(String aiSwitch) {
        this.aiSwitch = aiSwitch;
    }

    public String getAiStartTime() {
        return aiStartTime;
    }

    public void setAiStartTime(String aiStartTime) {
        this.aiStartTime = aiStartTime;
    }

    public String getAiEndTime() {
        return aiEndTime;
    }

    public void setAiEndTime(String aiEndTime) {
        this.aiEndTime = aiEndTime;
    }

    public String getAiModelType() {
        return aiModelType;
    }

    public void setAiModelType(String aiModelType) {
        this.aiModelType = aiModelType;
    }
}
