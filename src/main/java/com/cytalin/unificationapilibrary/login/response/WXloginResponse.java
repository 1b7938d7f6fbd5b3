/*
 * Fixes BaseResponse's type arguments as WXLoginDataEntity and String, giving this response shape
 * a concrete class.
 */
package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.WXLoginDataEntity;

@SuppressWarnings("ALL")
public class WXloginResponse extends BaseResponse<WXLoginDataEntity, String> {
}
