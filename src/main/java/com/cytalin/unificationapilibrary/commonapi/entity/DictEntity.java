/*
 * Serves as a dictionary item with a label, value and description, and also as a selectable
 * enterprise or organization entry with ids, names, gateway address and region. String getters
 * return StringUtils.nullToString of the field rather than the raw value. Only some fields have
 * setters; the enterprise id, name and category, the organization id and the region fields are
 * read-only here.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 字典项，也用于选择单位（企业/组织）的列表项
 */
public class DictEntity extends BaseEntity {

    private String label; //字典名称
    private String value; //字典值
    private String desc; //描述
    /**
     * Selection state lives on the item itself, so one instance shared between two lists also
     * shares its selection.
     */
    private boolean selected; //是否选中
    /**
     * The read-only enterprise and region fields are set only by whatever fills the object, never
     * through methods of this class.
     */
    private String enterpriseId; //企业id
    private String enterpriseName; //企业名称
    private String enterpriseCategoryName; //企业类型名称
    private String organId; //组织id
    private String organName; //组织名称
    private String domainGatewayUrl; //企业业务网关
    private String provinceName; //省
    private String cityName; //市
    private String districtName; //区

    public String getLabel() {
        return StringUtils.nullToString(label);
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getValue() {
        return StringUtils.nullToString(value);
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getDesc() {
        return StringUtils.nullToString(desc);
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public String getEnterpriseCategoryName() {
        return StringUtils.nullToString(enterpriseCategoryName);
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public String getOrganName() {
        return StringUtils.nullToString(organName);
    }

    public void setOrganName(String organName) {
        this.organName = organName;
    }

    public String getDomainGatewayUrl() {
        return StringUtils.nullToString(domainGatewayUrl);
    }

    public void setDomainGatewayUrl(String domainGatewayUrl) {
        this.domainGatewayUrl = domainGatewayUrl;
    }

    public String getProvinceName() {
        return StringUtils.nullToString(provinceName);
    }

    public String getCityName() {
        return StringUtils.nullToString(cityName);
    }

    public String getDistrictName() {
        return StringUtils.nullToString(districtName);
    }

    /**
     * Leaves every field null and selected false.
     */
    public DictEntity() {
    }

    /**
     * Fills only the label and value; desc and all enterprise fields stay null, so their getters
     * fall back to nullToString.
     */
    public DictEntity(String label, String value) {
        this.label = label;
        this.value = value;
    }
}
