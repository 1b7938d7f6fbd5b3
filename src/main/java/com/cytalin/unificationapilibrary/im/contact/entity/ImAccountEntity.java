/*
 * Maps one IM account record to the ORMLite table tb_im_account, with accountId as the primary
 * key. It holds the owning userId, a resource id, type and args, IM credentials, a push type, and
 * device registry data kept as a single JSON string. Every getter passes its field through
 * StringUtils.nullToString instead of returning it as stored.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

@DatabaseTable(tableName = "tb_im_account")
public class ImAccountEntity extends BaseEntity {

    @DatabaseField
    private String userId;

    @DatabaseField
    private String resourceId;

    @DatabaseField
    private String resourceType;

    @DatabaseField
    private String imUsername;

    @DatabaseField
    private String imPassword;

    /**
     * Primary key: a createOrUpdate with an accountId that already exists overwrites that stored
     * row instead of adding a new one.
     */
    @DatabaseField(id = true)
    private String accountId;

    @DatabaseField
    private String pushType;

    @DatabaseField
    private String resourceArgs;

    //设备注册信息
    @DatabaseField
    private String deviceRegistryJson;


    /**
     * The getters here run the stored value through StringUtils.nullToString, so callers get that
     * helper's result for a column that was never set, not the raw field.
     */
    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getResourceId() {
        return StringUtils.nullToString(resourceId);
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceType() {
        return StringUtils.nullToString(resourceType);
    }

    public void setResourceType(String resourceType) {
        this.resourceType = resourceType;
    }

    public String getImUsername() {
        return StringUtils.nullToString(imUsername);
    }

    public void setImUsername(String imUsername) {
        this.imUsername = imUsername;
    }

    /**
     * The password is stored in the table as a plain string column, with no transformation in this
     * class.
     */
    public String getImPassword() {
        return StringUtils.nullToString(imPassword);
    }

    public void setImPassword(String imPassword) {
        this.imPassword = imPassword;
    }

    public String getAccountId() {
        return StringUtils.nullToString(accountId);
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getPushType() {
        return StringUtils.nullToString(pushType);
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getResourceArgs() {
        return StringUtils.nullToString(resourceArgs);
    }

    public void setResourceArgs(String resourceArgs) {
        this.resourceArgs = resourceArgs;
    }

    /**
     * Returns the registry JSON as text; this class does not parse it.
     */
    public String getDeviceRegistryJson() {
        return StringUtils.nullToString(deviceRegistryJson);
    }

    public void setDeviceRegistryJson(String deviceRegistryJson) {
        this.deviceRegistryJson = deviceRegistryJson;
    }
}
