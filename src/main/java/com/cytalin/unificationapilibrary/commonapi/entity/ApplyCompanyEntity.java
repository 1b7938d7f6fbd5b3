/*
 * Records one enterprise application: who applied and why, its status and time, who handled it and
 * when, and the enterprise's region, industry, department, post and category. Eighteen getters
 * route their field through StringUtils.nullToString, while getEnterpriseCategoryName,
 * getAuditGroupId and getDomainGatewayUrl return the raw field. Moving a property from one group
 * to the other changes what callers see for an unset value, so treat that split as part of the
 * contract.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 企业申请
 */
public class ApplyCompanyEntity extends BaseEntity {

    /**
     * Each getter from applyId through userPostName wraps its field with nullToString, so none of
     * these eighteen properties reaches callers as the raw field.
     */
    private String applyId;//申请id
    private String applyReason;//申请原因
    /**
     * The status is kept as a string, and no allowed values are checked here, so any code that
     * compares it must match the stored text exactly.
     */
    private String applyStatus;//申请状态
    /**
     * Both applyTime and operateTime are plain strings with no parsing, so ordering applications
     * by time is left to the caller.
     */
    private String applyTime;//申请时间
    private String enterpriseId;//企业id
    private String mobile;//申请人手机
    private String operateId;//操作人id
    private String operateTime;//操作时间
    private String realName;//申请人名称
    private String enterpriseName;//企业名称
    private String operateName;//操作人姓名
    private String provinceName;//所属省
    private String cityName;//所属市
    private String districtName;//所属区
    /**
     * The two industry names are separate fields for the first and second classification levels,
     * and neither is derived from the other.
     */
    private String industryCategoryName1;//一级行业分类名称
    private String industryCategoryName2;//二级行业分类名称
    private String organName;//部门名称
    private String userPostName;//岗位名称
    /**
     * The last three fields have no normalizing getter, so an unset value comes back as null.
     */
    private String enterpriseCategoryName;//机构类型
    private String auditGroupId;//审核角色群id
    private String domainGatewayUrl;//部署地址

    public String getApplyId() {
        return StringUtils.nullToString(applyId);
    }

    public void setApplyId(String applyId) {
        this.applyId = applyId;
    }

    public String getApplyReason() {
        return StringUtils.nullToString(applyReason);
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getApplyStatus() {
        return StringUtils.nullToString(applyStatus);
    }

    public void setApplyStatus(String applyStatus) {
        this.applyStatus = applyStatus;
    }

    public String getApplyTime() {
        return StringUtils.nullToString(applyTime);
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getMobile() {
        return StringUtils.nullToString(mobile);
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getOperateId() {
        return StringUtils.nullToString(operateId);
    }

    public void setOperateId(String operateId) {
        this.operateId = operateId;
    }

    public String getOperateTime() {
        return StringUtils.nullToString(operateTime);
    }

    public void setOperateTime(String operateTime) {
        this.operateTime = operateTime;
    }

    public String getRealName() {
        return StringUtils.nullToString(realName);
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getOperateName() {
        return StringUtils.nullToString(operateName);
    }

    public void setOperateName(String operateName) {
        this.operateName = operateName;
    }

    public String getProvinceName() {
        return StringUtils.nullToString(provinceName);
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return StringUtils.nullToString(cityName);
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return StringUtils.nullToString(districtName);
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getIndustryCategoryName1() {
        return StringUtils.nullToString(industryCategoryName1);
    }

    public void setIndustryCategoryName1(String industryCategoryName1) {
        this.industryCategoryName1 = industryCategoryName1;
    }

    public String getIndustryCategoryName2() {
        return StringUtils.nullToString(industryCategoryName2);
    }

    public void setIndustryCategoryName2(String industryCategoryName2) {
        this.industryCategoryName2 = industryCategoryName2;
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getUserPostName() {
        return StringUtils.nullToString(userPostName);
    }

    public void setUserPostName(String userPostName) {
        this.userPostName = userPostName;
    }

    /**
     * Unlike the getters above, this returns the field as is, so callers need a null check here.
     */
    public String getEnterpriseCategoryName() {
        return enterpriseCategoryName;
    }

    public void setEnterpriseCategoryName(String enterpriseCategoryName) {
        this.enterpriseCategoryName = enterpriseCategoryName;
    }

    public String getAuditGroupId() {
        return auditGroupId;
    }

    public void setAuditGroupId(String auditGroupId) {
        this.auditGroupId = auditGroupId;
    }

    /**
     * Returned as stored, and nothing here checks that it is a well-formed address before a caller
     * uses it.
     */
    public String getDomainGatewayUrl() {
        return domainGatewayUrl;
    }

    public void setDomainGatewayUrl(String domainGatewayUrl) {
        this.domainGatewayUrl = domainGatewayUrl;
    }
}
