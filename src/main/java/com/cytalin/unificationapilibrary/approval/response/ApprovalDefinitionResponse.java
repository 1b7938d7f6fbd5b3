package com.cytalin.unificationapilibrary.approval.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.approval.entity.ApprovalDefinitionEntity;

/**
 * 审批定义返回结果
 */
public class ApprovalDefinitionResponse extends BaseResponse<ApprovalDefinitionEntity, String> {

}
