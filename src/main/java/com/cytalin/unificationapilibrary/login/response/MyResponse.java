package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.UserInfoEntity;

/**
 * 当前登录用户信息返回结果
 */
public class MyResponse extends BaseResponse<UserInfoEntity, String> {

}
