package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatEntity;

/**
 * 聊天记录分页返回结果
 */
public class ImChatResponse extends BaseResponse<ImChatEntity, String> {

}
