package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.ApplyCardInstantTraceDataEntity;

/**
 * 卡片流程轨迹返回结果
 */
public class ApplyCardInstantTraceResponse extends BaseResponse<ApplyCardInstantTraceDataEntity, String> {

}
