package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.organ.entity.OrganEntity;

import java.util.List;

/**
 * 用户搜索的结果
 */
public class ImSearchUserResponse extends BaseResponse<List<OrganEntity>, String> {

}
