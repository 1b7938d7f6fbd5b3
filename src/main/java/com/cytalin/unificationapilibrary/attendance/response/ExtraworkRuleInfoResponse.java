package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ExtraworkRule;

/**
 * 加班规则详情返回结果
 */
public class ExtraworkRuleInfoResponse extends BaseResponse<ExtraworkRule, String> {

}
