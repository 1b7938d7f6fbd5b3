/*
 * One selectable entry in a task summary: a display name, a count, a colour, the query type it
 * maps to, and a selection flag. The count and colour are stored as strings, and each text getter
 * passes its field through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.compass.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CompassTypeEntity extends BaseEntity {
    private String typeName;
    private String typeCount;
    private String typeColor;
    private String queryType;
    private boolean selected;

    /**
     * Leaves every string null and sets selected to false. The getters still route those nulls
     * through nullToString.
     */
    public CompassTypeEntity() {
        selected = false;
    }

    /**
     * Stores all five values exactly as given, with no null or format check. A count such as "12"
     * is kept as text, not parsed.
     */
    public CompassTypeEntity(String typeName, String typeCount, String typeColor, String queryType, boolean selected) {
        this.typeName = typeName;
        this.typeCount = typeCount;
        this.typeColor = typeColor;
        this.queryType = queryType;
        this.selected = selected;
    }

    public String getTypeName() {
        return StringUtils.nullToString(typeName);
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getTypeCount() {
        return StringUtils.nullToString(typeCount);
    }

    public void setTypeCount(String typeCount) {
        this.typeCount = typeCount;
    }

    public String getTypeColor() {
        return StringUtils.nullToString(typeColor);
    }

    public void setTypeColor(String typeColor) {
        this.typeColor = typeColor;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Gets the same null handling as the other text getters. The value is whatever the constructor
     * or setQueryType last stored.
     */
    public String getQueryType() {
        return StringUtils.nullToString(queryType);
    }

    public void setQueryType(String queryType) {
        this.queryType = queryType;
    }
}
