package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.MouthInfoDataEntity;

/**
 * 月统计明细返回结果
 */
public class MouthInfoResponse extends BaseResponse<MouthInfoDataEntity, String> {

}
