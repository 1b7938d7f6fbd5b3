/*
 * Represents one list on a board together with the cards it holds. Scalar attributes such as
 * order, status, archive state and type are Strings read through StringUtils.nullToString, while
 * cardList is held by reference and returned as is. The class keeps no link between its own
 * boardId and the cards in cardList, and it does not sort cards or lists, so ordering by orderNo
 * is up to the caller.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class ListItemEntity extends BaseEntity {
    private String keyId;//    /response/map/results/StListEntity[]/id
    private String boardId;    //    /response/map/results/StListEntity[]/boardId 看板ID
    private String title;    //    /response/map/results/StListEntity[]/title   标题
    /**
     * orderNo is text, so sorting lists by it without parsing puts "10" ahead of "2".
     */
    private String orderNo;    //    /response/map/results/StListEntity[]/orderNo 排列顺序
    private String status;    //    /response/map/results/StListEntity[]/status   状态
    private String createId;    //    /response/map/results/StListEntity[]/createId 创建人
    private String createTime;    //    /response/map/results/StListEntity[]/createTime  创建时间
    private String archives;    //        /response/map/results/StListEntity[]/archives   状态 0未归档 1已归档
    private String listType;    //    /response/map/results/StListEntity[]/listType   列表类型 1供测试，2/供开发
    /**
     * defaultFlag and archives are independent; marking a list as the default archive list does
     * not set archives here.
     */
    private String defaultFlag;//0 非默认归档列表 1默认归档列表

    private String listTypeName;//	默认列表名称
    /**
     * Left null until setCardList is called; no empty list is created by default.
     */
    private List<Card> cardList;//列表下的卡片列表

    public String getListTypeName() {
        return StringUtils.nullToString(listTypeName);
    }

    public void setListTypeName(String listTypeName) {
        this.listTypeName = listTypeName;
    }

    public String getCreateTime() {
        return StringUtils.nullToString(createTime);
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through the result are
     * seen by every holder of this entity, and the result can be null.
     */
    public List<Card> getCardList() {
        return cardList;
    }

    public void setCardList(List<Card> cardList) {
        this.cardList = cardList;
    }

    public String getBoardId() {
        return StringUtils.nullToString(boardId);
    }

    public void setBoardId(String boardId) {
        this.boardId = boardId;
    }

    public String getTitle() {
        return StringUtils.nullToString(title);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderNo() {
        return StringUtils.nullToString(orderNo);
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getStatus() {
        return StringUtils.nullToString(status);
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getArchives() {
        return StringUtils.nullToString(archives);
    }

    public void setArchives(String archives) {
        this.archives = archives;
    }

    public String getListType() {
        return StringUtils.nullToString(listType);
    }

    public void setListType(String listType) {
        this.listType = listType;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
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

    public String getDefaultFlag() {
        return StringUtils.nullToString(defaultFlag);
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }
}
