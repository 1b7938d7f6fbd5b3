/*
 * Builds a tree node for organizations, enterprises and people on top of Node, which holds the id
 * and content. Several getters do not return their raw field. getOrganName falls back to the
 * enterprise name and then to Node's getName, getUserName falls back to getName, getId falls back
 * to enterpriseId, and getpId takes its value from parentId. Equality and hashing use only the
 * enterprise category code, so hash-based collections keep one entry per category. The
 * supportExpand flag can lock a node's expand state by making setExpand do nothing.
 */
package com.cytalin.unificationapilibrary.im.organ.entity;

import com.cytalin.instantmessage.base.base.Node;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class OrganEntity extends Node {
    /**
     * Passes id and content straight to Node. All other fields stay unset until their setters are
     * called.
     */
    public OrganEntity(String id, String content) {
        super(id, content);
    }

    public OrganEntity() {
    }


    /**
     * Starts as an empty ArrayList, unlike children, which stays null until setChildren is called.
     * The two lists are separate, and neither accessor reads the other list.
     */
    private List<OrganEntity> childrenList = new ArrayList<OrganEntity>();
    public List<OrganEntity> getChildrenList() {
        return childrenList;
    }

    public void setChildrenList(List<OrganEntity> childrenList) {
        this.childrenList = childrenList;
    }

    private String userId;
    private String photo;
    private String managerId;
    private String organShortName;
    private String organName;
    private String userName;
    private String businessDomainGateway; //业务域名网关
    private String parentId;//父的id
    private String identityId;//身份id
    private String enterpriseCategory;//职场code
    private String enterpriseCategoryName;//职场名称
    private String homepageH5Url;//h5首页地址
    private List<OrganEntity> children;//子结点列表
    private String parentAllName;//所有父结点名称
    private String followFlag; //是否已经关注
    private String organPath;//部门路径
    private List<OrganEntity> topOrganList;//置顶层级关系
    private String isTop;//是否置顶
    // 企业ID
    private String enterpriseId;
    // 企业名称
    private String enterpriseName;
    // 组织ID
    private String organId;
    // 暂存企业id
    private String tmpEnterpriseId;
    // 暂存企业名称
    private String tmpEnterpriseName;
    // 父级ids
    private String parentIds;
    /**
     * Passes the value through StringUtils.nullToString instead of returning the raw field. The
     * photo, manager id, short name, category, category name and H5 home page getters do the same.
     */
    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getPhoto() {
        return StringUtils.nullToString(photo);
    }

    public String getManagerId() {
        return StringUtils.nullToString(managerId);
    }

    public void setManagerId(String managerId) {
        this.managerId = managerId;
    }

    /**
     * Picks the first value that is not blank. For example, if organName is blank and
     * enterpriseName is "A", it returns "A". If both are blank, it returns Node's getName.
     */
    public String getOrganName() {
        if(!StringUtils.isBlank(organName)){
            return organName;
        }else if(!StringUtils.isBlank(enterpriseName)){
            return enterpriseName;
        }else{
            return getName();
        }
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getOrganShortName() {
        return StringUtils.nullToString(organShortName);
    }

    public void setOrganShortName(String organShortName) {
        this.organShortName = organShortName;
    }

    /**
     * Returns userName unless it is blank, and otherwise falls back to Node's getName.
     */
    public String getUserName() {
        if(!StringUtils.isBlank(userName)){
            return userName;
        }else{
            return getName();
        }
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }
    /**
     * From here on, most getters return the raw field, which can be null, with no nullToString
     * step.
     */
    public String getBusinessDomainGateway() {
        return businessDomainGateway;
    }

    public void setBusinessDomainGateway(String businessDomainGateway) {
        this.businessDomainGateway = businessDomainGateway;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getEnterpriseCategory() {
        return StringUtils.nullToString(enterpriseCategory);
    }

    public void setEnterpriseCategory(String enterpriseCategory) {
        this.enterpriseCategory = enterpriseCategory;
    }

    public String getEnterpriseCategoryName() {
        return StringUtils.nullToString(enterpriseCategoryName);
    }

    public void setEnterpriseCategoryName(String enterpriseCategoryName) {
        this.enterpriseCategoryName = enterpriseCategoryName;
    }

    public void setHomepageH5Url(String homepageH5Url) {
        this.homepageH5Url = homepageH5Url;
    }

    public String getHomepageH5Url() {
        return StringUtils.nullToString(homepageH5Url);
    }

    /**
     * Two entities are equal when their enterprise category codes match, whatever their ids. A
     * null or non-OrganEntity argument is not equal. An entity with no category equals only
     * itself. hashCode is overridden alongside this.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Without the empty-category check, all entities with no category would be equal through
        // their shared empty code. The check is made only on this side. An argument with an empty
        // code still compares unequal to a non-empty one through the equals call below.
        if (!(obj instanceof OrganEntity) || this.getEnterpriseCategory().isEmpty()) {
            return false;
        }
        OrganEntity organEntity=(OrganEntity)obj;
        return organEntity.getEnterpriseCategory().equals(this.getEnterpriseCategory());
    }

    /**
     * Stays consistent with equals, because equal category codes give equal hashes. All entities
     * with an empty category share one hash value but are equal only to themselves.
     */
    @Override
    public int hashCode() {
        return getEnterpriseCategory().hashCode();
    }

    public List<OrganEntity> getChildren() {
        return children;
    }

    public void setChildren(List<OrganEntity> children) {
        this.children = children;
    }

    public String getParentAllName() {
        return parentAllName;
    }

    public void setParentAllName(String parentAllName) {
        this.parentAllName = parentAllName;
    }

    public String getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    public List<OrganEntity> getTopOrganList() {
        return topOrganList;
    }

    public void setTopOrganList(List<OrganEntity> topOrganList) {
        this.topOrganList = topOrganList;
    }

    public String getIsTop() {
        return isTop;
    }

    public void setIsTop(String isTop) {
        this.isTop = isTop;
    }

    public String getOrganPath() {
        return organPath;
    }

    public void setOrganPath(String organPath) {
        this.organPath = organPath;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getOrganId() {
        return organId;
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getTmpEnterpriseId() {
        return tmpEnterpriseId;
    }

    public void setTmpEnterpriseId(String tmpEnterpriseId) {
        this.tmpEnterpriseId = tmpEnterpriseId;
    }

    public String getTmpEnterpriseName() {
        return tmpEnterpriseName;
    }

    public void setTmpEnterpriseName(String tmpEnterpriseName) {
        this.tmpEnterpriseName = tmpEnterpriseName;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    /**
     * Overrides Node's parent id with parentId. The comma-style parentIds field plays no part
     * here.
     */
    @Override
    public String getpId() {
        return parentId;
    }

    /**
     * Uses Node's id field when it is not blank and otherwise uses enterpriseId. This lets
     * enterprise rows that carry only enterpriseId still report an id. It returns null when both
     * are unset.
     */
    @Override
    public String getId() {
        if(!StringUtils.isBlank(id)){
            return id;
        }else{
            return enterpriseId;
        }
    }

    private boolean selected;//是否选中
    /**
     * A node that does not support expanding keeps its current expand state; setExpand calls on it
     * are ignored.
     */
    private boolean supportExpand = true;//是否支持展开收起

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Set this to false before any setExpand call you want to ignore. The node then keeps whatever
     * expand state Node last recorded.
     */
    public void setSupportExpand(boolean supportExpand) {
        this.supportExpand = supportExpand;
    }

    /**
     * Forwards to Node only while supportExpand is true. Otherwise the call is dropped without any
     * notice.
     */
    @Override
    public void setExpand(boolean isExpand) {
        if (supportExpand) {
            super.setExpand(isExpand);
        }
    }
}
