/*
 * Fixes BaseResponse's type arguments as a String-to-Object map and a String-to-String map.
 */
package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;

import java.util.Map;

@SuppressWarnings("ALL")
public class LoginXjzxResponse extends BaseResponse<Map<String, Object>, Map<String, String>> {
}
