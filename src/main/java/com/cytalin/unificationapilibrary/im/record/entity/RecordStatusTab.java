/*
 * Tab model for the message status pages: it pairs a displayed title with a recordStatus value,
 * both plain Strings set only through setters.
 */
package com.cytalin.unificationapilibrary.im.record.entity;

import com.cytalin.instantmessage.base.base.CustomTabEntity;

/**
 * 消息tab状态页面
 */
public class RecordStatusTab extends CustomTabEntity {
    
    private String tabTitle;//标题
    
    private String recordStatus;//记录状态
    
    public void setTabTitle(String tabTitle) {
        this.tabTitle = tabTitle;
    }

    /**
     * Overrides the getter declared by CustomTabEntity, so calls made through that type get this
     * title; it is null until setTabTitle is called.
     */
    @Override
    public String getTabTitle() {
        return tabTitle;
    }

    public String getRecordStatus() {
        return recordStatus;
    }

    public void setRecordStatus(String recordStatus) {
        this.recordStatus = recordStatus;
    }
    
}
