/*
 * A typed response carrying a list of MyBusinessRootEntity as its data. The class body is empty,
 * so all behaviour comes from BaseResponse.
 */
package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyBusinessRootEntity;

import java.util.List;

public class MyBusinessRootResponse extends BaseResponse<List<MyBusinessRootEntity>, String> {

}
