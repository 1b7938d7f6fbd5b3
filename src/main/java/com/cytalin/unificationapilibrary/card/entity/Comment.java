/*
 * Data holder for one comment on a card, filled through setters from a results list whose paths
 * the field notes record. Every getter routes its field through StringUtils.nullToString instead
 * of returning the bare field, and every setter stores its argument unchanged. Some field names
 * differ from the response keys, so commentId is fed from id and commentContent from content.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class Comment extends BaseEntity {

    private String commentId;//路径	/st/response/map/results/StCommentModel[]/id
    private String cardId;//	卡片ID	/st/response/map/results/StCommentModel[]/cardId
    private String memberId;//	发表评论人ID	/st/response/map/results/StCommentModel[]/memberId
    private String memberName;//	发表评论人名字	/st/response/map/results/StCommentModel[]/memberName
    private String memberPhoto;//	发表评论人头像	/st/response/map/results/StCommentModel[]/memberPhoto
    /**
     * contentType is stored as raw text; nothing here interprets it, so deciding how to render
     * commentContent rests with the caller.
     */
    private String contentType;//	内容类型	/st/response/map/results/StCommentModel[]/contentType
    private String commentContent;//	内容	/st/response/map/results/StCommentModel[]/content
    private String commentTime;//	评论时间	/st/response/map/results/StCommentModel[]/commentTime
    /**
     * keyId is kept apart from commentId; both are plain strings with their own getter and setter,
     * and nothing in this class links them.
     */
    private String keyId;//id    /response/map/results/StCommentModel[]/keyId

    public String getCardId() {
        return StringUtils.nullToString(cardId);
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public String getMemberPhoto() {
        return StringUtils.nullToString(memberPhoto);
    }

    public void setMemberPhoto(String memberPhoto) {
        this.memberPhoto = memberPhoto;
    }

    /**
     * The time is kept as a string, so any parsing or formatting happens outside this class.
     */
    public String getCommentTime() {
        return StringUtils.nullToString(commentTime);
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentContent() {
        return StringUtils.nullToString(commentContent);
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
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

    public String getCommentId() {
        return StringUtils.nullToString(commentId);
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getKeyId() {
        return StringUtils.nullToString(keyId);
    }

    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    public String getContentType() {
        return StringUtils.nullToString(contentType);
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }
}
