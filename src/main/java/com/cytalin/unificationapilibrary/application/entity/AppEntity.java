/*
 * Maps one locally stored application to the ORMLite table tb_appentity, one row per keyId, and
 * also carries display state for lists and the bottom bar. Fields marked @DatabaseField become
 * columns named after the field. The other fields live only in memory and return to their defaults
 * when a row is read back. LocalAppService queries userId, applicationCategoryId, showInBottom,
 * applicationName and bottomAppOrder by their string names, so renaming those fields breaks its
 * queries. Some getters return the raw field and can yield null, while others go through
 * StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

@DatabaseTable(tableName = "tb_appentity")
public class AppEntity extends BaseEntity {
    /**
     * Primary key. createOrUpdate and queryForSameId in LocalAppService match rows on this value
     * alone, so two entities with the same keyId overwrite each other on insert.
     */
    @DatabaseField(id = true)
    private String keyId;
    /**
     * 应用ID
     */
    @DatabaseField
    private String applicationDetailsId;
    /**
     * 应用名称
     */
    @DatabaseField
    private String applicationName;
    /**
     * 应用介绍
     */
    @DatabaseField
    private String applicationDesc;
    /**
     * 应用打开方式
     */
    @DatabaseField
    private String applicationOpenType;
    /**
     * 应用入口
     */
    @DatabaseField
    private String applicationEntryUrl;
    /**
     * 应用图标
     */
    @DatabaseField
    private String applicationIcon;
    /**
     * 未选中应用图标
     */
    @DatabaseField
    private String applicationunSelectIcon;
    /**
     * 应用评分
     */
    @DatabaseField
    private String score;
    /**
     * 授权方式
     */
    @DatabaseField
    private String grantMode;
    /**
     * 授权方式汉字
     */
    @DatabaseField
    private String grantModeDictName;
    /**
     * 应用类型汉字
     */
    @DatabaseField
    private String applicationTypeDictName;

    /**
     * 应用市场应用ID
     */
    @DatabaseField
    private String marketApplicationId;
    /**
     * 应用状态
     */
    @DatabaseField
    private String marketApplicationStatus;
    /**
     * 应用状态汉字
     */
    @DatabaseField
    private String marketApplicationStatusDictName;
    /**
     * 设备类型
     */
    @DatabaseField
    private String deviceType;
    /**
     * 设备类型汉字
     */
    @DatabaseField
    private String deviceTypeDictName;
    /**
     * 应用路由名称
     */
    @DatabaseField
    private String applicationRouteName;
    /**
     * 是否选中
     */
    private boolean selected;
    /**
     * Every LocalAppService query that filters rows includes this column, so a row is found only
     * through the user it was saved under.
     */
    @DatabaseField
    private String userId;
    @DatabaseField
    private String applicationCategoryId;//应用分类ID
    /**
     * The column default is hide. getAppList filters on this column by exact string match when it
     * is given a non-empty value.
     */
    @DatabaseField(defaultValue = "hide")
    private String showInBottom;//是否显示在底部

    /**
     * 底部显示的应用被选中后图
     */
    @DatabaseField
    private String pressedImg;
    /**
     * 底部显示的应用未被选中前图
     */
    @DatabaseField
    private String normalImg;
    /**
     * 本地应用判断
     */
    @DatabaseField
    private String localApp;

    /**
     * The column default and the field initializer are both -1, so new objects and table defaults
     * agree. getAppList sorts by this column when isAsc is non-null. For example, orders 2, -1, 0
     * come back as -1, 0, 2 ascending.
     */
    @DatabaseField(defaultValue = "-1")
    private int bottomAppOrder = -1;//底部应用排序

    /**
     * Not a column, so isShow resets to false each time the entity is loaded from the database.
     */
    private boolean isShow = false;

    @DatabaseField
    private String groupName;//应用分组名
    /**
     * applicationId has no column, unlike applicationDetailsId and marketApplicationId, so a
     * database read does not restore it.
     */
    private String applicationId;

    /**
     * isSelect is persisted, whereas selected above is not. The two flags are independent, and
     * toggling one leaves the other unchanged.
     */
    @DatabaseField
    private boolean isSelect;

    /**
     * H5应用本地包名称
     */
    private String applicationH5LocalKey;
    /**
     * H5应用本地包地址
     */
    private String applicationH5LocalUrl;

    /**
     * Returned raw, not through nullToString, so an entity built in memory without setKeyId yields
     * null here.
     */
    public String getKeyId() {
        return keyId;
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getApplicationDetailsId() {
        return StringUtils.nullToString(applicationDetailsId);
    }

    public void setApplicationDetailsId(String applicationDetailsId) {
        this.applicationDetailsId = applicationDetailsId;
    }

    /**
     * applicationName is the column that getAppByUserAndName matches exactly, together with
     * userId.
     */
    public String getApplicationName() {
        return StringUtils.nullToString(applicationName);
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationDesc() {
        return StringUtils.nullToString(applicationDesc);
    }

    public void setApplicationDesc(String applicationDesc) {
        this.applicationDesc = applicationDesc;
    }

    /**
     * Returned raw, unlike its neighbours, so callers comparing the open type should expect null
     * when it was never set.
     */
    public String getApplicationOpenType() {
        return applicationOpenType;
    }

    public void setApplicationOpenType(String applicationOpenType) {
        this.applicationOpenType = applicationOpenType;
    }

    public String getApplicationEntryUrl() {
        return StringUtils.nullToString(applicationEntryUrl);
    }

    public void setApplicationEntryUrl(String applicationEntryUrl) {
        this.applicationEntryUrl = applicationEntryUrl;
    }

    public String getApplicationIcon() {
        return StringUtils.nullToString(applicationIcon);
    }

    public void setApplicationIcon(String applicationIcon) {
        this.applicationIcon = applicationIcon;
    }


    /**
     * The parameter is named applicationIcon, but the value goes to applicationunSelectIcon,
     * leaving applicationIcon unchanged.
     */
    public void setApplicationunSelectIcon(String applicationIcon) {
        this.applicationunSelectIcon = applicationIcon;
    }

    public String getApplicationunSelectIcon() {
        return StringUtils.nullToString(applicationunSelectIcon);
    }

    public String getScore() {
        return StringUtils.nullToString(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGrantMode() {
        return StringUtils.nullToString(grantMode);
    }

    public void setGrantMode(String grantMode) {
        this.grantMode = grantMode;
    }

    public String getGrantModeDictName() {
        return StringUtils.nullToString(grantModeDictName);
    }

    public void setGrantModeDictName(String grantModeDictName) {
        this.grantModeDictName = grantModeDictName;
    }

    public String getApplicationTypeDictName() {
        return StringUtils.nullToString(applicationTypeDictName);
    }

    public void setApplicationTypeDictName(String applicationTypeDictName) {
        this.applicationTypeDictName = applicationTypeDictName;
    }

    public String getMarketApplicationId() {
        return StringUtils.nullToString(marketApplicationId);
    }

    public void setMarketApplicationId(String marketApplicationId) {
        this.marketApplicationId = marketApplicationId;
    }

    public String getMarketApplicationStatus() {
        return StringUtils.nullToString(marketApplicationStatus);
    }

    public void setMarketApplicationStatus(String marketApplicationStatus) {
        this.marketApplicationStatus = marketApplicationStatus;
    }

    public String getMarketApplicationStatusDictName() {
        return StringUtils.nullToString(marketApplicationStatusDictName);
    }

    public void setMarketApplicationStatusDictName(String marketApplicationStatusDictName) {
        this.marketApplicationStatusDictName = marketApplicationStatusDictName;
    }

    public String getDeviceType() {
        return StringUtils.nullToString(deviceType);
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDeviceTypeDictName() {
        return StringUtils.nullToString(deviceTypeDictName);
    }

    public void setDeviceTypeDictName(String deviceTypeDictName) {
        this.deviceTypeDictName = deviceTypeDictName;
    }

    public String getApplicationRouteName() {
        return StringUtils.nullToString(applicationRouteName);
    }

    public void setApplicationRouteName(String applicationRouteName) {
        this.applicationRouteName = applicationRouteName;
    }

    public void setBottomAppOrder(int bottomAppOrder) {
        this.bottomAppOrder = bottomAppOrder;
    }

    public int getBottomAppOrder() {
        return bottomAppOrder;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return StringUtils.nullToString(groupName);
    }

    public String getApplicationId() {
        return StringUtils.nullToString(applicationId);
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    /**
     * selected lives only in memory and is not the persisted isSelect flag.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * applicationCategoryId is the column that getAppList matches against its categoryId argument.
     */
    public String getApplicationCategoryId() {
        return applicationCategoryId;
    }

    public void setApplicationCategoryId(String applicationCategoryId) {
        this.applicationCategoryId = applicationCategoryId;
    }

    public String getShowInBottom() {
        return showInBottom;
    }

    public void setShowInBottom(String showInBottom) {
        this.showInBottom = showInBottom;
    }

    /**
     * pressedImg and normalImg are returned raw and are null when never set.
     */
    public String getPressedImg() {
        return pressedImg;
    }

    public void setPressedImg(String pressedImg) {
        this.pressedImg = pressedImg;
    }

    public String getNormalImg() {
        return normalImg;
    }

    public void setNormalImg(String normalImg) {
        this.normalImg = normalImg;
    }

    public String getLocalApp() {
        return localApp;
    }

    public void setLocalApp(String localApp) {
        this.localApp = localApp;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * applicationH5LocalKey and applicationH5LocalUrl have no column, so they are lost when the
     * row is stored and read back.
     */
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
}
