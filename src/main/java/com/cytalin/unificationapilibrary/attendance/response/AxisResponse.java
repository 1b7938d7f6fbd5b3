package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AxisDataEntity;

/**
 * 考勤时间轴返回结果
 */
public class AxisResponse extends BaseResponse<AxisDataEntity, String> {

}
