/*
 * Holds one user comment on a market application: title, body, score, time, and the commenter's
 * id, name and photo, all as strings. Setters store values unchanged, and each getter returns its
 * field through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.application.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class AppCommentEntity extends BaseEntity {
    /**
     * 评论标题
     */
    private String commentTitle;
    /**
     * 评论内容
     */
    private String commentContent;
    /**
     * 评分
     */
    private String score;
    /**
     * 评论时间
     */
    private String commentTime;
    /**
     * 评论人ID
     */
    private String commentBy;
    /**
     * 评论人姓名
     */
    private String commentByName;
    /**
     * 评论人头像
     */
    private String commentByPhoto;

    public void setCommentTitle(String commentTitle) {
        this.commentTitle = commentTitle;
    }

    public String getCommentTitle() {
        return StringUtils.nullToString(commentTitle);
    }

    public String getCommentContent() {
        return StringUtils.nullToString(commentContent);
    }

    public void setCommentContent(String commentContent) {
        this.commentContent = commentContent;
    }

    /**
     * Returns the score as text, unlike AppInfoEntity.score, which is a float. Averaging or
     * comparing scores needs a parse that can fail on malformed text.
     */
    public String getScore() {
        return StringUtils.nullToString(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * The comment time is an unparsed string, so ordering comments by it compares text unless the
     * caller parses it first.
     */
    public String getCommentTime() {
        return StringUtils.nullToString(commentTime);
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public String getCommentBy() {
        return StringUtils.nullToString(commentBy);
    }

    public void setCommentBy(String commentBy) {
        this.commentBy = commentBy;
    }

    public String getCommentByName() {
        return StringUtils.nullToString(commentByName);
    }

    public void setCommentByName(String commentByName) {
        this.commentByName = commentByName;
    }

    public String getCommentByPhoto() {
        return StringUtils.nullToString(commentByPhoto);
    }

    public void setCommentByPhoto(String commentByPhoto) {
        this.commentByPhoto = commentByPhoto;
    }
}
