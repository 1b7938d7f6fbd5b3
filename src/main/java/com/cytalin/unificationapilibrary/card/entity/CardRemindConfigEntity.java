/*
 * Holds a card reminder's title and its rule as raw JSON text. Both getters pass through
 * StringUtils.nullToString, and parsing the rule is left to callers.
 */
package com.cytalin.unificationapilibrary.card.entity;

import com.cytalin.instantmessage.base.base.BaseEntity;
import com.cytalin.instantmessage.base.utils.StringUtils;

/**
 * 卡片提醒设置
 */
public class CardRemindConfigEntity extends BaseEntity {

    private String remindingTitle; //提醒标题
    private String remindingRuleJson; //提醒规则（JSON）

    public String getRemindingTitle() {
        return StringUtils.nullToString(remindingTitle);
    }

    public String getRemindingRuleJson() {
        return StringUtils.nullToString(remindingRuleJson);
    }
}
