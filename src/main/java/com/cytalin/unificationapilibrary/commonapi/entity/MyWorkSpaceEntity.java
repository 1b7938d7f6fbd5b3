/*
 * Holds one workspace scene for an enterprise: the scene's id, name, description and a JSON string
 * for the scene, with a getter and setter per field. Every getter passes its field through
 * StringUtils.nullToString instead of returning it raw, so all five fields are read the same way.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class MyWorkSpaceEntity extends BaseEntity {
    private String enterpriseId;
    private String erpSceneDesc; //场景描述
    private String erpSceneId; //场景id
    /**
     * Stored as a string that nothing in this class parses, so any JSON handling is up to the
     * caller.
     */
    private String erpSceneJson; //场景json串
    private String erpSceneName;

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getErpSceneDesc() {
        return StringUtils.nullToString(erpSceneDesc);
    }

    public void setErpSceneDesc(String erpSceneDesc) {
        this.erpSceneDesc = erpSceneDesc;
    }

    public String getErpSceneId() {
        return StringUtils.nullToString(erpSceneId);
    }

    public void setErpSceneId(String erpSceneId) {
        this.erpSceneId = erpSceneId;
    }

    public String getErpSceneJson() {
        return StringUtils.nullToString(erpSceneJson);
    }

    public void setErpSceneJson(String erpSceneJson) {
        this.erpSceneJson = erpSceneJson;
    }

    public String getErpSceneName() {
        return StringUtils.nullToString(erpSceneName);
    }

    public void setErpSceneName(String erpSceneName) {
        this.erpSceneName = erpSceneName;
    }
}
