package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.RemindUserConfigEntity;

/**
 * 打卡提醒设置返回结果
 */
public class RemindUserConfigResponse extends BaseResponse<RemindUserConfigEntity, String> {

}
