/*
 * Fixes BaseResponse's type arguments as PayRecordData and String. getPayRecordData parses its
 * replies into this class.
 */
package com.cytalin.unificationapilibrary.pay.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.pay.entity.PayRecordData;

@SuppressWarnings("ALL")
public class PayRecordResponse extends BaseResponse<PayRecordData, String> {
}
