package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.SearchUserInOrganDataEntity;

/**
 * 查询部门用户
 */
public class SearchUserInOrganDataResponse extends BaseResponse<SearchUserInOrganDataEntity, String> {

}
