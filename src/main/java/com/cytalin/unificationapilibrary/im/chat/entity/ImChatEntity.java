/*
 * Holds one page of chat-message query results: paging counters kept as strings, plus the list of
 * ImChatMessageEntity items on that page.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * 功能描述：消息聊天实体
 */
public class ImChatEntity extends BaseEntity {

    /**
     * Counters are stored as strings exactly as set; each getter passes its value through
     * StringUtils.nullToString rather than returning the raw field.
     */
    private String total;
    private String pageNum;
    private String pageSize;
    private String size;
    private List<ImChatMessageEntity> list;

    public String getTotal() {
        return StringUtils.nullToString(total);
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public String getPageNum() {
        return StringUtils.nullToString(pageNum);
    }

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public String getPageSize() {
        return StringUtils.nullToString(pageSize);
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public String getSize() {
        return StringUtils.nullToString(size);
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Unlike the counter getters, this returns the stored list unchanged, so it is null until
     * setList is called and callers must check for that.
     */
    public List<ImChatMessageEntity> getList() {
        return list;
    }

    public void setList(List<ImChatMessageEntity> list) {
        this.list = list;
    }
}
