/*
 * Carries the detail view of one market application as an in-memory object. It holds descriptive
 * strings, a float score, a total comment count, five per-star counts and optional H5 local
 * package fields. It has no ORMLite annotations, so unlike AppEntity it is never stored in
 * tb_appentity. String getters other than the open type and H5 fields go through
 * StringUtils.nullToString, and numeric fields stay 0 until set.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AppInfoEntity extends BaseEntity {
    /**
     * 应用ID
     */
    private String applicationDetailsId;
    /**
     * 应用名称
     */
    private String applicationName;
    /**
     * 应用介绍
     */
    private String applicationDesc;
    /**
     * 应用打开方式
     */
    private String applicationOpenType;
    /**
     * 应用入口
     */
    private String applicationEntryUrl;
    /**
     * 应用图标
     */
    private String applicationIcon;
    /**
     * 应用评分
     */
    private float score;
    /**
     * 授权方式
     */
    private String grantMode;
    /**
     * 授权方式汉字
     */
    private String grantModeDictName;
    /**
     * 应用类型汉字
     */
    private String applicationTypeDictName;
    /**
     * 应用市场应用ID
     */
    private String marketApplicationId;
    /**
     * 应用状态
     */
    private String marketApplicationStatus;
    /**
     * 应用状态汉字
     */
    private String marketApplicationStatusDictName;
    /**
     * 设备类型
     */
    private String deviceType;
    /**
     * 设备类型汉字
     */
    private String deviceTypeDictName;
    /**
     * 应用路由名称
     */
    private String applicationRouteName;
    /**
     * 应用版本
     */
    private String applicationVersion;

    /**
     * 评论总数
     */
    private int totalCommentCount;

    /**
     * 1星的数量
     */
    private int oneStar;
    /**
     * 2星的数量
     */
    private int twoStar;
    /**
     * 3星的数量
     */
    private int threeStar;
    /**
     * 4星的数量
     */
    private int fourStar;
    /**
     * 5星的数量
     */
    private int fiveStar;


    /**
     * H5应用本地包名称
     */
    private String applicationH5LocalKey;
    /**
     * H5应用本地包地址
     */
    private String applicationH5LocalUrl;

    public String getApplicationDetailsId() {
        return StringUtils.nullToString(applicationDetailsId);
    }

    public void setApplicationDetailsId(String applicationDetailsId) {
        this.applicationDetailsId = applicationDetailsId;
    }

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
     * 1 应用市场
     * 2 H5
     * 3 原生应用
     */
    public String getApplicationOpenType() {
        // Returned raw, so an unset open type is null. Compare with the constant on the left, e.g.
        // "2".equals(getApplicationOpenType()), to avoid a NullPointerException.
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
     * Each code field such as grantMode has a separate DictName display field. Setting one does
     * not update the other, so both must be filled together.
     */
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

    /**
     * applicationDetailsId and marketApplicationId are distinct fields. ApplicationHttpConfig
     * likewise keeps one detail path queried by application ID and another by market application
     * ID.
     */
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

    /**
     * The version is free text that nothing here parses. Comparing versions by string order
     * therefore puts 1.10 before 1.9.
     */
    public String getApplicationVersion() {
        return StringUtils.nullToString(applicationVersion);
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    /**
     * Each star count is set independently, and nothing ties the five counts to totalCommentCount
     * or to score. For example, counts 3,0,0,0,2 with a total of 10 are accepted as they are, so a
     * chart built from them must choose its own denominator.
     */
    public int getFiveStar() {
        return fiveStar;
    }

    public void setFiveStar(int fiveStar) {
        this.fiveStar = fiveStar;
    }

    public int getFourStar() {
        return fourStar;
    }

    public void setFourStar(int fourStar) {
        this.fourStar = fourStar;
    }

    public int getThreeStar() {
        return threeStar;
    }

    public void setThreeStar(int threeStar) {
        this.threeStar = threeStar;
    }

    public int getTwoStar() {
        return twoStar;
    }

    public void setTwoStar(int twoStar) {
        this.twoStar = twoStar;
    }

    public int getOneStar() {
        return oneStar;
    }

    public void setOneStar(int oneStar) {
        this.oneStar = oneStar;
    }

    /**
     * The total is zero for an object that was never set, so any ratio taken against it must guard
     * against division by zero.
     */
    public void setTotalCommentCount(int totalCommentCount) {
        this.totalCommentCount = totalCommentCount;
    }

    public int getTotalCommentCount() {
        return totalCommentCount;
    }

    /**
     * score is a float here but a String in AppEntity and AppCommentEntity, so copying between
     * them needs a conversion. For example, Float.parseFloat("4.5") gives 4.5f and throws
     * NumberFormatException on empty text.
     */
    public void setScore(float score) {
        this.score = score;
    }

    public float getScore() {
        return score;
    }

    /**
     * The H5 local key and URL are returned raw and are null when unset. AppEntity carries the
     * same pair, also without a column.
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
