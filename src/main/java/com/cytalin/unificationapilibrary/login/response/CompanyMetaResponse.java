/*
 * Fixes BaseResponse's two type arguments as CompanyMetaData and String, giving this response its
 * own class.
 */
package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.CompanyMetaData;

@SuppressWarnings("ALL")
public class CompanyMetaResponse extends BaseResponse<CompanyMetaData, String> {
}
