/*
 * Fixes BaseResponse's type arguments to a list of LoginDeviceEntity and String, with no added
 * members.
 */
package com.cytalin.unificationapilibrary.register.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.register.entity.LoginDeviceEntity;

import java.util.List;

public class LoginDeviceResponse extends BaseResponse<List<LoginDeviceEntity>, String> {
  
  
}
