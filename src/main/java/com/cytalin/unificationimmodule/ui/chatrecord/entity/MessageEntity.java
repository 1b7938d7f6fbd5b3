/*
 * Extends ImChatMessageEntity with its own businessType field, marked for ORMLite persistence, and
 * overrides the inherited getter and setter so both read and write that field.
 */
package com.cytalin.unificationimmodule.ui.chatrecord.entity;

import com.j256.ormlite.field.DatabaseField;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

public class MessageEntity extends ImChatMessageEntity {

    @DatabaseField
    private String businessType;

    @Override
    public String getBusinessType() {
        return businessType;
    }

    @Override
    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

}
