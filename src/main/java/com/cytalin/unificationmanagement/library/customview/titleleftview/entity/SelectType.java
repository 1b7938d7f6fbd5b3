/*
 * Holds a name to show and a value to store, plus an extra object. toString returns the name, so
 * adapters that display items through toString show the label.
 */
package com.cytalin.unificationmanagement.library.customview.titleleftview.entity;

import java.io.Serializable;

/**
 * 选择项：显示名labelName和取值labelValue，可附带一个扩展对象。可放进Intent传递。
 */
public class SelectType implements Serializable {
    private String labelName;
    private String labelValue;
    /**
     * Serialising a SelectType succeeds only if this object is serializable too; otherwise
     * NotSerializableException is thrown.
     */
    private Object extraObj;

    public SelectType() {
    }

    public SelectType(String labelName, String labelValue) {
        this.labelName = labelName;
        this.labelValue = labelValue;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public String getLabelValue() {
        return labelValue;
    }

    public void setLabelValue(String labelValue) {
        this.labelValue = labelValue;
    }

    public Object getExtraObj() {
        return extraObj;
    }

    public void setExtraObj(Object extraObj) {
        this.extraObj = extraObj;
    }

    @Override
    public String toString() {
        return labelName;
    }
}
