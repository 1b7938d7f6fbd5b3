/*
 * Fixes BaseResponse's type arguments so the payload is a List of PayMentEntity and the second
 * argument is String.
 */
package com.cytalin.unificationapilibrary.pay.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.pay.entity.PayMentEntity;

import java.util.List;

@SuppressWarnings("ALL")
public class PayMentResponse extends BaseResponse<List<PayMentEntity>, String> {
}
