/*
 * Holds one entry of the task-type list carried by TaskTypeResponse, as plain string fields with
 * getters and setters. No field is validated or derived: each setter stores its argument as given,
 * including null, and an unset field stays null.
 */
package com.cytalin.unificationapilibrary.erp.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

public class TaskTypeEntity extends BaseEntity {

    /**
     * Separate route strings are kept for Android and iOS; nothing in this class chooses between
     * them.
     */
    private String androidRoute;
    private String childrenDesc;
    private String childrenName;
    private String childrenSceneId;
    private String iosRoute;
    /**
     * linkJsonArgs is held as a raw string, and any JSON inside it is not parsed here.
     */
    private String linkJsonArgs;
    /**
     * mobileUrlType and webUrlType are free strings, and no set of allowed values is enforced
     * here.
     */
    private String mobileUrlType;
    /**
     * startFormH5Url and startFormUrl are stored side by side, with no rule here tying one to the
     * other.
     */
    private String startFormH5Url;
    private String startFormUrl;
    private String taskDefineId;
    private String webUrlType;

    public String getAndroidRoute() {
        return androidRoute;
    }

    public void setAndroidRoute(String androidRoute) {
        this.androidRoute = androidRoute;
    }

    public String getChildrenDesc() {
        return childrenDesc;
    }

    public void setChildrenDesc(String childrenDesc) {
        this.childrenDesc = childrenDesc;
    }

    public String getChildrenName() {
        return childrenName;
    }

    public void setChildrenName(String childrenName) {
        this.childrenName = childrenName;
    }

    public String getChildrenSceneId() {
        return childrenSceneId;
    }

    public void setChildrenSceneId(String childrenSceneId) {
        this.childrenSceneId = childrenSceneId;
    }

    public String getIosRoute() {
        return iosRoute;
    }

    public void setIosRoute(String iosRoute) {
        this.iosRoute = iosRoute;
    }

    public String getLinkJsonArgs() {
        return linkJsonArgs;
    }

    public void setLinkJsonArgs(String linkJsonArgs) {
        this.linkJsonArgs = linkJsonArgs;
    }

    public String getMobileUrlType() {
        return mobileUrlType;
    }

    public void setMobileUrlType(String mobileUrlType) {
        this.mobileUrlType = mobileUrlType;
    }

    public String getStartFormH5Url() {
        return startFormH5Url;
    }

    public void setStartFormH5Url(String startFormH5Url) {
        this.startFormH5Url = startFormH5Url;
    }

    public String getStartFormUrl() {
        return startFormUrl;
    }

    public void setStartFormUrl(String startFormUrl) {
        this.startFormUrl = startFormUrl;
    }

    public String getTaskDefineId() {
        return taskDefineId;
    }

    public void setTaskDefineId(String taskDefineId) {
        this.taskDefineId = taskDefineId;
    }

    public String getWebUrlType() {
        return webUrlType;
    }

    public void setWebUrlType(String webUrlType) {
        this.webUrlType = webUrlType;
    }
}
