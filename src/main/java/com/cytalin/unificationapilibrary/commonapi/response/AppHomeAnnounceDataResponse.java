package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.AppHomeAnnounceDataEntity;

/**
 * 宫格通告响应数据
 */


public class AppHomeAnnounceDataResponse extends BaseResponse<AppHomeAnnounceDataEntity, String> {

}
