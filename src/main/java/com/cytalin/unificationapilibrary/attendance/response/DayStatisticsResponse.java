package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.DayStatisticsDataEntity;

/**
 * 日统计返回结果
 */
public class DayStatisticsResponse extends BaseResponse<DayStatisticsDataEntity, String> {

}
