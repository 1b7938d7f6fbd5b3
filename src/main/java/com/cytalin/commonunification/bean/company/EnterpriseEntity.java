/*
 * Enterprise record combining identity, organisation, gateway URLs, task counters, location and
 * category names, plus list-display state: expansion, selection, pinyin and sort letters.
 * Identity, name and status getters pass their field through StringUtils.nullToString, while the
 * remaining getters return the raw field. Both gateway getters prefer businessDomainGateway when
 * it is not blank and fall back to businessGatewayUrl, so the two gateway setters feed one shared
 * result.
 */
package com.cytalin.commonunification.bean.company;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;

import java.util.List;

/**
 * There is no constructor; every field starts at null, false or its initializer until a setter
 * runs.
 */
public class EnterpriseEntity extends BaseEntity {
    private String keyId;
    private String enterpriseId;
    private String enterpriseName;
    private String organId;
    private String organName;
    /**
     * Fallback gateway, returned by both gateway getters only while businessDomainGateway is
     * blank.
     */
    private String businessGatewayUrl;
    /**
     * Preferred gateway; whenever it is not blank, it hides businessGatewayUrl from both gateway
     * getters.
     */
    private String businessDomainGateway;
    /**
     * The three counters start at zero and change only through their setters.
     */
    private int taskCount = 0;// 我执行的任务数量
    private int taskAlloteCount = 0;// 我分派的任务数量
    private int taskdoingCount = 0;// 未完成的任务

    private String certificationStatus;
    private String certificationType;
    private String postName;
    private String followFlag;
    private String lastestTemplateName;
    private String provinceName;
    private String cityName;
    private String districtName;
    private String enterpriseCategoryName;
    private String industryCategoryName1;
    private String industryCategoryName2;
    private String topFlag;
    private String enterpriseCategory;
    /**
     * Stored and returned as the same list reference, with no copy.
     */
    private List<OrganEntity> topOrganList;
    private String homepageH5Url;
    private String type;
    private String organPath;
    private String enterpriseExampleTip;
    private String enterpriseQuickEditTip;
    private String messageGatewayUrl;
    private String messageCenterGatewayUrl;
    private String publicGatewayUrl;
    private String userId;
    private String enterpriseLogo;
    /**
     * Display state held for list views; it is not part of the enterprise data itself.
     */
    private boolean expand;
    private boolean allSelected;
    /**
     * Held only as set; nothing here derives pinyin or sortLetters from enterpriseName.
     */
    private String pinyin;

    private String sortLetters;

    /**
     * Kept as a string flag, read and written without interpretation.
     */
    private String loginFlag;// 是否是当前账号所属企业

    /**
     * Defaults to false when never set.
     */
    private boolean personalEnterprise;// 是否是个人企业

    /**
     * Callers receive StringUtils.nullToString's result rather than the raw field, as with the
     * other identity and status getters.
     */
    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    /**
     * Blank domain value: returns businessGatewayUrl raw, which can be null when both are unset.
     * Otherwise returns the domain value through nullToString. Example: domain "", url "u" gives
     * "u"; domain "d" gives nullToString("d").
     */
    public String getBusinessDomainGateway() {

        return StringUtils.isBlank(businessDomainGateway) ?
                businessGatewayUrl :
                StringUtils.nullToString(businessDomainGateway);
    }

    public void setBusinessDomainGateway(String businessDomainGateway) {
        this.businessDomainGateway = businessDomainGateway;
    }

    /**
     * The counters are primitives and never null, so no nullToString wrapping is applied.
     */
    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

    /**
     * Status and flag getters also go through nullToString, unlike the location and category
     * getters further down.
     */
    public String getCertificationStatus() {
        return StringUtils.nullToString(certificationStatus);
    }

    public void setCertificationStatus(String certificationStatus) {
        this.certificationStatus = certificationStatus;
    }

    public String getCertificationType() {
        return StringUtils.nullToString(certificationType);
    }

    public void setCertificationType(String certificationType) {
        this.certificationType = certificationType;
    }

    public String getPostName() {
        return StringUtils.nullToString(postName);
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public int getTaskAlloteCount() {
        return taskAlloteCount;
    }

    public void setTaskAlloteCount(int taskAlloteCount) {
        this.taskAlloteCount = taskAlloteCount;
    }

    public int getTaskdoingCount() {
        return taskdoingCount;
    }

    public void setTaskdoingCount(int taskdoingCount) {
        this.taskdoingCount = taskdoingCount;
    }

    /**
     * followFlag is returned as a string, and callers compare its value themselves.
     */
    public String getFollowFlag() {
        return StringUtils.nullToString(followFlag);
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * From here on, getters return the raw field, so callers must handle null themselves.
     */
    public String getLastestTemplateName() {
        return lastestTemplateName;
    }
    public void setLastestTemplateName(String lastestTemplateName) {
        this.lastestTemplateName = lastestTemplateName;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }

    public String getEnterpriseCategoryName() {
        return enterpriseCategoryName;
    }

    public void setEnterpriseCategoryName(String enterpriseCategoryName) {
        this.enterpriseCategoryName = enterpriseCategoryName;
    }

    public String getIndustryCategoryName1() {
        return industryCategoryName1;
    }

    public void setIndustryCategoryName1(String industryCategoryName1) {
        this.industryCategoryName1 = industryCategoryName1;
    }

    public String getIndustryCategoryName2() {
        return industryCategoryName2;
    }

    public void setIndustryCategoryName2(String industryCategoryName2) {
        this.industryCategoryName2 = industryCategoryName2;
    }

    public String getEnterpriseCategory() {
        return enterpriseCategory;
    }

    public void setEnterpriseCategory(String enterpriseCategory) {
        this.enterpriseCategory = enterpriseCategory;
    }

    /**
     * topFlag, like followFlag, is a string flag with no interpretation here.
     */
    public String getTopFlag() {
        return topFlag;
    }
    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    public List<OrganEntity> getTopOrganList() {
        return topOrganList;
    }

    public void setTopOrganList(List<OrganEntity> topOrganList) {
        this.topOrganList = topOrganList;
    }

    public String getHomepageH5Url() {
        return homepageH5Url;
    }

    public void setHomepageH5Url(String homepageH5Url) {
        this.homepageH5Url = homepageH5Url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getOrganPath() {
        return organPath;
    }

    public void setOrganPath(String organPath) {
        this.organPath = organPath;
    }

    public String getEnterpriseQuickEditTip() {
        return enterpriseQuickEditTip;
    }

    public void setEnterpriseQuickEditTip(String enterpriseQuickEditTip) {
        this.enterpriseQuickEditTip = enterpriseQuickEditTip;
    }

    public String getEnterpriseExampleTip() {
        return enterpriseExampleTip;
    }

    public void setEnterpriseExampleTip(String enterpriseExampleTip) {
        this.enterpriseExampleTip = enterpriseExampleTip;
    }

    public String getMessageGatewayUrl() {
        return messageGatewayUrl;
    }

    public void setMessageGatewayUrl(String messageGatewayUrl) {
        this.messageGatewayUrl = messageGatewayUrl;
    }

    public String getMessageCenterGatewayUrl() {
        return messageCenterGatewayUrl;
    }

    public void setMessageCenterGatewayUrl(String messageCenterGatewayUrl) {
        this.messageCenterGatewayUrl = messageCenterGatewayUrl;
    }

    /**
     * Returns businessDomainGateway when it is not blank and only otherwise the value set through
     * setBusinessGatewayUrl. Example: domain "d", url "u" gives "d"; blank domain gives "u".
     * Neither branch goes through nullToString.
     */
    public String getBusinessGatewayUrl() {

        return StringUtils.isBlank(businessDomainGateway) ?
                businessGatewayUrl :
                businessDomainGateway;
    }

    /**
     * The value set here reaches callers only while businessDomainGateway is blank.
     */
    public void setBusinessGatewayUrl(String businessGatewayUrl) {
        this.businessGatewayUrl = businessGatewayUrl;
    }

    public String getPublicGatewayUrl() {
        return publicGatewayUrl;
    }

    public void setPublicGatewayUrl(String publicGatewayUrl) {
        this.publicGatewayUrl = publicGatewayUrl;
    }

    /**
     * userId is stored as set; nothing here relates it to the logged-in user.
     */
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getEnterpriseLogo() {
        return enterpriseLogo;
    }

    public void setEnterpriseLogo(String enterpriseLogo) {
        this.enterpriseLogo = enterpriseLogo;
    }

    /**
     * Read by list views to decide whether this enterprise's entry is shown expanded.
     */
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    /**
     * Selection state for the whole entry; nothing here keeps it in step with topOrganList.
     */
    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    /**
     * Assigns the argument directly, so null or multi-character values are kept as given.
     */
    public void setSortLetters(String sors) {
        sortLetters = sors;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    /**
     * Returns null until setPinyin has been called.
     */
    public String getPinyin() {
        return pinyin;
    }

    /**
     * Raw flag string, possibly null, with no conversion to a boolean.
     */
    public String getLoginFlag() {
        return loginFlag;
    }

    public void setLoginFlag(String loginFlag) {
        this.loginFlag = loginFlag;
    }

    /**
     * Primitive flag, so it is false rather than null for records that never set it.
     */
    public boolean isPersonalEnterprise() {
        return personalEnterprise;
    }

    public void setPersonalEnterprise(boolean personalEnterprise) {
        this.personalEnterprise = personalEnterprise;
    }
}
