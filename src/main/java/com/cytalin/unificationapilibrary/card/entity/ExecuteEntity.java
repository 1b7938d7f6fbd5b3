/*
 * Describes one executor of a workflow node: the task and user ids, name, running state, handling
 * time, comment, signatures and attachment. Every field is a string with a getter and a setter.
 * Getters go through StringUtils.nullToString, while setters store the value unchanged, so a null
 * that was set comes back as whatever nullToString yields.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 流程节点执行人
 */
public class ExecuteEntity extends BaseEntity {

    private String taskId;
    private String userId;
    private String userName;
    /**
     * The trace node class holds the same running-state text, but there the getter returns raw
     * null; here it is guarded.
     */
    private String runningState; //运行状态
    private String applyTime; //处理时间
    private String commentContent; //审批意见
    private String commentSignature; //意见签名（base64图片）
    private String signature; //签名（base64图片）
    /**
     * The attachment is a single string, not a list.
     */
    private String attachment; //附件

    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Unlike the trace node, these fields have setters, so callers can build executor entries
     * themselves.
     */
    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRunningState() {
        return StringUtils.nullToString(runningState);
    }

    public void setRunningState(String runningState) {
        this.runningState = runningState;
    }

    public String getApplyTime() {
        return StringUtils.nullToString(applyTime);
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCommentContent() {
        return StringUtils.nullToString(commentContent);
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    public String getCommentSignature() {
        return StringUtils.nullToString(commentSignature);
    }

    public void setCommentSignature(String commentSignature) {
        this.commentSignature = commentSignature;
    }

    public String getSignature() {
        return StringUtils.nullToString(signature);
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String getAttachment() {
        return StringUtils.nullToString(attachment);
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
