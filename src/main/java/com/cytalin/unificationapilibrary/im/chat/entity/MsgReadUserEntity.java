/*
 * Holds one person who has read a message: user id, name, photo and read time, all kept as
 * strings. Nothing in the class assigns the fields. Each getter returns its field after passing it
 * through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.im.chat.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 消息已读人员
 */
public class MsgReadUserEntity extends BaseEntity {

    private String userId;
    private String userName;
    private String userPhoto;
    private String readTime; //阅读时间

    public String getUserId() {
        return StringUtils.nullToString(userId);
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public String getUserPhoto() {
        return StringUtils.nullToString(userPhoto);
    }

    public String getReadTime() {
        return StringUtils.nullToString(readTime);
    }
}
