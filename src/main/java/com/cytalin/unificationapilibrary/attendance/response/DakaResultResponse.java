package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.DakaDataEntity;

/**
 * 打卡结果返回结果
 */
public class DakaResultResponse extends BaseResponse<DakaDataEntity, String> {

}
