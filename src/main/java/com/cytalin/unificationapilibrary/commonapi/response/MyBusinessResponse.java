/*
 * A response type whose data part is a list of MyBusinessEntity, with String as BaseResponse's
 * second type argument.
 */
package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessEntity;

import java.util.List;

public class MyBusinessResponse extends BaseResponse<List<MyBusinessEntity>, String> {
}
