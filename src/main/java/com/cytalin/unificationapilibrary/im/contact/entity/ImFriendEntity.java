/*
 * Describes one friend as used in the friend and group lists. It combines the friend record id,
 * the group id, a remark name, sort letters, a selection flag, and the friend's user, enterprise
 * and identity details. It is not mapped to a table. The String getters wrap their fields in
 * StringUtils.nullToString, and the boolean flag is returned as stored.
 */
package com.cytalin.unificationapilibrary.im.contact.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * ============================================
 * <p>
 * 描述：联系人Entity
 * <p>
 * ============================================
 */
public class ImFriendEntity extends BaseEntity {

    /**
     * Id of the friend record, separate from friendUserId and friendIdentityId below.
     */
    private String friendId;

    private String remarkName;

    /**
     * Sort key stored as given; this class does not compute it from any name.
     */
    private String sortLetters;

    /**
     * Plain boolean that starts as false and changes only through setSelected.
     */
    private boolean isSelected = false;


    /**
     * Carries the same kind of id as ImContactGroupEntity.friendGroupId, which connects a friend
     * to a group.
     */
    private String friendGroupId;

    /**
     * The friendUser fields hold user-level details, while the friendIdentity fields below hold
     * identity-level details of the same friend.
     */
    private String friendUserId;

    private String friendUserName;

    private String friendUserPhoto;

    private String enterpriseId;

    private String enterpriseName;

    private String friendIdentityId;

    private String friendIdentityName;

    private String friendIdentityPhoto;

    /**
     * The String getters return their field through StringUtils.nullToString, not the raw value.
     */
    public String getFriendId() {
        return StringUtils.nullToString(friendId);
    }

    public void setFriendId(String friendId) {
        this.friendId = friendId;
    }

    public String getRemarkName() {
        return StringUtils.nullToString(remarkName);
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getSortLetters() {
        return StringUtils.nullToString(sortLetters);
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getFriendGroupId() {
        return StringUtils.nullToString(friendGroupId);
    }

    public void setFriendGroupId(String friendGroupId) {
        this.friendGroupId = friendGroupId;
    }

    /**
     * For friendUserId and enterpriseId the setter comes before the getter; the pair behaves like
     * the others.
     */
    public void setFriendUserId(String friendUserId) {
        this.friendUserId = friendUserId;
    }

    public String getFriendUserId() {
        return StringUtils.nullToString(friendUserId);
    }

    public String getFriendUserName() {
        return StringUtils.nullToString(friendUserName);
    }

    public void setFriendUserName(String friendUserName) {
        this.friendUserName = friendUserName;
    }

    public String getFriendUserPhoto() {
        return StringUtils.nullToString(friendUserPhoto);
    }

    public void setFriendUserPhoto(String friendUserPhoto) {
        this.friendUserPhoto = friendUserPhoto;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public String getEnterpriseId() {
        return StringUtils.nullToString(enterpriseId);
    }

    public String getEnterpriseName() {
        return StringUtils.nullToString(enterpriseName);
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public String getFriendIdentityId() {
        return StringUtils.nullToString(friendIdentityId);
    }

    public void setFriendIdentityId(String friendIdentityId) {
        this.friendIdentityId = friendIdentityId;
    }

    public String getFriendIdentityName() {
        return StringUtils.nullToString(friendIdentityName);
    }

    public void setFriendIdentityName(String friendIdentityName) {
        this.friendIdentityName = friendIdentityName;
    }

    public String getFriendIdentityPhoto() {
        return StringUtils.nullToString(friendIdentityPhoto);
    }

    public void setFriendIdentityPhoto(String friendIdentityPhoto) {
        this.friendIdentityPhoto = friendIdentityPhoto;
    }
}
