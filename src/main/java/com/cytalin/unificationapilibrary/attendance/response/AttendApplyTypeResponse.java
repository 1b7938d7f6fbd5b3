package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendApplyType;

import java.util.List;

/**
 * 考勤申请类型列表返回结果
 */
public class AttendApplyTypeResponse extends BaseResponse<List<AttendApplyType>, String> {

}
