/*
 * Holds one label/value option of a status list, plus optional type, description, sort and
 * parentId fields. Every getter passes its field through StringUtils.nullToString instead of
 * returning it directly, so callers read that helper's result for fields that were never set.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

//职务状态
public class TaskStatus extends BaseEntity{
    /**
     * label : 工作中
     * value : 1
     */
    private String value;
    private String label;

    /**
     * {
     "parentId": "0",
     "value": "1",
     "orderNo": "10.0",
     "label": "任务执行",
     "keyId": "1",
     "type": "1"
     }
     */
    private String type;
    private String description;
    private String sort;
    private String parentId;


    /**
     * Leaves every field unset; values arrive later through the setters.
     */
    public TaskStatus() {
    }

    /**
     * Takes the label first and the value second, the reverse of the field order above. Swapping
     * the arguments would store the display text as the code and the code as the display text.
     */
    public TaskStatus(String label, String value) {
        this.label = label;
        this.value = value;
    }

    public String getValue() {
        return StringUtils.nullToString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return StringUtils.nullToString(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getType() {
        return StringUtils.nullToString(type);
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDescription() {
        return StringUtils.nullToString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSort() {
        return StringUtils.nullToString(sort);
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getParentId() {
        return StringUtils.nullToString(parentId);
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }
}
