package com.cytalin.unificationapilibrary.im.record.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.record.entity.ImRecordDataEntity;

/**
 * 会话记录分页返回结果
 */
public class ImRecordDataResponse extends BaseResponse<ImRecordDataEntity, String> {

}
