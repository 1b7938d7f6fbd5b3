/*
 * Describes one action button linked to a task: its name, web and H5 addresses, order, arguments,
 * link and resource types, and a display height. Most getters pass the field through
 * StringUtils.nullToString. The getters for buttonId, linkArgsValue, linkResourceType and the two
 * local H5 fields return the raw field instead, so they can give null. height is a primitive int
 * and stays 0 until setHeight is called.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class TaskActionEntity extends BaseEntity {

    private String taskId;//    /response/map/results/StButtonLinkEntity[]/linkId	 应用ID,字段重复，自定义把这个字段当作应用ID
    private String applicationId;//    /response/map/results/StButtonLinkEntity[]/applicationId	 应用ID,字段重复，自定义把这个字段当作应用ID
    private String actionName;//    /response/map/results/StButtonLinkEntity[]/linkName	 动作名称
    private String actionUrl;//    /response/map/results/StButtonLinkEntity[]/linkAddress	 动作地址
    /**
     * actionH5Url has no response path noted and is separate from actionUrl; setting one does not
     * fill the other, so callers choosing between them must check both.
     */
    private String actionH5Url;
    private String orderNo;//    /response/map/results/StButtonLinkEntity[]/orderNo	 应用顺序
    /**
     * hidden is a String, not a boolean, so any test on it is a text comparison made by the
     * caller.
     */
    private String hidden;
    private String actionArgs;//    /response/map/results/StButtonLinkEntity[]/linkArgs	 应用参数
    private String defaultChoice;//0普通看板、1分屏看板
    /**
     * The type is stored only; no method here selects an address from it.
     */
    private String mobileUrlType;//    /response/map/results/StButtonLinkEntity[]/mobileUrlType 移动端地址类型 //1代表H5 2代表allData地址  3 代表本地访问地址
    private String actionH5LocalUrl;//访问地址的本地路径
    /**
     * actionH5LocalKey and actionH5LocalUrl are set independently, with no check that they
     * describe the same entry.
     */
    private String actionH5LocalKey;//访问地址的本地路径的key
    private String actionType;//    /response/map/results/StButtonLinkEntity[]/linkType	 链接类型
    private String linkResourceType;//    /response/map/results/StButtonLinkEntity[]/linkResrcType	 链接内容类型1外链 2内链
    private String linkArgsValue;//    /response/map/results/StButtonLinkEntity[]/linkArgsValue	 参数值json
    private String buttonId;//    /response/map/results/StButtonLinkEntity[]/buttonId	 按钮id
    private int height;


    /**
     * Accepts any int, including zero or negative values, without checking.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getActionName() {
        return StringUtils.nullToString(actionName);
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public String getActionUrl() {
        return StringUtils.nullToString(actionUrl);
    }

    public void setActionUrl(String actionUrl) {
        this.actionUrl = actionUrl;
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getApplicationId() {
        return StringUtils.nullToString(applicationId);
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getHidden() {
        return StringUtils.nullToString(hidden);
    }

    public void setHidden(String hidden) {
        this.hidden = hidden;
    }

    public String getActionArgs() {
        return StringUtils.nullToString(actionArgs);
    }

    public void setActionArgs(String actionArgs) {
        this.actionArgs = actionArgs;
    }

    public String getDefaultChoice() {
        return StringUtils.nullToString(defaultChoice);
    }

    public void setDefaultChoice(String defaultChoice) {
        this.defaultChoice = defaultChoice;
    }

    public void setActionH5Url(String actionH5Url) {
        this.actionH5Url = actionH5Url;
    }

    public String getActionH5Url() {
        return StringUtils.nullToString(actionH5Url);
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public String getActionType() {
        return StringUtils.nullToString(actionType);
    }

    public String getMobileUrlType() {
        return StringUtils.nullToString(mobileUrlType);
    }

    public void setMobileUrlType(String mobileUrlType) {
        this.mobileUrlType = mobileUrlType;
    }

    /**
     * Returns the field directly, so the result may be null when no buttonId was set, unlike most
     * getters here.
     */
    public String getButtonId() {
        return buttonId;
    }

    public void setButtonId(String buttonId) {
        this.buttonId = buttonId;
    }

    /**
     * linkArgsValue holds JSON as plain text; it is not parsed here, and it is kept apart from
     * actionArgs.
     */
    public String getLinkArgsValue() {
        return linkArgsValue;
    }

    public void setLinkArgsValue(String linkArgsValue) {
        this.linkArgsValue = linkArgsValue;
    }

    public String getLinkResourceType() {
        return linkResourceType;
    }

    public void setLinkResourceType(String linkResourceType) {
        this.linkResourceType = linkResourceType;
    }

    public String getActionH5LocalKey() {
        return actionH5LocalKey;
    }

    public void setActionH5LocalKey(String actionH5LocalKey) {
        this.actionH5LocalKey = actionH5LocalKey;
    }

    public String getActionH5LocalUrl() {
        return actionH5LocalUrl;
    }

    public void setActionH5LocalUrl(String actionH5LocalUrl) {
        this.actionH5LocalUrl = actionH5LocalUrl;
    }
}
