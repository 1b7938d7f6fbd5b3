/*
 * Represents one row of the board–user relation: which board, which user, the participant's
 * display name, photo and type, plus join and last-activity times and audit fields. Fields are
 * plain strings filled through setters. Every getter passes its field through
 * StringUtils.nullToString, while setters store their arguments as given.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class BoardMemberEntity extends BaseEntity {

    /**
     * The id here identifies the relation row itself. The board is identified by boardId and the
     * participant by userId, so these three ids must not be swapped.
     */
    private String id;// 画板_用户关系表主键
    private String createDate;// 创建时间
    private String updateDate;// 更新时间
    private String createId;// 创建人ID
    private String updateId;// 更新人ID
    private String organId;// 画板创建者的组织ID
    private String identityId;// 画板创建者的用户身份ID
    private String delFlag;// 删除标志
    private String boardId;// 画板ID
    /**
     * Name and photo (boardUserName, boardUserPhoto) are stored per relation row, alongside the
     * userId they describe.
     */
    private String boardUserName;// 画板参与者用户名
    private String boardUserPhoto;// 头像
    /**
     * The participant type is an opaque string; this class neither validates it nor maps it to
     * roles.
     */
    private String userType;// 画板参与者类型
    /**
     * Join and last-activity times are strings with no parsing or comparison in this class.
     */
    private String joinTime;// 加入时间
    private String lastOperateTime;// 最后一次活跃时间
    /**
     * The participating user's id, with no inline label like the other fields; it is distinct from
     * createId, which records who created the relation row.
     */
    private String userId;

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return StringUtils.nullToString(updateDate);
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getUpdateId() {
        return StringUtils.nullToString(updateId);
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getDelFlag() {
        return StringUtils.nullToString(delFlag);
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardUserName() {
        return StringUtils.nullToString(boardUserName);
    }

    public void setBoardUserName(String boardUserName) {
        this.boardUserName = boardUserName;
    }

    public String getUserType() {
        return StringUtils.nullToString(userType);
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getJoinTime() {
        return StringUtils.nullToString(joinTime);
    }

    public void setJoinTime(String joinTime) {
        this.joinTime = joinTime;
    }

    public String getLastOperateTime() {
        return StringUtils.nullToString(lastOperateTime);
    }

    public void setLastOperateTime(String lastOperateTime) {
        this.lastOperateTime = lastOperateTime;
    }

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The photo's setter and getter follow the same pattern as the others; the getter applies
     * nullToString on read.
     */
    public void setBoardUserPhoto(String boardUserPhoto) {
        this.boardUserPhoto = boardUserPhoto;
    }

    public String getBoardUserPhoto() {
        return StringUtils.nullToString(boardUserPhoto);
    }
}
