/*
 * Describes one identity in a schedule result: the user, the unit and enterprise they belong to,
 * and their display name and photo. Each field is a String set on its own, and each getter returns
 * it through StringUtils.nullToString. There is no equality or lookup logic, so matching
 * identities across lists means comparing the IDs explicitly.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class IdentityMetaEntity extends BaseEntity {

    private String userId;//用户ID	/st/response/map/results/json/result/userScheduleModels/identityMetaEntity/userId
    private String organId;//	单位ID	/st/response/map/results/json/result/userScheduleModels/identityMetaEntity/organId
    /**
     * identityId is kept alongside userId and organId; nothing here derives one from the others,
     * so each has to be set for the record to be complete.
     */
    private String identityId;//	身份ID	/st/response/map/results/json/result/userScheduleModels/identityMetaEntity/identityId
    private String enterpriseId;//	企业ID	/st/response/map/results/json/result/userScheduleModels/identityMetaEntity/enterpriseId
    private String userName;//	用户名称	/st/response/map/results/json/result/userScheduleModels/identityMetaEntity/userName
    /**
     * userPhoto is stored as received text and is not resolved to an image here.
     */
    private String userPhoto;//	用户头像	/st/response/map/results/json/result/userScheduleModels/identityMetaEntity/userPhoto

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPhoto() {
        return StringUtils.nullToString(userPhoto);
    }

    public void setUserPhoto(String userPhoto) {
        this.userPhoto = userPhoto;
    }
}
