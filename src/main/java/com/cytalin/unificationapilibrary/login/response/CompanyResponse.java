package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyEntity;

import java.util.List;

/**
 * 企业列表返回结果
 */
public class CompanyResponse extends BaseResponse<List<CompanyEntity>, String> {

}
