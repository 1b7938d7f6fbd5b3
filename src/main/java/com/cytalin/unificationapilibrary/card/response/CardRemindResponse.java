package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.CardRemindConfigEntity;

import java.util.List;

/**
 * 设置名片提醒列表返回结果
 */
public class CardRemindResponse extends BaseResponse<List<CardRemindConfigEntity>, String> {

}
