package com.cytalin.unificationapilibrary.application.resonance;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.application.entity.AppCommentDataEntity;

/**
 * 应用评论分页返回结果
 */
public class AppCommentResponse extends BaseResponse<AppCommentDataEntity, String> {

}
