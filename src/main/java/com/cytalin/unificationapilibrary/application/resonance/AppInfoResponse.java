package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppInfoEntity;

/**
 * 应用详情返回结果
 */
public class AppInfoResponse extends BaseResponse<AppInfoEntity, String> {

}
