package com.cytalin.unificationapilibrary.im.organ.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;

import java.util.List;

/**
 * 部门内搜索人员返回结果
 */
public class UserResponse extends BaseResponse<List<OrganEntity>, String> {

}
