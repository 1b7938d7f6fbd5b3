package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.ApplyCompanyEntity;

import java.util.List;

/**
 * 申请加入的企业列表返回结果
 */
public class ApplyCompanyResponse extends BaseResponse<List<ApplyCompanyEntity>, String> {

}
