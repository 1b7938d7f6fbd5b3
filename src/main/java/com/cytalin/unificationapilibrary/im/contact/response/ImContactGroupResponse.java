/*
 * Wraps the contact-group reply in one data object that holds two lists: the friends in the
 * default group and the groups the user created. Both getters return their list exactly as stored,
 * with no null conversion. Either list is therefore null when it was never filled.
 */
package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImContactGroupEntity;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;

import java.util.List;

/**
 * 好友分组返回结果：默认分组（我的好友）的好友和自建的分组
 */
public class ImContactGroupResponse extends BaseResponse<ImContactGroupResponse.ImContactGroupData, String> {

    /**
     * 好友分组
     */
    public static class ImContactGroupData extends BaseEntity {

        private List<ImFriendEntity> defaultfriendList;//默认分组的好友
        private List<ImContactGroupEntity> friendGroupList;//自建分组

        public List<ImFriendEntity> getDefaultfriendList() {
            return defaultfriendList;
        }

        public List<ImContactGroupEntity> getFriendGroupList() {
            return friendGroupList;
        }
    }
}
