/*
 * Describes one user identity with enterprise, organ, post and post-type ids and names, plus a
 * selected flag that starts false. Most String getters pass through StringUtils.nullToString.
 * getPostTypeName is the exception and returns the raw field.
 */
package com.cytalin.unificationapilibrary.register.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 用户身份实体
 */
public class UserPostEntity extends BaseEntity {

    private String enterpriseId;               //企业id
    private String organId;                    //单位id
    private String postId;                     //身份id
    private String postName;                   //身份名称
    private String postTypeId;                 //身份类型id
    private String postTypeName;               //身份类型名称
    /**
     * Only setSelected changes this flag, and every new instance starts unselected.
     */
    private boolean selected = false;          //是否选中

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getPostId() {
        return StringUtils.nullToString(postId);
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getPostName() {
        return StringUtils.nullToString(postName);
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public String getPostTypeId() {
        return StringUtils.nullToString(postTypeId);
    }

    public void setPostTypeId(String postTypeId) {
        this.postTypeId = postTypeId;
    }

    /**
     * Unlike the other String getters, this returns the field as stored, so it can be null.
     */
    public String getPostTypeName() {
        return postTypeName;
    }

    public void setPostTypeName(String postTypeName) {
        this.postTypeName = postTypeName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
