/*
 * Data holder for one task row: identifiers, title, status codes, times, board, labels and flags.
 * Every field is a string except the label list and the selection flag. Each string getter passes
 * the stored value through StringUtils.nullToString, so what it returns is that conversion, not
 * the raw field. The label list comes back exactly as stored, and the selection flag starts false
 * and changes only through setSelected.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;

import java.util.List;

public class CompassTaskEntity extends BaseEntity {

    private String taskId;//任务Id
    private String taskTitle;//任务标题
    private String taskType;//任务类型:1-自建，2-分配
    private String createTime;//创建时间
    /**
     * Status arrives as a code string such as "1", so any check against it is a string comparison,
     * not a numeric one.
     */
    private String taskStatus;//任务状态 1-待办，2-进行中，3-已完成
    private String startTime;//开始时间
    private String endTime;//结束时间
    /**
     * Uses "1" for followed and "2" for not followed. This convention differs from unreadFlag,
     * which uses "0" and "1".
     */
    private String concernedFlag;//关注标志,1-已关注,2-未关注
    private String boardId;//看板ID
    private String boardName;//看板名称
    private String taskOptionType;//任务操作类型:1-查看,2-可编辑,3-可分配
    private List<LabelHistory> taskLabelList;//标签列表
    private String reportCount;//汇报次数
    private String applicationName;//应用名称
    private String businessBriefData;//固定表单简要信息
    /**
     * Stored as text like the other time fields, with the same null handling in its getter.
     */
    private String finishedTime;
    /**
     * "0" means unread and "1" means read. A "1" here means the opposite of a "1" in
     * concernedFlag.
     */
    private String unreadFlag;//未读标记，0-未读，1-已读
    private String taskDefineShortName;//智能任务项定义短名称
    /**
     * Plain boolean, so its getter needs no conversion. It keeps its false default until
     * setSelected is called.
     */
    private boolean isSelected = false;

    /**
     * Every string getter in this class works this way: the setter stores the value as given,
     * including null, and the conversion happens only on read.
     */
    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskTitle() {
        return StringUtils.nullToString(taskTitle);
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    public String getTaskType() {
        return StringUtils.nullToString(taskType);
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskStatus() {
        return StringUtils.nullToString(taskStatus);
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getStartTime() {
        return StringUtils.nullToString(startTime);
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return StringUtils.nullToString(endTime);
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getConcernedFlag() {
        return StringUtils.nullToString(concernedFlag);
    }

    public void setConcernedFlag(String concernedFlag) {
        this.concernedFlag = concernedFlag;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getBoardName() {
        return StringUtils.nullToString(boardName);
    }

    public void setBoardName(String boardName) {
        this.boardName = boardName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setTaskOptionType(String taskOptionType) {
        this.taskOptionType = taskOptionType;
    }

    public String getTaskOptionType() {
        return StringUtils.nullToString(taskOptionType);
    }

    /**
     * Unlike the string getters, this returns the field with no null handling. It is null until
     * setTaskLabelList is called, so callers must check before iterating.
     */
    public List<LabelHistory> getTaskLabelList() {
        return taskLabelList;
    }

    public void setTaskLabelList(List<LabelHistory> taskLabelList) {
        this.taskLabelList = taskLabelList;
    }

    public String getReportCount() {
        return StringUtils.nullToString(reportCount);
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getApplicationName() {
        return StringUtils.nullToString(applicationName);
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getUnreadFlag() {
        return StringUtils.nullToString(unreadFlag);
    }

    public void setUnreadFlag(String unreadFlag) {
        this.unreadFlag = unreadFlag;
    }

    public String getTaskDefineShortName() {
        return StringUtils.nullToString(taskDefineShortName);
    }

    public void setTaskDefineShortName(String taskDefineShortName) {
        this.taskDefineShortName = taskDefineShortName;
    }

    public String getBusinessBriefData() {
        return StringUtils.nullToString(businessBriefData);
    }

    public void setBusinessBriefData(String businessBriefData) {
        this.businessBriefData = businessBriefData;
    }

    public String getCreateTime() {
        return StringUtils.nullToString(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getFinishedTime() {
        return StringUtils.nullToString(finishedTime);
    }

    public void setFinishedTime(String finishedTime) {
        this.finishedTime = finishedTime;
    }
}
