/*
 * Fixes BaseResponse's type arguments to a list of ImGroupMemEntity and String, so the list type
 * survives erasure in the class's generic superclass.
 */
package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.group.entity.ImGroupMemEntity;

import java.util.List;

public class ServiceGroupUserResponse extends BaseResponse<List<ImGroupMemEntity>,String> {
}
