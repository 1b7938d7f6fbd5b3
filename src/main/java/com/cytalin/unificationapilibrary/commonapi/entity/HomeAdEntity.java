/*
 * Holds one bottom-entry item that AdCategoryEntity lists: a display name, subtitle, picture, H5
 * URL, Android route, its category id and an extension string. It also carries categorySelected, a
 * boolean that starts at false and changes only through its setter.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 获取分类广告
 */
public class HomeAdEntity extends BaseEntity {

    private String id;//主键id
    private String entryAndroidRoute;//android跳转路径
    /**
     * Kept as a string id, and this class does not look up or check the matching category.
     */
    private String entryCategoryId;//分类id
    private String entryH5Url;//webview链接
    private String entryName;//名称
    private String entryPicture;//图片链接
    private String subTitle;//副标题
    /**
     * Held as one string and never parsed here, so turning it into structured values is the
     * caller's job.
     */
    private String entityJsonArray;//实体参数扩展字段

    private boolean categorySelected = false;//分类是否被选中

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEntryAndroidRoute() {
        return entryAndroidRoute;
    }

    public void setEntryAndroidRoute(String entryAndroidRoute) {
        this.entryAndroidRoute = entryAndroidRoute;
    }

    public String getEntryCategoryId() {
        return entryCategoryId;
    }

    public void setEntryCategoryId(String entryCategoryId) {
        this.entryCategoryId = entryCategoryId;
    }

    public String getEntryH5Url() {
        return entryH5Url;
    }

    public void setEntryH5Url(String entryH5Url) {
        this.entryH5Url = entryH5Url;
    }

    public String getEntryName() {
        return entryName;
    }

    public void setEntryName(String entryName) {
        this.entryName = entryName;
    }

    public String getEntryPicture() {
        return entryPicture;
    }

    public void setEntryPicture(String entryPicture) {
        this.entryPicture = entryPicture;
    }

    /**
     * This is the only getter here that goes through StringUtils.nullToString. The other string
     * getters return their fields unchanged and can yield null.
     */
    public String getSubTitle() {
        return StringUtils.nullToString(subTitle);
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public boolean isCategorySelected() {
        return categorySelected;
    }

    public void setCategorySelected(boolean categorySelected) {
        this.categorySelected = categorySelected;
    }

    public String getEntityJsonArray() {
        return entityJsonArray;
    }

    public void setEntityJsonArray(String entityJsonArray) {
        this.entityJsonArray = entityJsonArray;
    }
}
