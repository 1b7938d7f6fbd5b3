/*
 * Represents one node in a card's workflow trace: the node name, running state, operation, times,
 * comment and signatures, the handling identity and the node's executors. String getters run
 * through StringUtils.nullToString, while the nested identity and the executor list are returned
 * as stored. No setters exist, so the object is only read after it has been filled.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 流程轨迹节点
 */
public class ApplyCardInstantTraceEntity extends BaseEntity {

    private String flowNodeName; //节点名称
    private String runningState; //运行状态
    private String operateName; //操作名称
    private String startTime; //开始时间
    private String endTime; //结束时间
    private String commentContent; //审批意见
    private String commentSignature; //意见签名（base64图片）
    private String signature; //签名（base64图片）
    private String attachment; //附件
    private IdentityMetaEntity ldspIdentityMeta; //节点处理人
    private List<ExecuteEntity> executeIdsList; //节点执行人列表

    public String getFlowNodeName() {
        return StringUtils.nullToString(flowNodeName);
    }

    /**
     * Unlike the other string getters, this one returns the raw field, so callers must handle null
     * themselves.
     */
    public String getRunningState() {
        return runningState;
    }

    public String getOperateName() {
        return StringUtils.nullToString(operateName);
    }

    public String getStartTime() {
        return StringUtils.nullToString(startTime);
    }

    public String getEndTime() {
        return StringUtils.nullToString(endTime);
    }

    public String getCommentContent() {
        return StringUtils.nullToString(commentContent);
    }

    public String getCommentSignature() {
        return StringUtils.nullToString(commentSignature);
    }

    public String getSignature() {
        return StringUtils.nullToString(signature);
    }

    public String getAttachment() {
        return StringUtils.nullToString(attachment);
    }

    public IdentityMetaEntity getLdspIdentityMeta() {
        return ldspIdentityMeta;
    }

    /**
     * Returns the stored list reference, which is null when no executor list was filled in.
     */
    public List<ExecuteEntity> getExecuteIdsList() {
        return executeIdsList;
    }
}
