package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;

/**
 * 考勤组详情返回结果
 */
public class AttendanceGroupInfoResponse extends BaseResponse<AttendanceGroupInfo, String> {

}
