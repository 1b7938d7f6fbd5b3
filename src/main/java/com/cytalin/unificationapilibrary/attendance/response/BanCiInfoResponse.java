package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.BanCiEntity;

/**
 * 班次详情返回结果
 */
public class BanCiInfoResponse extends BaseResponse<BanCiEntity, String> {

}
