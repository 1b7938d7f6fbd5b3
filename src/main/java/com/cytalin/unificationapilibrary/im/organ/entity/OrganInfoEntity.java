/*
 * Organisation detail: a name plus a list of OrganInfoCustomFiledEntity label/value pairs. The
 * name goes through StringUtils.nullToString. getColumnList returns the list field itself, which
 * is null when never set.
 */
package com.cytalin.unificationapilibrary.im.organ.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 单位详情
 */
public class OrganInfoEntity extends BaseEntity {

    private String organName;
    private List<OrganInfoCustomFiledEntity> columnList; //自定义字段

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public List<OrganInfoCustomFiledEntity> getColumnList() {
        return columnList;
    }
}
