/*
 * Fixes BaseResponse's type arguments to a list of CheckH5VersionEntity and String, adding no
 * members of its own.
 */
package com.cytalin.unificationapilibrary.register.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.register.entity.CheckH5VersionEntity;

import java.util.List;

public class CheckH5VersionResponse extends BaseResponse<List<CheckH5VersionEntity>, String> {
  
  
}
