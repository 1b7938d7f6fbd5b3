package com.cytalin.unificationapilibrary.compass.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.compass.entity.CompassDataEntity;

/**
 * 罗盘任务分页返回结果
 */
public class CompassDataResponse extends BaseResponse<CompassDataEntity, String> {

}
