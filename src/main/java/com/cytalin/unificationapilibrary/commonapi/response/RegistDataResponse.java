package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.RegistDataEntity;

/**
 * 注册企业返回结果
 */
public class RegistDataResponse extends BaseResponse<RegistDataEntity, String> {

}
