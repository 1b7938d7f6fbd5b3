/*
 * Fixes BaseResponse's type arguments to a single UserPostDataEntity and String, adding nothing
 * else.
 */
package com.cytalin.unificationapilibrary.register.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.register.entity.UserPostDataEntity;

public class UserPostDataResponse extends BaseResponse<UserPostDataEntity, String> {
  
  
}
