package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImUserOrganEntity;

import java.util.List;

/**
 * 用户所在部门返回结果
 */
public class ImUserOrganResponse extends BaseResponse<List<ImUserOrganEntity>, String> {

}
