/*
 * Holds one task evaluation record: who wrote it, for which task and organisation, its text, score
 * and timing, plus create and update audit fields. Each value is stored as a String, including
 * score and the dates. Each getter passes its field through StringUtils.nullToString, and each
 * setter assigns its argument unchanged. There is no validation or cross-field logic, so keeping
 * createDate, updateDate and evaluateTime consistent, or createId and identityId, is left to
 * whoever fills the object.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class CommentEvaluate extends BaseEntity {

    private String id;//	ID	/st/response/map/results/StTaskEvaluateEntity[]/id
    private String createDate;    //	创建时间	/st/response/map/results/StTaskEvaluateEntity[]/createDate
    private String updateDate;    //	更新时间	/st/response/map/results/StTaskEvaluateEntity[]/updateDate
    private String createId;    //	创建人ID	/st/response/map/results/StTaskEvaluateEntity[]/createId
    private String updateId;    //	更新人ID	/st/response/map/results/StTaskEvaluateEntity[]/updateId
    private String organId;    //	所属企业ID	/st/response/map/results/StTaskEvaluateEntity[]/organId
    private String userName;    //	用户名	/st/response/map/results/StTaskEvaluateEntity[]/userName
    private String identityId;    //	身份ID	/st/response/map/results/StTaskEvaluateEntity[]/identityId
    /**
     * delFlag is kept as free text; this class neither filters on it nor hides records that carry
     * it, so callers that show evaluations must check it themselves.
     */
    private String delFlag;    //	删除标记4	/st/response/map/results/StTaskEvaluateEntity[]/delFlag
    private String taskId;    //	任务ID	/st/response/map/results/StTaskEvaluateEntity[]/taskId
    private String evaluateContent;    //	评价内容	/st/response/map/results/StTaskEvaluateEntity[]/evaluateContent
    /**
     * score is a String, not a number, so sorting or averaging needs an explicit parse by the
     * caller, and a non-numeric value is stored without complaint.
     */
    private String score;    //	评分	/st/response/map/results/StTaskEvaluateEntity[]/score
    private String evaluateTime;    //	评价时间	/st/response/map/results/StTaskEvaluateEntity[]/evaluateTime

    public String getId() {
        return StringUtils.nullToString(id);
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return StringUtils.nullToString(createDate);
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getUpdateDate() {
        return StringUtils.nullToString(updateDate);
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    public String getCreateId() {
        return StringUtils.nullToString(createId);
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public String getUpdateId() {
        return StringUtils.nullToString(updateId);
    }

    public void setUpdateId(String updateId) {
        this.updateId = updateId;
    }

    public String getOrganId() {
        return StringUtils.nullToString(organId);
    }

    public void setOrganId(String organId) {
        this.organId = organId;
    }

    public String getIdentityId() {
        return StringUtils.nullToString(identityId);
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getDelFlag() {
        return StringUtils.nullToString(delFlag);
    }

    public void setDelFlag(String delFlag) {
        this.delFlag = delFlag;
    }

    public String getTaskId() {
        return StringUtils.nullToString(taskId);
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getEvaluateContent() {
        return StringUtils.nullToString(evaluateContent);
    }

    public void setEvaluateContent(String evaluateContent) {
        this.evaluateContent = evaluateContent;
    }

    /**
     * Returns text, so comparing two scores by String ordering ranks "10" below "9".
     */
    public String getScore() {
        return StringUtils.nullToString(score);
    }

    public void setScore(String score) {
        this.score = score;
    }

    /**
     * evaluateTime is separate from createDate; this class does not derive one from the other.
     */
    public String getEvaluateTime() {
        return StringUtils.nullToString(evaluateTime);
    }

    public void setEvaluateTime(String evaluateTime) {
        this.evaluateTime = evaluateTime;
    }

    public String getUserName() {
        return StringUtils.nullToString(userName);
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
