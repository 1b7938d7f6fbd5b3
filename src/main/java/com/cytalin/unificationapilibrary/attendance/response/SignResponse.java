package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.SignDataEntity;

/**
 * 签到列表返回结果
 */
public class SignResponse extends BaseResponse<SignDataEntity, String> {

}
