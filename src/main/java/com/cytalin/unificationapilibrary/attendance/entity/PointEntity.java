/*
 * Stores one located patrol track point as a row in the ORMLite table xunluo_point, keyed by an
 * integer id that ORMLite generates. Every column is a string. Getters pass values through
 * StringUtils.nullToString, while setters store whatever they are given, including null. Points
 * are written per user and later read back by user id for upload.
 */
package com.cytalin.unificationapilibrary.attendance.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 巡逻轨迹点，定位到的点存到本地库，按用户读取后上传
 */
@DatabaseTable(tableName = "xunluo_point")
public class PointEntity extends BaseEntity {

    // 主键
    @DatabaseField(generatedId = true)
    private int keyId;

    /**
     * userId has a setter but no getter, so it can be assigned before a save but not read back
     * through this class.
     */
    @DatabaseField
    private String userId;//用户id

    @DatabaseField
    private String latitude;//纬度

    @DatabaseField
    private String longitude;//经度

    @DatabaseField
    private String addressStr;//地址

    @DatabaseField
    private String pointTime;//定位时间

    @DatabaseField
    private String type;//点类型

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLatitude() {
        return StringUtils.nullToString(latitude);
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return StringUtils.nullToString(longitude);
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddressStr() {
        return StringUtils.nullToString(addressStr);
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getPointTime() {
        return StringUtils.nullToString(pointTime);
    }

    public void setPointTime(String pointTime) {
        this.pointTime = pointTime;
    }

    /**
     * type has a getter but no setter, so code using this class cannot assign it before saving a
     * point.
     */
    public String getType() {
        return StringUtils.nullToString(type);
    }
}
