package com.cytalin.unificationapilibrary.attendance.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.attendance.entity.RankDataEntity;

/**
 * 排行榜返回结果
 */
public class RankDataResponse extends BaseResponse<RankDataEntity, String> {

}
