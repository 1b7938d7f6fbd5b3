package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.DictEntity;

import java.util.List;

/**
 * 字典列表返回结果
 */
public class DictResponse extends BaseResponse<List<DictEntity>, String> {

}
