/*
 * Holds one selectable entry with a title, an ID, an icon and a flag that marks it as a board or a
 * starred folder; every getter reads through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class MoveListSelectBoardEntity extends BaseEntity {

    private String title;//看板标题提示信息
    private String keyId;//看板ID
    private String imagePath;//图标
    private String collectFlag;//0 看板 1星标文件夹

    public MoveListSelectBoardEntity() {
    }

    /**
     * Sets only title and keyId; imagePath and collectFlag stay null until their setters run, so
     * those getters return whatever StringUtils.nullToString gives for null.
     */
    public MoveListSelectBoardEntity(String title, String keyId) {
        this.title = title;
        this.keyId = keyId;
    }

    public String getImagePath() {
        return StringUtils.nullToString(imagePath);
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public String getTitle() {
        return StringUtils.nullToString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getCollectFlag() {
        return StringUtils.nullToString(collectFlag);
    }

    public void setCollectFlag(String collectFlag) {
        this.collectFlag = collectFlag;
    }
}
