/*
 * Holds one calendar to-do definition as nine String fields, on top of whatever BaseEntity
 * supplies. Four fields describe the scene (id, name, code, type) and five describe the task (id,
 * name, code, type, template). Every getter returns its field through StringUtils.nullToString,
 * while every setter stores the argument unchanged.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 日历待办实体类
 */
public class TaskDefineEntity extends BaseEntity {

    //场景定义ID
    private String sceneDefineId;

    //场景名称
    private String sceneName;

    //场景编码
    private String sceneCode;

    //场景类型
    private String sceneType;

    //日程定义ID
    private String taskDefineId;

    //日程定义名称
    private String taskDefineName;

    //日程定义编码
    private String taskDefineCode;

    //日程类型
    private String taskType;

    //待办模板
    private String taskTemplate;

    /**
     * An unset field stays null inside the object; only the value handed out by a getter passes
     * through StringUtils.nullToString, and the same holds for all nine getters below.
     */
    public String getSceneDefineId() {
        return StringUtils.nullToString(sceneDefineId);
    }

    /**
     * Setters do no checking or conversion: null, empty or any other string is stored exactly as
     * passed, so conversion happens only on read.
     */
    public void setSceneDefineId(String sceneDefineId) {
        this.sceneDefineId = sceneDefineId;
    }

    public String getSceneName() {
        return StringUtils.nullToString(sceneName);
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getSceneCode() {
        return StringUtils.nullToString(sceneCode);
    }

    public void setSceneCode(String sceneCode) {
        this.sceneCode = sceneCode;
    }

    public String getSceneType() {
        return StringUtils.nullToString(sceneType);
    }

    public void setSceneType(String sceneType) {
        this.sceneType = sceneType;
    }

    public String getTaskDefineId() {
        return StringUtils.nullToString(taskDefineId);
    }

    public void setTaskDefineId(String taskDefineId) {
        this.taskDefineId = taskDefineId;
    }

    public String getTaskDefineName() {
        return StringUtils.nullToString(taskDefineName);
    }

    public void setTaskDefineName(String taskDefineName) {
        this.taskDefineName = taskDefineName;
    }

    public String getTaskDefineCode() {
        return StringUtils.nullToString(taskDefineCode);
    }

    public void setTaskDefineCode(String taskDefineCode) {
        this.taskDefineCode = taskDefineCode;
    }

    public String getTaskType() {
        return StringUtils.nullToString(taskType);
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskTemplate() {
        return StringUtils.nullToString(taskTemplate);
    }

    public void setTaskTemplate(String taskTemplate) {
        this.taskTemplate = taskTemplate;
    }
}
