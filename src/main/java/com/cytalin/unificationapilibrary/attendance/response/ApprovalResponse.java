package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.ApprovalEntityData;

/**
 * 审批列表分页返回结果
 */
public class ApprovalResponse extends BaseResponse<ApprovalEntityData, String> {

}
