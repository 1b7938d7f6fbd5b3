/*
 * A single approval record held as eight string fields. Every getter passes its field through
 * StringUtils.nullToString instead of returning it directly, so all of them read the same way. The
 * values are returned as stored: the time is not parsed and the summary is not decoded here.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 审批记录
 */
public class ApplyEntity extends BaseEntity {

    private String taskId;
    private String definitionName; //审批类型名称
    private String initiatorName; //发起人
    private String initiatorPhoto; //发起人头像
    /**
     * Kept as text, and no date parsing happens in this class.
     */
    private String initiationTime; //发起时间
    private String executionTitle; //审批标题
    /**
     * The JSON summary stays a raw string; callers parse it themselves.
     */
    private String briefData; //摘要数据（JSON）
    private String statusName; //状态名称

    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public String getDefinitionName() {
        return StringUtils.nullToString(definitionName);
    }

    public String getInitiatorName() {
        return StringUtils.nullToString(initiatorName);
    }

    public String getInitiatorPhoto() {
        return StringUtils.nullToString(initiatorPhoto);
    }

    public String getInitiationTime() {
        return StringUtils.nullToString(initiationTime);
    }

    public String getExecutionTitle() {
        return StringUtils.nullToString(executionTitle);
    }

    public String getBriefData() {
        return StringUtils.nullToString(briefData);
    }

    public String getStatusName() {
        return StringUtils.nullToString(statusName);
    }
}
