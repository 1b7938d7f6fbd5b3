/*
 * A custom registration field with a name, a value and a required flag. Only the value has a
 * setter, so the name and flag stay as received while the value can be written back through
 * setFieldValue.
 */
package com.cytalin.unificationapilibrary.register.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 自定义字段
 */
public class CustomArgEntity extends BaseEntity {

    private String fieldName; //字段名称
    private String fieldValue; //字段值
    private String required; //是否必填 1必填

    public String getFieldName() {
        return StringUtils.nullToString(fieldName);
    }

    public String getFieldValue() {
        return StringUtils.nullToString(fieldValue);
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    /**
     * Returns the flag as text, so a test for required compares strings rather than numbers.
     */
    public String getRequired() {
        return StringUtils.nullToString(required);
    }
}
