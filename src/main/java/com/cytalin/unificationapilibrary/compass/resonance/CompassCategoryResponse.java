package com.cytalin.unificationapilibrary.compass.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.compass.entity.CompassCategory;

import java.util.List;

/**
 * 罗盘分类列表返回结果
 */
public class CompassCategoryResponse extends BaseResponse<List<CompassCategory>, String> {

}
