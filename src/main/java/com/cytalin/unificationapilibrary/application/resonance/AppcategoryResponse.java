package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppCategoryDataEntity;

/**
 * 应用分类返回结果
 */
public class AppcategoryResponse extends BaseResponse<AppCategoryDataEntity, String> {

}
