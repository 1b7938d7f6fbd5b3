/*
 * Holds metadata for one attachment: its attach and file identifiers, name, type, size and the
 * path used to show it. Fields are set one by one, and every read goes through
 * StringUtils.nullToString instead of the bare field.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class FileEntity extends BaseEntity {

    private String attachId;//附件ID /st/response/map/results/StFileAttachEntity[]/fileAttach/attachId
    /**
     * attachType and fileType are separate values; this class does not check that they agree.
     */
    private String attachType;//附件类型 /st/response/map/results/StFileAttachEntity[]/fileAttach/attachType
    private String fileId;//附件文件ID /st/response/map/results/StFileAttachEntity[]/fileAttach/fileId
    private String fileName;//文件名	/st/response/map/results/StFileAttachEntity[]/fileAttach/fileName
    private String fileType;//	文件类型	/st/response/map/results/StFileAttachEntity[]/fileAttach/fileType
    /**
     * fileSize is text with no unit recorded here, so displaying or comparing sizes needs the
     * caller to parse it and know the unit.
     */
    private String fileSize;//文件的大小	/st/response/map/results/StFileAttachEntity[]/fileAttach/fileSize
    /**
     * showPath is stored as given; it is not joined with any host or base path here.
     */
    private String showPath;//文件访问地址	/st/response/map/results/StFileAttachEntity[]/fileAttach/showPath

    public String getAttachId() {
        return StringUtils.nullToString(attachId);
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public String getAttachType() {
        return StringUtils.nullToString(attachType);
    }

    public void setAttachType(String attachType) {
        this.attachType = attachType;
    }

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

    public String getFileType() {
        return StringUtils.nullToString(fileType);
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getFileSize() {
        return StringUtils.nullToString(fileSize);
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getShowPath() {
        return StringUtils.nullToString(showPath);
    }

    public void setShowPath(String showPath) {
        this.showPath = showPath;
    }
}
