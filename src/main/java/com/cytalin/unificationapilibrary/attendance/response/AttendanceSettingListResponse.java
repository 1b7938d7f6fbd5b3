package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendanceGroupInfo;

import java.util.List;

/**
 * 考勤组列表返回结果
 */
public class AttendanceSettingListResponse extends BaseResponse<List<AttendanceGroupInfo>, String> {

}
