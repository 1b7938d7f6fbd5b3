/*
 * Holds one home banner: an id, a picture, and two possible targets, an H5 web URL and an Android
 * route.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

/**
 * APP Banner 实体
 */
public class AppHomeBannerEntity extends BaseEntity {

    private String id;
    /**
     * Both targets are kept side by side and neither getter falls back to the other. The caller
     * decides which one to open and what to do when both are null.
     */
    private String entryH5Url;//webview 链接
    private String entryAndroidRoute;
    private String entryPicture;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntryH5Url() {
        return entryH5Url;
    }

    public void setEntryH5Url(String entryH5Url) {
        this.entryH5Url = entryH5Url;
    }

    public String getEntryAndroidRoute() {
        return entryAndroidRoute;
    }

    public void setEntryAndroidRoute(String entryAndroidRoute) {
        this.entryAndroidRoute = entryAndroidRoute;
    }

    public String getEntryPicture() {
        return entryPicture;
    }

    public void setEntryPicture(String entryPicture) {
        this.entryPicture = entryPicture;
    }
}
