/*
 * Carries the data an upload call returns: file id, name and size. The two string getters go
 * through StringUtils.nullToString. fileSize is a primitive long, so a size that was never filled
 * reads as 0.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 上传文件返回数据
 */
public class UploadFileDataEntity extends BaseEntity {

    private String fileId;
    private String fileName;
    private long fileSize;

    public String getFileId() {
        return StringUtils.nullToString(fileId);
    }

    public String getFileName() {
        return StringUtils.nullToString(fileName);
    }

    public long getFileSize() {
        return fileSize;
    }
}
