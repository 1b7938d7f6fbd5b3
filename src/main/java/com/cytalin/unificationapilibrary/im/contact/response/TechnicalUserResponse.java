package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.TechnicalUserEntity;

import java.util.List;

/**
 * 获取公众号
 */
public class TechnicalUserResponse extends BaseResponse<List<TechnicalUserEntity>, String> {
}
