/*
 * Describes one business module: its id, name, type, display and view modes, default business
 * arguments, a layout string and the MyBusinessEntity components it contains. The getters for
 * name, type, business arguments and view model pass through StringUtils.nullToString, while
 * moduleId, showType, componentList and layoutJson come back unchanged.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class MyBusinessRootEntity extends BaseEntity {

    private String moduleId;
    private String moduleName;//模块名称
    private String moduleType;//模块类别
    /**
     * No default list is created, so this stays null until it is set, and callers must check it
     * before iterating.
     */
    private List<MyBusinessEntity> componentList;
    private String showType;//显示模式
    private String businessArgs;//默认化数据
    private String viewModel;//默认显示模式

    /**
     * Kept as one string and never parsed here.
     */
    private String layoutJson;

    /**
     * Leaves every field at its default, so all the strings and the component list start out null.
     */
    public MyBusinessRootEntity() {
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public String getModuleName() {
        return StringUtils.nullToString(moduleName);
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public String getModuleType() {
        return StringUtils.nullToString(moduleType);
    }

    public void setModuleType(String moduleType) {
        this.moduleType = moduleType;
    }

    public List<MyBusinessEntity> getComponentList() {
        return componentList;
    }

    public void setComponentList(List<MyBusinessEntity> componentList) {
        this.componentList = componentList;
    }

    /**
     * Unlike getViewModel, this returns the raw field and may yield null.
     */
    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getBusinessArgs() {
        return StringUtils.nullToString(businessArgs);
    }

    public void setBusinessArgs(String businessArgs) {
        this.businessArgs = businessArgs;
    }

    public String getViewModel() {
        return StringUtils.nullToString(viewModel);
    }

    public void setViewModel(String viewModel) {
        this.viewModel = viewModel;
    }

    public String getLayoutJson() {
        return layoutJson;
    }

    public void setLayoutJson(String layoutJson) {
        this.layoutJson = layoutJson;
    }
}
