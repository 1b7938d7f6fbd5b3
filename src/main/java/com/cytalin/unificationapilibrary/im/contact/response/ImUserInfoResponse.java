package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserInfoEntity;

/**
 * 用户信息返回结果
 */
public class ImUserInfoResponse extends BaseResponse<ImUserInfoEntity, String> {

}
