/*
 * Groups one scene instance's identifiers and status with its list of trace entries. The String
 * getters pass their fields through StringUtils.nullToString, but the trace list is handed out as
 * stored.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 描述：看板即时跟踪实体
 */
public class ApplyCardInstantTraceDataEntity extends BaseEntity {

    private String sceneInstantId;
    private String flowDefineId;
    private String flowInstantId;
    private String sceneStatus;
    private List<ApplyCardInstantTraceEntity> traceList;

    public String getSceneInstantId() {
        return StringUtils.nullToString(sceneInstantId);
    }

    public void setSceneInstantId(String sceneInstantId) {
        this.sceneInstantId = sceneInstantId;
    }

    public String getFlowDefineId() {
        return StringUtils.nullToString(flowDefineId);
    }

    public void setFlowDefineId(String flowDefineId) {
        this.flowDefineId = flowDefineId;
    }

    public String getFlowInstantId() {
        return StringUtils.nullToString(flowInstantId);
    }

    public void setFlowInstantId(String flowInstantId) {
        this.flowInstantId = flowInstantId;
    }

    public String getSceneStatus() {
        return StringUtils.nullToString(sceneStatus);
    }

    public void setSceneStatus(String sceneStatus) {
        this.sceneStatus = sceneStatus;
    }

    /**
     * Returns the held reference itself, with no copy and no null guard, so it is null until
     * setTraceList runs, and changes a caller makes to the returned list show up in this object.
     */
    public List<ApplyCardInstantTraceEntity> getTraceList() {
        return traceList;
    }

    public void setTraceList(List<ApplyCardInstantTraceEntity> traceList) {
        this.traceList = traceList;
    }
}
