/*
 * One payment item, with menu id, name and icon. Nothing in the class assigns the fields; each
 * getter passes its value through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.pay.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 缴费项目
 */
public class PayMentEntity extends BaseEntity {

    private String menuId;
    private String menuName;
    private String menuIcon;

    public String getMenuId() {
        return StringUtils.nullToString(menuId);
    }

    public String getMenuName() {
        return StringUtils.nullToString(menuName);
    }

    public String getMenuIcon() {
        return StringUtils.nullToString(menuIcon);
    }
}
