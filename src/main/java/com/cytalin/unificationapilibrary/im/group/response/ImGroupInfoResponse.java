package com.cytalin.unificationapilibrary.im.group.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupInfoEntity;

/**
 * 群组详情返回结果
 */
public class ImGroupInfoResponse extends BaseResponse<ImGroupInfoEntity, String> {

}
