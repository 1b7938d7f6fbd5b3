package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.CardInfo;

/**
 * 卡片详情返回结果
 */
public class CardInfoResponse extends BaseResponse<CardInfo, String> {

}
