package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.PolicyData;

/**
 * 政策公告
 */
public class PolicyResponse extends BaseResponse<PolicyData, String> {
}
