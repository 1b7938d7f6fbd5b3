/*
 * Fixes BaseResponse's type parameters to NewImChatMessageEntity and String, adding no members.
 */
package com.cytalin.commonunification.bean.message;

import com.cytalin.instantmessage.base.base.BaseResponse;

public class NewImMessageResponse extends BaseResponse<NewImChatMessageEntity, String> {
}
