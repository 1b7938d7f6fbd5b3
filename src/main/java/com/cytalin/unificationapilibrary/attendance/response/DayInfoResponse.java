package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.DayInfoDataEntity;

/**
 * 日统计明细返回结果
 */
public class DayInfoResponse extends BaseResponse<DayInfoDataEntity, String> {

}
