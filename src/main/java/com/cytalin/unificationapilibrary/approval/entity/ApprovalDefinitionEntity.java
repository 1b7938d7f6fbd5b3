/*
 * Plain holder for an approval definition's code, definition id, name and a separate id. Setters
 * store whatever they are given, null included. Every getter passes its field through
 * StringUtils.nullToString before returning it, so readers get that method's output rather than
 * the raw field.
 */
package com.cytalin.unificationapilibrary.approval.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class ApprovalDefinitionEntity extends BaseEntity {

    private String definitionCode;
    private String definitionId;
    private String definitionName;
    private String id;

    /**
     * Reads pass through nullToString while writes do not, so the stored field can still be null
     * even when the getter's result is not.
     */
    public String getDefinitionId() {
        return StringUtils.nullToString(definitionId);
    }

    public void setDefinitionId(String definitionId) {
        this.definitionId = definitionId;
    }

    public String getDefinitionName() {
        return StringUtils.nullToString(definitionName);
    }

    public void setDefinitionName(String definitionName) {
        this.definitionName = definitionName;
    }

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDefinitionCode() {
        return StringUtils.nullToString(definitionCode);
    }

    public void setDefinitionCode(String definitionCode) {
        this.definitionCode = definitionCode;
    }
}
