/*
 * Carries one page of the compass task list as three plain fields, set and read through accessors.
 * The task list is kept as given, so it may be null, and an int left unset reads as 0.
 */
package com.cytalin.commonunification.bean.task;

import java.io.Serializable;
import java.util.List;

/**
 * One page of the compass task list: the tasks, the page number and the page count (pageSize).
 */
public class NewCompassDataEntity implements Serializable {

    /**
     * The page's tasks, each a NewCompassTaskEntity with its general status.
     */
    private List<NewCompassTaskEntity> list;
    private int pageNum;
    private int pageSize;

    public List<NewCompassTaskEntity> getList() {
        return list;
    }

    public void setList(List<NewCompassTaskEntity> list) {
        this.list = list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
