/*
 * Describes one navigation entry stored in an ORMLite table, with id as the primary key. It holds
 * entry and local H5 URLs, an open type, the route and market application names, an icon, the
 * device type, a display order, the owning user and identity, and an entry flag.
 * DbNavigactionService upserts, looks up and lists these rows. Getters return the fields
 * unchanged, with no null conversion.
 */
package com.cytalin.unificationapilibrary.register.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * 导航数据
 */
@DatabaseTable
public class NavigationEntity extends BaseEntity {

    /**
     * This is the primary key used by createOrUpdate and queryForSameId, so a second entry with
     * the same id replaces the first.
     */
    @DatabaseField(id = true)
    private String id;//导航id
    @DatabaseField
    private String applicationEntryUrl;//导航url
    @DatabaseField
    private String applicationH5LocalKey;//导航h5本地标识
    @DatabaseField
    private String applicationH5LocalUrl;//导航h5的url
    @DatabaseField
    private String applicationOpenType;//打开方式
    @DatabaseField
    private String applicationRouteName;//导航名称
    @DatabaseField
    private String deviceType;//设备类型
    @DatabaseField
    private String marketApplicationIcon;//应用图标
    @DatabaseField
    private String marketApplicationName;//应用名字
    /**
     * Stored as text and sorted as text by getAppList, so the order compares strings character by
     * character rather than numerically.
     */
    @DatabaseField
    private String showOrder;//顺序
    /**
     * userId and identityId are filtered by name in getAppList, so renaming either field changes
     * its default column name and breaks that query.
     */
    @DatabaseField
    private String userId;//用户id
    @DatabaseField
    private String identityId;//当前身份id
    @DatabaseField
    private String entryFlag;//进入标记位


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getApplicationEntryUrl() {
        return applicationEntryUrl;
    }

    public void setApplicationEntryUrl(String applicationEntryUrl) {
        this.applicationEntryUrl = applicationEntryUrl;
    }

    public String getApplicationH5LocalKey() {
        return applicationH5LocalKey;
    }

    public void setApplicationH5LocalKey(String applicationH5LocalKey) {
        this.applicationH5LocalKey = applicationH5LocalKey;
    }

    public String getApplicationH5LocalUrl() {
        return applicationH5LocalUrl;
    }

    public void setApplicationH5LocalUrl(String applicationH5LocalUrl) {
        this.applicationH5LocalUrl = applicationH5LocalUrl;
    }

    public String getApplicationOpenType() {
        return applicationOpenType;
    }

    public void setApplicationOpenType(String applicationOpenType) {
        this.applicationOpenType = applicationOpenType;
    }

    public String getApplicationRouteName() {
        return applicationRouteName;
    }

    public void setApplicationRouteName(String applicationRouteName) {
        this.applicationRouteName = applicationRouteName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getMarketApplicationIcon() {
        return marketApplicationIcon;
    }

    public void setMarketApplicationIcon(String marketApplicationIcon) {
        this.marketApplicationIcon = marketApplicationIcon;
    }

    public String getMarketApplicationName() {
        return marketApplicationName;
    }

    public void setMarketApplicationName(String marketApplicationName) {
        this.marketApplicationName = marketApplicationName;
    }

    public String getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(String showOrder) {
        this.showOrder = showOrder;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getEntryFlag() {
        return entryFlag;
    }

    public void setEntryFlag(String entryFlag) {
        this.entryFlag = entryFlag;
    }
}
