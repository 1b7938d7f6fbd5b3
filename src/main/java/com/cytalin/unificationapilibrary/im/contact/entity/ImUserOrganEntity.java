/*
 * Describes one identity a user holds in an organisation: the identity id plus the enterprise,
 * department and post names. The class only reads these values; every getter returns its field
 * through StringUtils.nullToString. ImUserOrganResponse carries a list of these.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 用户所在单位的身份
 */
public class ImUserOrganEntity extends BaseEntity {

    private String identityId;
    private String enterpriseName; //企业名称
    private String organName; //部门名称
    private String postName; //岗位名称

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public String getPostName() {
        return StringUtils.nullToString(postName);
    }
}
