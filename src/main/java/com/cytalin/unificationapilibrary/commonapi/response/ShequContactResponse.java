package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.ShequContactDataEntity;

/**
 * 社区联系人
 */
public class ShequContactResponse extends BaseResponse<ShequContactDataEntity, String> {
}
