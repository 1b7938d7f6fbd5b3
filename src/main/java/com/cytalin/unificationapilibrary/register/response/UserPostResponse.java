/*
 * Fixes BaseResponse's type arguments to a list of UserPostEntity and String, with no added
 * members.
 */
package com.cytalin.unificationapilibrary.register.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.register.entity.UserPostEntity;

import java.util.List;

public class UserPostResponse extends BaseResponse<List<UserPostEntity>, String> {
  
  
}
