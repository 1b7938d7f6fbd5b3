package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRuleDataEntity;

/**
 * 加班申请规则返回结果
 */
public class ApprovalJiabanRuleResponse extends BaseResponse<ExtraworkRuleDataEntity, String> {

}
