package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.AttendLeaveTypeEntity;

import java.util.List;

/**
 * 假期类型列表返回结果
 */
public class LeaveTypeResponse extends BaseResponse<List<AttendLeaveTypeEntity>, String> {

}
