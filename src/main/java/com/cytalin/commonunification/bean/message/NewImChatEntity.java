/*
 * Carries one page of chat message results: four paging values kept as strings, and the list of
 * NewImChatMessageEntity rows for that page. The string getters return their field through
 * StringUtils.nullToString, while getList returns its field as stored.
 */
package com.cytalin.commonunification.bean.message;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

public class NewImChatEntity extends BaseEntity{
    private String total;
    private String pageNum;
    private String pageSize;
    private String size;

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
     * Starts as null and stays so until setList is called; getList applies no null handling, so
     * callers must check it before iterating.
     */
    private List<NewImChatMessageEntity> list;

    public List<NewImChatMessageEntity> getList() {
        return list;
    }

    public void setList(List<NewImChatMessageEntity> list) {
        this.list = list;
    }
}
