package com.cytalin.unificationapilibrary.im.contact.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.contact.entity.ImFriendEntity;

import java.util.List;

/**
 * 好友列表返回结果
 */
public class ImFriendResponse extends BaseResponse<List<ImFriendEntity>, String> {

}
