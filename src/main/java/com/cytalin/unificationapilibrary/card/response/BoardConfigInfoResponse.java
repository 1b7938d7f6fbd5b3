package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.BoardConfigInfoEntity;

/**
 * 看板配置信息返回结果
 */
public class BoardConfigInfoResponse extends BaseResponse<BoardConfigInfoEntity, String> {

}
