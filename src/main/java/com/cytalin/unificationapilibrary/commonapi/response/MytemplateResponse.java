package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MytemplateEntity;

import java.util.List;

/**
 * 我的模板
 */


public class MytemplateResponse extends BaseResponse<List<MytemplateEntity>, String> {

}
