/*
 * Maps one H5 package version record to an ORMLite table keyed by h5Key. Each record holds a file
 * id and size plus the release name, content, time and version. Every String getter passes its
 * field through StringUtils.nullToString, while fileSize is a primitive long that starts at 0.
 */
package com.cytalin.unificationapilibrary.register.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * H5版本检查数据
 */
@DatabaseTable
public class CheckH5VersionEntity extends BaseEntity {

    @DatabaseField
    private String fileId;                    //文件id
    @DatabaseField
    private long fileSize;                    //文件大小
    /**
     * h5Key is the primary key. createOrUpdate and queryForSameId in DbCheckH5VersionService match
     * on it, so two records with the same key replace each other in storage.
     */
    @DatabaseField(id = true)
    private String h5Key;                    //H5标识code
    @DatabaseField
    private String h5Name;                    //H5名称
    @DatabaseField
    private String releaseContent;            //发布内容
    @DatabaseField
    private String releaseTime;               //发布时间
    @DatabaseField
    private String releaseVersion;            //发布版本

    public String getFileId() {
        return StringUtils.nullToString(fileId);
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    /**
     * The getter goes through nullToString, but the setter stores the raw value, so a null key
     * stays null in the field that ORMLite persists.
     */
    public String getH5Key() {
        return StringUtils.nullToString(h5Key);
    }

    public void setH5Key(String h5Key) {
        this.h5Key = h5Key;
    }

    public String getH5Name() {
        return StringUtils.nullToString(h5Name);
    }

    public void setH5Name(String h5Name) {
        this.h5Name = h5Name;
    }

    public String getReleaseContent() {
        return StringUtils.nullToString(releaseContent);
    }

    public void setReleaseContent(String releaseContent) {
        this.releaseContent = releaseContent;
    }

    public String getReleaseTime() {
        return StringUtils.nullToString(releaseTime);
    }

    public void setReleaseTime(String releaseTime) {
        this.releaseTime = releaseTime;
    }

    public String getReleaseVersion() {
        return StringUtils.nullToString(releaseVersion);
    }

    public void setReleaseVersion(String releaseVersion) {
        this.releaseVersion = releaseVersion;
    }

}
