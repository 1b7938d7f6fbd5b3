package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchParamEntity;

/**
 * 全文检索扩展字段响应
 */
public class SearchParamResponse extends BaseResponse<SearchParamEntity, String> {

}
