/*
 * Fixes BaseResponse's type arguments to a list of NavigationEntity and String, with no added
 * members.
 */
package com.cytalin.unificationapilibrary.register.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.register.entity.NavigationEntity;

import java.util.List;

public class NavigationResponse extends BaseResponse<List<NavigationEntity>, String> {
  
  
}
