package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

import java.util.List;

/**
 * 聊天内容集合返回结果
 */
public class ImChatContextResponse extends BaseResponse<List<ImChatMessageEntity>, String> {

}
