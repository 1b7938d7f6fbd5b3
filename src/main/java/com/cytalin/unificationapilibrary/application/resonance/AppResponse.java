package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppEntity;

import java.util.List;

/**
 * 应用列表返回结果
 */
public class AppResponse extends BaseResponse<List<AppEntity>, String> {

}
