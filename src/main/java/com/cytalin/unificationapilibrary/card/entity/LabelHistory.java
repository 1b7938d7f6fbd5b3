/*
 * Records one previously used label by id, name and colour attribute, each set through a setter
 * and read through StringUtils.nullToString.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

public class LabelHistory extends BaseEntity {

    /**
     * 标签id 路径	/st/response/map/results/StLabelHistoryEntity[]/labelId
     */
    private String labelId;

    /**
     * 标签名称 /st/response/map/results/StLabelHistoryEntity[]/labelName
     */
    private String labelName;
    /**
     * 标签颜色 /st/response/map/results/StLabelHistoryEntity[]/labelAttr
     */
    private String labelAttr;

    public String getLabelId() {
        return StringUtils.nullToString(labelId);
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }

    /**
     * labelAttr is returned as text; turning it into a colour value is left to the caller, and an
     * unexpected format is not rejected here.
     */
    public String getLabelAttr() {
        return StringUtils.nullToString(labelAttr);
    }

    public void setLabelAttr(String labelAttr) {
        this.labelAttr = labelAttr;
    }

    public String getLabelName() {
        return StringUtils.nullToString(labelName);
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }
}
