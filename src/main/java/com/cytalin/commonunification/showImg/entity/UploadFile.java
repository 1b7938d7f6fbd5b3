/*
 * Holds one uploaded file (an image or attachment) as public fields with accessors, for the image
 * and attachment display views.
 */
package com.cytalin.commonunification.showImg.entity;

/**
 * 类描述：上传的文件（图片或附件），图片和附件展示控件的数据项
 */
public class UploadFile {

    public String fileName;//文件名
    public String filePath;//文件地址（本地路径或下载地址）
    public String fileId;//服务端文件id
    public String fileSize;//文件大小（字节）
    /**
     * Has a setter but no getter, so it is read through the public field.
     */
    public int defaultResId;//没有图片时显示的默认图标

    public UploadFile() {
    }

    /**
     * Leaves fileSize null and defaultResId 0; set them separately when needed.
     */
    public UploadFile(String fileName, String filePath, String fileId) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fileId = fileId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFileId() {
        return fileId;
    }

    public void setFileId(String fileId) {
        this.fileId = fileId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
    }
}
