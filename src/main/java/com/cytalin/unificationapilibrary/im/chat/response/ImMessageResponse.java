/*
 * Fixes BaseResponse's type arguments to an ImChatMessageEntity payload and String, giving parsers
 * a concrete class.
 */
package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.ImChatMessageEntity;

public class ImMessageResponse extends BaseResponse<ImChatMessageEntity, String> {
}
