/*
 * Describes one file fetched as data: its id, name, size, type and content. Every getter passes
 * its field through StringUtils.nullToString, so none of them returns the raw field.
 */
package com.cytalin.unificationapilibrary.commonapi.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 文件实体类
 */
public class FileDataEntity extends BaseEntity {

    /**
     * The content is base64 text held in memory as one string. Decoding it to bytes is left to the
     * caller, and a large file makes this string equally large.
     */
    private String data;//文件 base 64数据
    private String fileId;
    private String fileName;
    private String fileSize;
    private String fileType;

    public String getFileId() {
        return StringUtils.nullToString(fileId);
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileName() {
        return StringUtils.nullToString(fileName);
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return StringUtils.nullToString(fileSize);
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileType() {
        return StringUtils.nullToString(fileType);
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getData() {
        return StringUtils.nullToString(data);
    }

    public void setData(String data) {
        this.data = data;
    }
}
