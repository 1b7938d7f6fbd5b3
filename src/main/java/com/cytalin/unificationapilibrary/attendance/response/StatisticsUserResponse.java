package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticUserDataEntity;

/**
 * 考勤统计人员返回结果
 */
public class StatisticsUserResponse extends BaseResponse<StatisticUserDataEntity, String> {

}
