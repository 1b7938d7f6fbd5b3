package com.cytalin.unificationapilibrary.card.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.card.entity.LabelHistory;

import java.util.List;

/**
 * 卡片标签返回结果
 */
public class LabelHistoryResponse extends BaseResponse<List<LabelHistory>, String> {

}
