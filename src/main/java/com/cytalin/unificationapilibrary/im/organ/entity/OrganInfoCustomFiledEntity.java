/*
 * One label/value pair among an organisation's custom fields, listed in
 * OrganInfoEntity.columnList. Both getters pass their field through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.im.organ.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 单位自定义字段
 */
public class OrganInfoCustomFiledEntity extends BaseEntity {

    private String label;
    private String value;

    public String getLabel() {
        return StringUtils.nullToString(label);
    }

    public String getValue() {
        return StringUtils.nullToString(value);
    }
}
