package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.Member;

import java.util.List;

/**
 * 卡片成员列表返回结果
 */
public class CardMemberResponse extends BaseResponse<List<Member>, String> {

}
