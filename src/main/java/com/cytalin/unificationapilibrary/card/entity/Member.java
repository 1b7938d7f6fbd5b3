/*
 * Describes one person attached to a task, with their task link, user and identity IDs, name,
 * photo and role, plus a selection flag for pickers. Text getters pass through
 * StringUtils.nullToString, with one exception noted at getUserTypeName.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class Member extends BaseEntity {

    /**
     * Starts false and changes only through setSelected.
     */
    private boolean isSelected = false;//    是否选中
    private String taskUserId;//    /st/response/map/results/userList[]/taskUserId
    private String userId;//  /st/response/map/results/userList[]/userId  用户ID 如果是创建者 为 identityId
    private String identityId;//  /st/response/map/results/userList[]/identityId 身份ID
    private String userName;//  /st/response/map/results/userList[]/userName
    private String userPhoto;//    批注者头像
    private String userTypeName;//用户类型名称  /st/response/map/results/userList/userType 类型名称 创建者 执行者
    /**
     * userType and userTypeName are set independently; changing the code does not update the name,
     * so both must be set together to stay consistent.
     */
    private String userType;//    用户类型 1 创建者 2执行者 3批注者

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return StringUtils.nullToString(userType);
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public void setUserTypeName(String userTypeName) {
        this.userTypeName = userTypeName;
    }

    /**
     * Unlike the other getters, this returns the field directly, so it yields null when
     * setUserTypeName was never called.
     */
    public String getUserTypeName() {
        return userTypeName;
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return StringUtils.nullToString(userPhoto);
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }

    /**
     * taskUserId is distinct from userId and identityId; it is kept as its own key and is not
     * derived from either.
     */
    public String getTaskUserId() {
        return StringUtils.nullToString(taskUserId);
    }

    public void setTaskUserId(String taskUserId) {
        this.taskUserId = taskUserId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
