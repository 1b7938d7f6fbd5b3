package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.MonthStatisticDataEntity;

/**
 * 月统计返回结果
 */
public class MonthStatisticsResponse extends BaseResponse<MonthStatisticDataEntity, String> {

}
