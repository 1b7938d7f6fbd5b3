package com.cytalin.unificationapilibrary.im.chat.response;

import com.cytalin.instantmessage.base.base.BaseResponse;
import com.cytalin.unificationapilibrary.im.chat.entity.UploadFileDataEntity;

/**
 * 上传文件返回结果
 */
public class UploadFileResponse extends BaseResponse<UploadFileDataEntity, String> {

}
