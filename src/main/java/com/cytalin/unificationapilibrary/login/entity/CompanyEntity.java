/*
 * Describes one company or enterprise that a user belongs to, and is stored as an ORMLite table
 * row keyed by keyId. Only fields marked @DatabaseField become columns. The others hold in-memory
 * data for display and UI state: the template type, region names, category names, organ path,
 * member contacts, top organs, and the expand and select flags. They come back unset when a row is
 * read from the database. Many string getters pass their value through StringUtils.nullToString,
 * while others return the raw field. The two business gateway getters both choose between
 * businessDomainGateway and businessGatewayUrl.
 */
package com.cytalin.unificationapilibrary.login.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactEntity;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable
public class CompanyEntity extends BaseEntity {
    //    加载模板的时候用的类型
    private String type;
    /**
     * The primary id column. DbCompanyService.insert uses it to choose between insert and update,
     * and getCompany uses it to look up a single row.
     */
    @DatabaseField(id = true)
    private String keyId;

    //    所属公司ID
    @DatabaseField
    private String enterpriseId;

    //  所属公司名称
    @DatabaseField
    private String enterpriseName;
    //    所属公司LOGO
    @DatabaseField
    private String enterpriseLogo;
    /**
     * 工作岗位名称
     */
    @DatabaseField
    private String postName;
    /**
     * 认证类型
     */
    @DatabaseField
    private String certificationType;
    //  组织ID
    @DatabaseField
    private String organId;
    //  组织名称
    @DatabaseField
    private String organName;
    //   组织路径
    private String organPath;
    //    省份名称
    private String provinceName;
    //    城市名称
    private String cityName;
    //    城市县市、区
    private String districtName;
    //用户ID
    @DatabaseField
    private String userId;
//    公网网关
    @DatabaseField
    private String publicGatewayUrl;
    //    业务网关
    @DatabaseField
    private String businessDomainGateway;
    //   首页h5地址
    @DatabaseField
    private String homepageH5Url;
    //    消息网关
    @DatabaseField
    private String messageGatewayUrl;
    //    消息中心网关
    @DatabaseField
    private String messageCenterGatewayUrl;

    /**
     * The fallback gateway. Both business gateway getters return it only when
     * businessDomainGateway is blank.
     */
    @DatabaseField
    private String businessGatewayUrl;
    //    任务数量
    @DatabaseField
    private int taskCount = 0;
    //    分配任务数量
    @DatabaseField
    private int taskAlloteCount = 0;
    //    进行中任务数量
    @DatabaseField
    private int taskdoingCount = 0;

    /**
     * Saved as a plain string, and read through getCertificationStatus with nullToString applied.
     */
    @DatabaseField
    private String certificationStatus;

    //    该企业成员
    private List<ImContactEntity> contactList = new ArrayList<>();

    /**
     * 关注标志
     */
    @DatabaseField
    private String followFlag;
    //    最新模板名
    @DatabaseField
    private String lastestTemplateName;
    //    是否展开
    private boolean expand;
    //    是否全选
    private boolean allSelected;
//    企业分类
    @DatabaseField
    private String enterpriseCategory;
//    企业分类名
    private String enterpriseCategoryName;
//    行业分类名
    private String industryCategoryName1;
    /**
     * Like industryCategoryName1, this field has no column, so it exists only on objects built in
     * memory or parsed from a response.
     */
    private String industryCategoryName2;
    //     快速编辑提示
    @DatabaseField(defaultValue = "1")
    private String enterpriseQuickEditTip;
    //   模板常用提示
    @DatabaseField(defaultValue = "1")
    private String enterpriseExampleTip;
    /**
     * Saved as a column, but its getter returns the raw value without nullToString.
     */
    @DatabaseField
    private String topFlag;
//    总部组织列表
    private List<OrganEntity> topOrganList;

    /**
     * Wraps the id with nullToString. The stored field itself can still be null until setKeyId is
     * called.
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
     * Prefers businessDomainGateway when it is not blank. Otherwise it returns businessGatewayUrl
     * unchanged, which may be null because that branch is not wrapped. Example: if the domain
     * field is "" and businessGatewayUrl is "x", the result is "x".
     */
    public String getBusinessDomainGateway() {
        if (!StringUtils.isBlank(businessDomainGateway))
            return StringUtils.nullToString(businessDomainGateway);
        else
            return businessGatewayUrl;
    }

    public void setBusinessDomainGateway(String businessDomainGateway) {
        this.businessDomainGateway = businessDomainGateway;
    }

    /**
     * The three task counters start at 0 and are saved as int columns, so an unset count reads
     * back as 0, not null.
     */
    public int getTaskCount() {
        return taskCount;
    }

    public void setTaskCount(int taskCount) {
        this.taskCount = taskCount;
    }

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

    public String getFollowFlag() {
        return StringUtils.nullToString(followFlag);
    }

    public void setFollowFlag(String followFlag) {
        this.followFlag = followFlag;
    }

    /**
     * Returns the raw value, unlike most other saved string getters, so it can be null.
     */
    public String getLastestTemplateName() {
        return lastestTemplateName;
    }

    public void setLastestTemplateName(String lastestTemplateName) {
        this.lastestTemplateName = lastestTemplateName;
    }

    /**
     * provinceName, cityName and districtName have no columns and come back null for companies
     * loaded from the database.
     */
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

    /**
     * Saved as a column. DbCompanyService filters on this value together with userId when a
     * non-blank category is given.
     */
    public String getEnterpriseCategory() {
        return enterpriseCategory;
    }

    public void setEnterpriseCategory(String enterpriseCategory) {
        this.enterpriseCategory = enterpriseCategory;
    }

    public String getTopFlag() {
        return topFlag;
    }

    public void setTopFlag(String topFlag) {
        this.topFlag = topFlag;
    }

    /**
     * Stays null until it is set, because the field has no initializer and no column.
     */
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

    /**
     * 快速编辑提示
     */
    public String getEnterpriseQuickEditTip() {
        // Returns the raw field. The column is declared with a default of "1" in the table
        // definition, but an object built in memory keeps null until it is set.
        return enterpriseQuickEditTip;
    }

    /**
     * 快速编辑提示
     */
    public void setEnterpriseQuickEditTip(String enterpriseQuickEditTip) {
        this.enterpriseQuickEditTip = enterpriseQuickEditTip;
    }
    /**
     * 模板常用提示
     */
    public String getEnterpriseExampleTip() {
        return enterpriseExampleTip;
    }

    /**
     * Sets the second tip flag, whose column also has the default "1".
     */
    public void setEnterpriseExampleTip(String enterpriseExampleTip) {
        this.enterpriseExampleTip = enterpriseExampleTip;
    }

    /**
     * The message gateway fields are saved columns returned as stored, with no fallback between
     * them.
     */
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
     * Uses the same selection as getBusinessDomainGateway, so both getters return the same value.
     * setBusinessGatewayUrl changes this result only while businessDomainGateway is blank.
     */
    public String getBusinessGatewayUrl() {
      if (!StringUtils.isBlank(businessDomainGateway))
          return businessDomainGateway;
        else
       return businessGatewayUrl;
    }

    public void setBusinessGatewayUrl(String businessGatewayUrl) {
        this.businessGatewayUrl = businessGatewayUrl;
    }

    /**
     * Returns the saved value as stored, which may be null.
     */
    public String getPublicGatewayUrl() {
        return publicGatewayUrl;
    }

    public void setPublicGatewayUrl(String publicGatewayUrl) {
        this.publicGatewayUrl = publicGatewayUrl;
    }

    /**
     * The column that every DbCompanyService query and delete filters on. It is returned raw, not
     * through nullToString.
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
     * Starts as an empty list and is not saved, so companies read from the database come back with
     * an empty list.
     */
    public List<ImContactEntity> getContactList() {
        return contactList;
    }

    public void setContactList(List<ImContactEntity> contactList) {
        this.contactList = contactList;
    }

    /**
     * Appends to whatever list is currently set. After setContactList(null) this call would throw
     * NullPointerException.
     */
    public void addContact(ImContactEntity entity) {
        contactList.add(entity);
    }

    /**
     * expand and allSelected are UI state without columns. They start as false and are not kept in
     * the database.
     */
    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public boolean isAllSelected() {
        return allSelected;
    }

    public void setAllSelected(boolean allSelected) {
        this.allSelected = allSelected;
    }

    //当前用户在该企业的身份id
    @DatabaseField
    private String identityId;

    /**
     * identityId has a column but no setter, so it can only be filled by code that writes the
     * field directly, such as ORMLite reading a row. The value is wrapped with nullToString.
     */
    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }
}
