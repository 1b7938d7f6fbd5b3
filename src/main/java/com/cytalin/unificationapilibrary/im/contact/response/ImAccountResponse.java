package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImAccountEntity;

/**
 * IM账号返回结果
 */
public class ImAccountResponse extends BaseResponse<ImAccountEntity, String> {

}
