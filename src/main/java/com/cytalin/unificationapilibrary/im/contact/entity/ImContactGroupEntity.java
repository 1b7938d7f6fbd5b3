/*
 * Represents one friend group: an id, a name, the ImFriendEntity list it holds, and a flag that
 * marks it as the default group. It is not mapped to a table. The id and name getters go through
 * StringUtils.nullToString, while the list and the flag are returned as stored.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

import java.util.List;

/**
 * ============================================
 * <p>
 * 描述：分组实体
 * <p>
 * ============================================
 */

public class ImContactGroupEntity extends BaseEntity {
    private String friendGroupId;
    private String friendGroupName;
    /**
     * The list is returned and stored as given, not copied, and it is null until setFriendList is
     * called.
     */
    private List<ImFriendEntity> friendList;

    /**
     * Starts as false, so a group counts as the default only after setDefault(true).
     */
    private boolean isDefault = false;


    public String getFriendGroupId() {
        return StringUtils.nullToString(friendGroupId);
    }

    public void setFriendGroupId(String friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    public String getFriendGroupName() {
        return StringUtils.nullToString(friendGroupName);
    }

    public void setFriendGroupName(String friendGroupName) {
        this.friendGroupName = friendGroupName;
    }

    public List<ImFriendEntity> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<ImFriendEntity> friendList) {
        this.friendList = friendList;
    }

    /**
     * Accessors keep the isDefault and setDefault names, so tools that look for getter and setter
     * pairs see a property called default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
