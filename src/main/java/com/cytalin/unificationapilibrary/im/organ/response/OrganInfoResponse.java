/*
 * Types BaseResponse with an OrganInfoEntity payload and a String second type parameter.
 */
package com.cytalin.unificationapilibrary.im.organ.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganInfoEntity;

public class OrganInfoResponse extends BaseResponse<OrganInfoEntity, String> {
}
