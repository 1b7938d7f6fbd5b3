/*
 * Carries a user's list of identity entries as UserPostEntity objects, alongside a customArgs
 * string. Neither field gets null conversion, so getUserPostList can return null.
 */
package com.cytalin.unificationapilibrary.register.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;

import java.util.List;

/**
 * 用户身份数据实体
 */
@SuppressWarnings("ALL")
public class UserPostDataEntity extends BaseEntity {

    private String customArgs;                   //自定义参数
    private List<UserPostEntity> userPostList;  //用户身份数据列表

    public String getCustomArgs() {
        return customArgs;
    }

    public void setCustomArgs(String customArgs) {
        this.customArgs = customArgs;
    }

    public List<UserPostEntity> getUserPostList() {
        return userPostList;
    }

    public void setUserPostList(List<UserPostEntity> userPostList) {
        this.userPostList = userPostList;
    }
}
