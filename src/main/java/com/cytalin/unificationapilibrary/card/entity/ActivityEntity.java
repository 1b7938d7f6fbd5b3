/*
 * Carries one activity record as a plain data bean: a member given by id, name and photo, an
 * activity type and time, content, and three referenced items, the source, the object and the
 * target, each with an id, a name and a type. Every field is a String, the time included, so
 * ordering or date handling is left to callers. Getters pass each field through
 * StringUtils.nullToString, and setters store their argument unchanged.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 描述：各种活动实体 包括创建看板 创建列 创建卡片 评论更新描述等实体
 */
public class ActivityEntity extends BaseEntity {

    /**
     * cardId and keyId stand apart from the source, object and target groups; no getter or setter
     * links or checks any field against another.
     */
    private String cardId;
    /**
     * The groups are scattered: sourceType sits here but sourceId and sourceName further down, and
     * objectName, objectId and objectType are likewise split, so group fields by name prefix, not
     * by position.
     */
    private String sourceType;
    private String objectName;
    private String targetId;
    private String targetName;
    private String sourceId;
    private String content;
    private String memberPhoto;
    private String objectId;
    private String sourceName;
    private String memberId;
    private String memberName;
    private String activityType;
    /**
     * Held as text exactly as set; nothing here parses it, so comparing two values compares
     * strings, not times.
     */
    private String activityTime;
    private String objectType;
    private String targetType;
    private String keyId;


    /**
     * Like every getter in this class, this returns the field after StringUtils.nullToString
     * instead of the raw reference, so callers get that call's result even when the setter was
     * never invoked.
     */
    public String getCardId() {
        return StringUtils.nullToString(cardId);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getSourceType() {
        return StringUtils.nullToString(sourceType);
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getObjectName() {
        return StringUtils.nullToString(objectName);
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getTargetId() {
        return StringUtils.nullToString(targetId);
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getTargetName() {
        return StringUtils.nullToString(targetName);
    }

    public void setTargetName(String targetName) {
        this.targetName = targetName;
    }

    public String getSourceId() {
        return StringUtils.nullToString(sourceId);
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public String getContent() {
        return StringUtils.nullToString(content);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMemberPhoto() {
        return StringUtils.nullToString(memberPhoto);
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    public String getObjectId() {
        return StringUtils.nullToString(objectId);
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getSourceName() {
        return StringUtils.nullToString(sourceName);
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getMemberId() {
        return StringUtils.nullToString(memberId);
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getMemberName() {
        return StringUtils.nullToString(memberName);
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getActivityType() {
        return StringUtils.nullToString(activityType);
    }

    public void setActivityType(String activityType) {
        this.activityType = activityType;
    }

    public String getActivityTime() {
        return StringUtils.nullToString(activityTime);
    }

    public void setActivityTime(String activityTime) {
        this.activityTime = activityTime;
    }

    public String getObjectType() {
        return StringUtils.nullToString(objectType);
    }

    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    public String getTargetType() {
        return StringUtils.nullToString(targetType);
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }
}
