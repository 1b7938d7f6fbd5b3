/*
 * Carries the detail record of a single board: identifiers, audit dates and user ids, owning
 * organization/identity/enterprise/application, type and category, and paired visibility codes
 * with their display names. It is a passive holder with no behavior beyond accessors. Each getter
 * returns its field through StringUtils.nullToString, while each setter stores its argument
 * unchanged.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class BoardInfoEntity extends BaseEntity {

    /**
     * The board's own id lives in this field named id, not in a field called boardId as in
     * BoardEntity.
     */
    private String id;// 画板的id
    /**
     * Creation and update dates are plain strings; nothing here parses or orders them.
     */
    private String createDate;// 创建时间
    private String updateDate;// 更新时间
    private String createId;// 创建人ID
    private String updateId;// 更新人ID
    private String organId;// 创建画板的组织ID
    private String identityId;// 创建画板的组织下的身份ID
    /**
     * The delete flag is a String rather than a boolean, so a caller must compare it against
     * whatever values the server sends.
     */
    private String delFlag;// 删除标志
    private String boardName;// 画板主题名称
    private String boardDesc;// 画板描述
    /**
     * boardType and boardTypeName are independent fields; setting one never updates the other, so
     * a caller that changes the code must also set the matching name.
     */
    private String boardType;// 拥有者类型
    private String boardCategory;// 画板类别
    private String applicationId;// 应用ID
    private String enterpriseId;// 企业ID
    private String boardTypeName;// 画板类型名称
    /**
     * boardVisible and boardVisibleName form a code-and-label pair with the same rule: the two
     * setters are separate and nothing keeps them consistent.
     */
    private String boardVisible;// 画板可访问权限
    private String boardVisibleName;// 画板可访问权限名称

    // 画板关联的卡片(任务)可访问权限
    private String taskVisible;
    /**
     * This is the label for the taskVisible code above, and it is likewise set independently of
     * that code.
     */
    private String taskVisibleName;// 画板关联的卡片(任务)可访问权限名称

    /**
     * Every getter below uses the same StringUtils.nullToString pass-through, so the value a
     * caller reads can differ from the raw field when the field is null.
     */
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

    public String getBoardName() {
        return StringUtils.nullToString(boardName);
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public String getBoardDesc() {
        return StringUtils.nullToString(boardDesc);
    }

    public void setBoardDesc(String boardDesc) {
        this.boardDesc = boardDesc;
    }

    public String getBoardType() {
        return StringUtils.nullToString(boardType);
    }

    public void setBoardType(String boardType) {
        this.boardType = boardType;
    }

    public String getBoardCategory() {
        return StringUtils.nullToString(boardCategory);
    }

    public void setBoardCategory(String boardCategory) {
        this.boardCategory = boardCategory;
    }

    public String getApplicationId() {
        return StringUtils.nullToString(applicationId);
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getBoardTypeName() {
        return StringUtils.nullToString(boardTypeName);
    }

    public void setBoardTypeName(String boardTypeName) {
        this.boardTypeName = boardTypeName;
    }

    public String getBoardVisible() {
        return StringUtils.nullToString(boardVisible);
    }

    public void setBoardVisible(String boardVisible) {
        this.boardVisible = boardVisible;
    }

    public String getBoardVisibleName() {
        return StringUtils.nullToString(boardVisibleName);
    }

    public void setBoardVisibleName(String boardVisibleName) {
        this.boardVisibleName = boardVisibleName;
    }

    public String getTaskVisible() {
        return StringUtils.nullToString(taskVisible);
    }

    public void setTaskVisible(String taskVisible) {
        this.taskVisible = taskVisible;
    }

    public String getTaskVisibleName() {
        return StringUtils.nullToString(taskVisibleName);
    }

    public void setTaskVisibleName(String taskVisibleName) {
        this.taskVisibleName = taskVisibleName;
    }

}
