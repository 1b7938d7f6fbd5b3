package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.MyLeaveBalanceEntity;

/**
 * 我的假期余额返回结果
 */
public class MyLeaveBalanceResponse extends BaseResponse<MyLeaveBalanceEntity, String> {

}
