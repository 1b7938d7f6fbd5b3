/*
 * Binds BaseResponse to a list of MyWorkSpaceEntity, so callers get typed workspace scenes without
 * casting.
 */
package com.cytalin.unificationapilibrary.commonapi.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.commonapi.entity.MyWorkSpaceEntity;

import java.util.List;

public class MyWorkSpaceResponse extends BaseResponse<List<MyWorkSpaceEntity>, String> {

}
