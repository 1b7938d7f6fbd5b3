package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.StatisticsAttendInfoEntity;

/**
 * 个人考勤统计返回结果
 */
public class StatisticsAttendInfoResponse extends BaseResponse<StatisticsAttendInfoEntity, String> {

}
