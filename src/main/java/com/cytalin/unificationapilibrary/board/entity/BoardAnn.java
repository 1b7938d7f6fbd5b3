/*
 * Holds one board announcement record (board id, image path and name, title, content, external
 * key, creator and creation time) as plain string fields. Each getter passes its field through
 * StringUtils.nullToString instead of returning it directly, while each setter stores its argument
 * unchanged. Whatever normalization that helper applies therefore shows up only on reads, never in
 * the stored field.
 */
package com.cytalin.unificationapilibrary.board.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class BoardAnn extends BaseEntity {
    private String boardId;// 画板的id
    private String imgPath;// 画板图片路径
    private String annoTitle;// 画板公告标题
    private String annoContent;// 画板公告内容
    private String keyId;// 外部定义的唯一标识
    private String createId;// 创建人Id
    private String createTime;// 创建时间
    /**
     * Image file name, kept separately from imgPath; the class does nothing to tie the two
     * together.
     */
    private String imgName;


    /**
     * Creation time is kept as a string with no parsing here, so its format is whatever the setter
     * was given.
     */
    public String getCreateTime() {
        return StringUtils.nullToString(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getImgName() {
        return StringUtils.nullToString(imgName);
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getImgPath() {
        return StringUtils.nullToString(imgPath);
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public String getAnnoTitle() {
        return StringUtils.nullToString(this.annoTitle);
    }

    public void setAnnoTitle(String annoTitle) {
        this.annoTitle = annoTitle;
    }

    public String getAnnoContent() {
        return StringUtils.nullToString(this.annoContent);
    }

    public void setAnnoContent(String annoContent) {
        this.annoContent = annoContent;
    }

    public String getKeyId() {
        return StringUtils.nullToString(this.keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }
}
