/*
 * Plain getters and setters for four paging counters, filled in by deserialization. A counter the
 * response omits stays 0.
 */
package com.cytalin.instantmessage.base.base;

/**
 * 分页数据的基类，子类各自加上list
 */
public class BaseListEntity extends BaseEntity {

    /**
     * The four counters are stored as given; none is worked out from the others.
     */
    private int pageNum;
    private int pageSize;
    private int total;
    private int pages;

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

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getPages() {
        return pages;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }
}
