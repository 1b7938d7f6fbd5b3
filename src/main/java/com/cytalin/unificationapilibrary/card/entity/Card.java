/*
 * Holds one card of a board: task identity, title, serial, status, type, priority, start and end
 * times, counts, related members and labels, plus view state such as a touch position, divider
 * flags, a selection flag and an empty-view height. Most String fields are read through
 * StringUtils.nullToString, while the ints, booleans, both lists and businessBriefData are
 * returned as stored. Several fields are declared after the accessors that use them, which Java
 * allows, so look a field up by name rather than above its getter.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 描述：卡片实体
 */
public class Card extends BaseEntity {

    /**
     * The int field is 0 until setId is called, since ints default to 0, so an unset id cannot be
     * told apart from an id of 0.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    private int id;


    /**
     * touchX and touchY are stored as given, with no bounds check, and both read 0 until set.
     */
    public int getTouchX() {
        return touchX;
    }

    public void setTouchX(int touchX) {
        this.touchX = touchX;
    }

    public int getTouchY() {
        return touchY;
    }

    public void setTouchY(int touchY) {
        this.touchY = touchY;
    }

    private int touchX;  //坐标x
    private int touchY;

    private boolean showLine = false;  //是否显示列的分割线
    private boolean showLineUp = false;  //是否显示列的上分割线
    private boolean showLineDown = false;//是否显示列的下分割线
    /**
     * Starts at -1 rather than the int default 0, so an unset value differs from a height of zero;
     * the setter accepts any int, negatives included, without a check.
     */
    private int emptyViewHeight = -1;

    public int getEmptyViewHeight() {
        return emptyViewHeight;
    }

    public void setEmptyViewHeight(int emptyViewHeight) {
        this.emptyViewHeight = emptyViewHeight;
    }


    private String setbg;   //	是否已设置背景
    private String myzidingyi;  //	我的自定义图片



    public String getSetbg() {
        return StringUtils.nullToString(setbg);
    }

    public void setSetbg(String setbg) {
        this.setbg = setbg;
    }

    public String getMyzidingyi() {
        return StringUtils.nullToString(myzidingyi);
    }

    public void setMyzidingyi(String myzidingyi) {
        this.myzidingyi = myzidingyi;
    }

    /**
     * Local view state with no counterpart in the task fields; it starts false and within this
     * class changes only through setSelected.
     */
    private boolean selected = false; //是否被选中
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }


    private String createName;
    /**
     * The three counts are Strings, so arithmetic needs parsing first; for example, a
     * getReportCount result of "3" must become the number 3 before adding to it.
     */
    private String reportCount;
    private String photoCount;
    private String evaluateCount;

    public String getCreateName() {
        return StringUtils.nullToString(createName);
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getReportCount() {
        return StringUtils.nullToString(reportCount);
    }

    public void setReportCount(String reportCount) {
        this.reportCount = reportCount;
    }

    public String getPhotoCount() {
        return StringUtils.nullToString(photoCount);
    }

    public void setPhotoCount(String photoCount) {
        this.photoCount = photoCount;
    }

    public String getEvaluateCount() {
        return StringUtils.nullToString(evaluateCount);
    }

    public void setEvaluateCount(String evaluateCount) {
        this.evaluateCount = evaluateCount;
    }


    /**
     * The three divider flags are independent booleans that all start false; setting showLine does
     * not change showLineUp or showLineDown, and no method keeps them consistent.
     */
    public boolean isShowLineUp() {
        return showLineUp;
    }

    public void setShowLineUp(boolean showLineUp) {
        this.showLineUp = showLineUp;
    }

    public boolean isShowLineDown() {
        return showLineDown;
    }

    public void setShowLineDown(boolean showLineDown) {
        this.showLineDown = showLineDown;
    }

    public boolean isShowLine() {
        return showLine;
    }

    public void setShowLine(boolean showLine) {
        this.showLine = showLine;
    }

    private String createId;
    private String boardId;
    private String taskId;
    private String taskTitle;
    private String taskSerial;
    private String taskStatus;
    private String taskType;
    private String taskPriority;
    /**
     * startTime and endTime are text; nothing here parses either value or checks that start
     * precedes end.
     */
    private String startTime;
    private String endTime;

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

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

    public String getTaskSerial() {
        return StringUtils.nullToString(taskSerial);
    }

    public void setTaskSerial(String taskSerial) {
        this.taskSerial = taskSerial;
    }

    public String getTaskStatus() {
        return StringUtils.nullToString(taskStatus);
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getTaskType() {
        return StringUtils.nullToString(taskType);
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskPriority() {
        return StringUtils.nullToString(taskPriority);
    }

    public void setTaskPriority(String taskPriority) {
        this.taskPriority = taskPriority;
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

    private List<Member> taskUserList; //	任务相关人列表
    private List<LabelHistory> taskLabelList;//	任务卡片标签
    private String concernedFlag;

    /**
     * Returns the stored list reference, not a copy, so it is null until setTaskUserList runs, and
     * edits to it change this card's list; getTaskLabelList below behaves the same way.
     */
    public List<Member> getTaskUserList() {
        return taskUserList;
    }

    public void setTaskUserList(List<Member> taskUserList) {
        this.taskUserList = taskUserList;
    }

    public List<LabelHistory> getTaskLabelList() {
        return taskLabelList;
    }

    public void setTaskLabelList(List<LabelHistory> taskLabelList) {
        this.taskLabelList = taskLabelList;
    }

    public String getConcernedFlag() {
        return StringUtils.nullToString(concernedFlag);
    }

    public void setConcernedFlag(String concernedFlag) {
        this.concernedFlag = concernedFlag;
    }

    private String businessBriefData; // 业务简要信息

    /**
     * Unlike most String getters here, this returns the field raw rather than through
     * StringUtils.nullToString, so it is null when never set.
     */
    public String getBusinessBriefData() {
        return businessBriefData;
    }

    public void setBusinessBriefData(String businessBriefData) {
        this.businessBriefData = businessBriefData;
    }


}
