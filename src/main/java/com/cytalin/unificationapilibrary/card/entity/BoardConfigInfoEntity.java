/*
 * Describes one person's entry in a board's settings: user and board identity, display name and
 * photo, user type, a concern flag, and join and last-operation times, all kept as Strings. Every
 * getter except getId passes its field through StringUtils.nullToString, and every setter stores
 * its argument unchanged.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 类描述：看板设置里面的人员相关实体
 */
public class BoardConfigInfoEntity extends BaseEntity {
    private String boardUserName;
    private String concernedFlag;
    private String userId;
    private String id;
    private String boardId;
    private String boardUserPhoto;
    private String userType;
    /**
     * joinTime and lastOperateTime are plain text; nothing here parses or orders them.
     */
    private String joinTime;
    private String lastOperateTime;

    /**
     * Unlike the other getters, this returns the field directly, so it gives null when setId was
     * never called or was given null; callers comparing it with getUserId or getBoardId results
     * must allow for null here.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBoardUserName() {
        return StringUtils.nullToString(boardUserName);
    }

    public void setBoardUserName(String boardUserName) {
        this.boardUserName = boardUserName;
    }

    public String getConcernedFlag() {
        return StringUtils.nullToString(concernedFlag);
    }

    public void setConcernedFlag(String concernedFlag) {
        this.concernedFlag = concernedFlag;
    }

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardUserPhoto() {
        return StringUtils.nullToString(boardUserPhoto);
    }

    public void setBoardUserPhoto(String boardUserPhoto) {
        this.boardUserPhoto = boardUserPhoto;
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
}
