/*
 * Fixes BaseResponse's type arguments as RecentlySearchCompanyEntity and String, so this response
 * shape has one concrete class.
 */
package com.cytalin.unificationapilibrary.login.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.login.entity.RecentlySearchCompanyEntity;

@SuppressWarnings("ALL")
public class RecentlySearchCompanyResponse extends BaseResponse<RecentlySearchCompanyEntity, String> {
}
